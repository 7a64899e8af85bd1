/*
 * Shows a horizontal strip of channel types, each with a rounded image and a nickname, and opens
 * the type's detail screen when one is tapped. The host hands over the list through
 * setHorizontalData, which stores it and redraws every row. Until then getItemCount reports zero,
 * so binding never reads the null list.
 */
package ai.mychannel.android.phone.adapter;

import ai.mychannel.android.phone.R;
import ai.mychannel.android.phone.activity.ChannelTypeDetailsActivity;
import ai.mychannel.android.phone.bean.AllChannelBean;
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

import java.util.List;

public class AllChannelHorizontalAdapter extends RecyclerView.Adapter<AllChannelHorizontalAdapter.AllChannelHorizontalViewHolder> {
    private Context mContext;
    /**
     * Held by reference and not copied; it stays null until setHorizontalData runs, and
     * getItemCount counts a null or empty list as zero rows.
     */
    private List<AllChannelBean.DataBean.TypeBean> typeBean;

    public AllChannelHorizontalAdapter(Context context){
        this.mContext = context;
    }

    @NonNull
    @Override
    public AllChannelHorizontalViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.all_channel_horizontal_item_layout, parent, false);
        return new AllChannelHorizontalViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull AllChannelHorizontalViewHolder holder, int position) {
        // Only the last item hides the divider: with 4 types, position 3 hides it and positions 0
        // to 2 show it. The else branch is needed because a recycled holder keeps the visibility
        // set by its previous row.
        if (position == typeBean.size() - 1){
            holder.marginLeftLine.setVisibility(View.GONE);
        }else{
            holder.marginLeftLine.setVisibility(View.VISIBLE);
        }
        holder.name.setText(typeBean.get(position).getNickname());
        Glide.with(mContext).load(typeBean.get(position).getPhoto_url())
                .apply(new RequestOptions().transform(new GlideRoundTransform(mContext, 5)))
                .into(holder.img);
        // Opens ChannelTypeDetailsActivity with the type's id and nickname under the keys typeId
        // and title. The position is captured when the row is bound.
        holder.item.setOnClickListener(v -> {
            mContext.startActivity(new Intent(mContext, ChannelTypeDetailsActivity.class)
                    .putExtra("typeId", typeBean.get(position).getId())
                    .putExtra("title",typeBean.get(position).getNickname()));
        });
    }

    @Override
    public int getItemCount() {
        return (typeBean != null && typeBean.size() > 0) ? typeBean.size() : 0;
    }

    /**
     * Replaces the whole list and refreshes every row. Later changes made to the same list object
     * show only after another notify.
     */
    public void setHorizontalData(List<AllChannelBean.DataBean.TypeBean> typeBean){
        this.typeBean = typeBean;
        this.notifyDataSetChanged();
    }

    class AllChannelHorizontalViewHolder extends RecyclerView.ViewHolder {
        ImageView img;
        TextView name;
        View marginLeftLine;
        View item;
        public AllChannelHorizontalViewHolder(View itemView) {
            super(itemView);
            img = itemView.findViewById(R.id.all_channel_horizontal_item_img);
            name = itemView.findViewById(R.id.all_channel_horizontal_item_text);
            marginLeftLine = itemView.findViewById(R.id.margin_left_line);
            item = itemView;
        }
    }
}
