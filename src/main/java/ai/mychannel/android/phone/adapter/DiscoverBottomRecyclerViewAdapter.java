/*
 * Lists discover channels, each as an image, a name and a nested vertical list of that channel's
 * find items, shown by a RecyclerViewArticleAdapter created per row. Tapping a row opens
 * ChannelDetailsActivity. Its collect state comes from LocalArticlesDao when the stored user id is
 * empty, and from the item's is_collection flag otherwise. Data arrives through
 * setDiscoverBottomRecyclerViewData, which redraws every row.
 */
package ai.mychannel.android.phone.adapter;

import ai.talbevan.ttcloud.sdk.domain.Article;
import ai.mychannel.android.phone.R;
import ai.mychannel.android.phone.activity.ChannelDetailsActivity;
import ai.mychannel.android.phone.bean.DiscoverBean;
import ai.mychannel.android.phone.sharedpreference.LoginData;
import ai.mychannel.android.phone.sharedpreference.db.LocalArticlesDao;
import ai.mychannel.android.phone.utils.GlideRoundTransform;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

public class DiscoverBottomRecyclerViewAdapter extends RecyclerView.Adapter<DiscoverBottomRecyclerViewAdapter.DiscoverBottomRecyclerViewViewHolder> {
    private Context mContext;
    private List<DiscoverBean.DataBean.ChannelBean> channelBean;
    /**
     * Handed to each nested article adapter together with the context.
     */
    private final Activity mActivity;
    /**
     * Overwritten on every bind, so it refers only to the nested adapter of the most recently
     * bound row.
     */
    RecyclerViewArticleAdapter articleAdapter;
    private final LocalArticlesDao localArticlesDao;
    public ArrayList<List<Article>> articles;
    public OnArticleItemClick onArticleItemClick;

    public DiscoverBottomRecyclerViewAdapter(Context mContext, Activity activity) {
        this.mContext = mContext;
        this.mActivity = activity;
        localArticlesDao = new LocalArticlesDao(mContext);
    }

    @NonNull
    @Override
    public DiscoverBottomRecyclerViewViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View layout = LayoutInflater.from(mContext).inflate(R.layout.discover_bottom_recycler_view_item,
                viewGroup, false);
        return new DiscoverBottomRecyclerViewViewHolder(layout);
    }

    @Override
    public int getItemCount() {
        // Both a null list and an empty list give 0 rows, so the null check in onBindViewHolder is
        // reached only if the list is cleared to null without a refresh.
        return channelBean != null && channelBean.size() > 0 ? channelBean.size() : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull DiscoverBottomRecyclerViewViewHolder holder, int position) {

        if (channelBean == null) {
            return;
        }

        Glide.with(mContext)
                .load(channelBean.get(position).getPhoto_url())
                .apply(new RequestOptions().transform(new GlideRoundTransform(mContext, 5)).dontAnimate())
                .into(holder.img);
        holder.name.setText(channelBean.get(position).getName());

        holder.item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("".equals(LoginData.getInstances().getUserId())) {
                    int isCollect;
                    // A local query result of 1 means the channel is stored, so the extra is 1.
                    // Any other result gives 0.
                    if (localArticlesDao.queryChannelByChannelId(channelBean.get(position).getKey() + "") == 1) {
                        isCollect = 1;
                    } else {
                        isCollect = 0;
                    }
                    // Both intents carry the same extras except iscollect. fromClass names this
                    // adapter so the activity can tell where it was opened from.
                    mContext.startActivity(new Intent(mContext, ChannelDetailsActivity.class)
                            .putExtra("title", channelBean.get(position).getName())
                            .putExtra("iscollect", isCollect)
                            .putExtra("appid", channelBean.get(position).getKey())
                            .putExtra("appkey", channelBean.get(position).getSecret_key())
                            .putExtra("channelid", channelBean.get(position).getId())
                            .putExtra("position", position)
                            .putExtra("channelBean", channelBean.get(position))
                            .putExtra("fromClass", "DiscoverBottomRecyclerViewAdapter")
                            .putExtra("img", channelBean.get(position).getPhoto_url())
                    );
                } else {
                    mContext.startActivity(new Intent(mContext, ChannelDetailsActivity.class)
                            .putExtra("title", channelBean.get(position).getName())
                            .putExtra("iscollect", channelBean.get(position).getIs_collection())
                            .putExtra("appid", channelBean.get(position).getKey())
                            .putExtra("appkey", channelBean.get(position).getSecret_key())
                            .putExtra("channelid", channelBean.get(position).getId())
                            .putExtra("position", position)
                            .putExtra("channelBean", channelBean.get(position))
                            .putExtra("fromClass", "DiscoverBottomRecyclerViewAdapter")
                            .putExtra("img", channelBean.get(position).getPhoto_url())
                    );
                }
            }
        });

        // The find items of this channel feed the nested list below the header.
        List<DiscoverBean.DataBean.ChannelBean.FindBean> find = channelBean.get(position).getFind();

        // A new nested adapter and a new LinearLayoutManager are set on every bind, so a recycled
        // holder never keeps articles from its previous channel.
        articleAdapter = new RecyclerViewArticleAdapter(mContext, mActivity);

        holder.recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        holder.recyclerView.setAdapter(articleAdapter);
        articleAdapter.setArticleData(find);
    }

    class DiscoverBottomRecyclerViewViewHolder extends RecyclerView.ViewHolder {

        ImageView img;
        TextView name;
        RecyclerView recyclerView;
        View item;

        public DiscoverBottomRecyclerViewViewHolder(View itemView) {
            super(itemView);
            img = itemView.findViewById(R.id.discover_bottom_recycler_view_item_img);
            name = itemView.findViewById(R.id.discover_bottom_recycler_view_item_name);
            // The whole row view serves as the tap target, not a single child view.
            this.item = itemView;
            recyclerView = itemView.findViewById(R.id.discover_bottom_article_rv);

        }
    }

    /**
     * Replaces the channel list and redraws every row.
     */
    public void setDiscoverBottomRecyclerViewData(List<DiscoverBean.DataBean.ChannelBean> discoverBean1) {
        channelBean = discoverBean1;
        notifyDataSetChanged();
    }

    public interface OnArticleItemClick {
        void articleItemClick(Article article);


    }
       /**
        * Stores the callback in the public field onArticleItemClick.
        */
       public void setOnArticleItemClick(OnArticleItemClick onArticleItemClick){
           this.onArticleItemClick=onArticleItemClick;
       }

}
