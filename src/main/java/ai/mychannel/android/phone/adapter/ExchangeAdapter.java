/*
 * Binds shop items to cards with image, title and coin cost. A tap opens ExchangeDetailsActivity
 * for items in stock, or shows a toast when stock is zero or less. A list is set with
 * setShopListData, replaced by setRefreshShopListData and extended by setLoadMoreShopListData. The
 * refresh and load-more calls work on the list already set.
 */
package ai.mychannel.android.phone.adapter;

import ai.mychannel.android.phone.R;
import ai.mychannel.android.phone.activity.ExchangeDetailsActivity;
import ai.mychannel.android.phone.bean.ShopListBean;
import ai.mychannel.android.phone.utils.GlideRoundTransform;
import ai.mychannel.android.phone.utils.SDToast;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

public class ExchangeAdapter extends RecyclerView.Adapter<ExchangeAdapter.ExchangeViewHolder>{
    private Context mContext;
    /**
     * Null until setShopListData; getItemCount treats null as empty.
     */
    private List<ShopListBean.DataBean> shopListBean;

    public ExchangeAdapter (Context context) {
        mContext = context;
    }

    @NonNull
    @Override
    public ExchangeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View item = LayoutInflater.from(mContext).inflate(R.layout.exchange_recycler_view_item, parent, false);
        return new ExchangeViewHolder(item);
    }

    @Override
    public void onBindViewHolder(@NonNull ExchangeViewHolder holder, int position) {

        Glide.with(mContext).load(shopListBean.get(position).getPhoto_url())
                .apply(new RequestOptions()
                .transform(new GlideRoundTransform(mContext,5)).dontAnimate()).into(holder.img);
        holder.name.setText(shopListBean.get(position).getTitle());
        // The +"" makes a String, so setText shows the value; a plain int would be read as a
        // resource id.
        holder.coinNum.setText(shopListBean.get(position).getIntegral_num()+"");

        holder.item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Zero or negative stock blocks the exchange. For example, num 0 shows the toast
                // and opens nothing.
                if (shopListBean.get(position).getNum() <= 0) {
                    SDToast.showToast("库存不足，请选择其他商品");
                } else {
                    // Passes the item's H5 value, its coin cost as num and its id as shopid.
                    mContext.startActivity(new Intent(mContext, ExchangeDetailsActivity.class)
                            .putExtra("h5", shopListBean.get(position).getH5())
                            .putExtra("num", shopListBean.get(position).getIntegral_num())
                            .putExtra("shopid", shopListBean.get(position).getId()));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return shopListBean!=null && shopListBean.size()>0 ? shopListBean.size():0;
    }

    /**
     * Stores the given reference as is, null included, and rebinds all rows.
     */
    public void setShopListData(List<ShopListBean.DataBean> data) {
        shopListBean = data;
        notifyDataSetChanged();
    }

    /**
     * Ignores null. Clears the current list in place before swapping in the new one, so a list
     * must already be set.
     */
    public void setRefreshShopListData(List<ShopListBean.DataBean> data) {
        if(data != null) {
            shopListBean.clear();
            shopListBean = data;
            notifyDataSetChanged();
        }
    }

    /**
     * Appends in place to the current list, which must be non-null; an empty list still triggers a
     * rebind.
     */
    public void setLoadMoreShopListData(List<ShopListBean.DataBean> data) {
        if(data != null) {
            shopListBean.addAll(data);
            notifyDataSetChanged();
        }
    }

    class ExchangeViewHolder extends RecyclerView.ViewHolder{
        ImageView img;
        TextView name;
        TextView coinNum;
        TextView btn;
        /**
         * The whole row is the click target.
         */
        View item;

        public ExchangeViewHolder (View item) {
            super(item);
            img=item.findViewById(R.id.exchange_recycler_view_item_img);
            name=item.findViewById(R.id.exchange_recycler_view_item_bottom_name);
            coinNum=item.findViewById(R.id.channel_coin_num);
            btn=item.findViewById(R.id.goto_exchange_btn);
            this.item=item;
        }
    }
}
