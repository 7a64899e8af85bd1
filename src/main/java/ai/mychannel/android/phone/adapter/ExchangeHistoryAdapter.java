/*
 * Binds the user's past exchanges to rows with image, title, coin cost and creation time. A tap
 * sends the record, as a Serializable extra, to ExchangeShopActivity for type 1 or
 * ExchangeCodeActivity for type 2; any other type ignores the tap. Lists are set, replaced on
 * refresh or appended on load-more through three setters that share one list.
 */
package ai.mychannel.android.phone.adapter;

import ai.mychannel.android.phone.R;
import ai.mychannel.android.phone.activity.ExchangeCodeActivity;
import ai.mychannel.android.phone.activity.ExchangeShopActivity;
import ai.mychannel.android.phone.bean.ShopHistoryListBean;
import ai.mychannel.android.phone.utils.GlideRoundTransform;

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

import java.io.Serializable;
import java.util.List;

public class ExchangeHistoryAdapter extends RecyclerView.Adapter<ExchangeHistoryAdapter.ExchangeHistoryViewHolder>{
    /**
     * Null until setShopHistoryListData; getItemCount treats null as empty.
     */
    private List<ShopHistoryListBean.DataBean> dataBean;
    private Context mContext;

    public ExchangeHistoryAdapter(Context mContext) {
        this.mContext = mContext;
    }

    @NonNull
    @Override
    public ExchangeHistoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View item = LayoutInflater.from(mContext).inflate(R.layout.exchange_history_recycler_view_item, parent, false);
        return new ExchangeHistoryViewHolder(item);
    }

    @Override
    public void onBindViewHolder(@NonNull ExchangeHistoryViewHolder holder, int position) {
        Glide.with(mContext).load(dataBean.get(position).getPhoto_url())
                .apply(new RequestOptions().transform(new GlideRoundTransform(mContext,5)).dontAnimate())
                .into(holder.img);

        holder.title.setText(dataBean.get(position).getTitle());
        // +"" turns the cost into text so setText does not treat a number as a resource id.
        holder.coinNum.setText(dataBean.get(position).getIntegral_num()+"");
        // created_at is shown as received, with no formatting.
        holder.time.setText(dataBean.get(position).getCreated_at());

        holder.item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only types 1 and 2 lead anywhere; a type 3 record, for example, does nothing
                // when tapped.
                if (dataBean.get(position).getType() == 1) {
                    // The cast needs DataBean to implement Serializable; otherwise the tap throws
                    // ClassCastException.
                    mContext.startActivity(new Intent(mContext, ExchangeShopActivity.class)
                            .putExtra("shopBean", (Serializable) dataBean.get(position)));
                } else if (dataBean.get(position).getType() == 2) {
                    mContext.startActivity(new Intent(mContext, ExchangeCodeActivity.class)
                            .putExtra("shopBean", (Serializable) dataBean.get(position)));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataBean!=null && dataBean.size()>0 ? dataBean.size():0;
    }

    /**
     * Stores the reference as given, null included, and rebinds all rows.
     */
    public void setShopHistoryListData(List<ShopHistoryListBean.DataBean> data) {
        dataBean = data;
        notifyDataSetChanged();
    }

    /**
     * Ignores null; otherwise clears the old list in place and stores the new one, so a list must
     * already be set.
     */
    public void setRefreshShopHistoryListData(List<ShopHistoryListBean.DataBean> data) {
        if(data != null) {
            dataBean.clear();
            dataBean = data;
            notifyDataSetChanged();
        }
    }

    /**
     * Unlike the shop adapter, an empty page is ignored too, so no needless rebind happens at the
     * end of paging.
     */
    public void setLoadMoreShopHistoryListData(List<ShopHistoryListBean.DataBean> data) {
        if(data != null && data.size() > 0) {
            dataBean.addAll(data);
            notifyDataSetChanged();
        }
    }

    public class ExchangeHistoryViewHolder extends RecyclerView.ViewHolder{
        ImageView img;
        TextView title;
        TextView coinNum;
        TextView time;
        View item;

        public ExchangeHistoryViewHolder (View item) {
            super(item);
            img=item.findViewById(R.id.exchange_history_recycler_view_item_img);
            title=item.findViewById(R.id.exchange_history_recycler_view_item_title_name);
            coinNum=item.findViewById(R.id.channel_coin_num);
            time=item.findViewById(R.id.exchange_history_recycler_view_item_time);
            this.item = item;
        }
    }
}
