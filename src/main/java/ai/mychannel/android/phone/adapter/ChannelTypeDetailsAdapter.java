/*
 * Shows one category's channels as rows with a rounded icon, a name and a collect toggle, and
 * opens ChannelDetailsActivity when a row is tapped. Collection state comes from two sources. When
 * the stored user id is empty, it comes from rows in LocalArticlesDao; otherwise it comes from
 * each item's is_collection flag, which the server request callbacks update in place. Each
 * successful toggle swaps the icon, shows a toast and posts a ChannelTypeDetailsEvent on the
 * default EventBus: 1 after collecting and 0 after cancelling. The list must be supplied through
 * setData or setChannelTypeDetailsData before rows can appear.
 */
package ai.mychannel.android.phone.adapter;

import org.greenrobot.eventbus.EventBus;
import ai.mychannel.android.phone.R;
import ai.mychannel.android.phone.activity.ChannelDetailsActivity;
import ai.mychannel.android.phone.app.App;
import ai.mychannel.android.phone.bean.ChannelCollectBean;
import ai.mychannel.android.phone.bean.ChannelTypeDetailsBean;
import ai.mychannel.android.phone.bean.eventbus.ChannelTypeDetailsEvent;
import ai.mychannel.android.phone.net.BaseObserver;
import ai.mychannel.android.phone.net.RequestUtils;
import ai.mychannel.android.phone.sharedpreference.LoginData;
import ai.mychannel.android.phone.sharedpreference.db.LocalArticlesDao;
import ai.mychannel.android.phone.sharedpreference.db.LocalChannelsBean;
import ai.mychannel.android.phone.utils.GlideRoundTransform;
import ai.talbevan.ttcloud.sdk.util.GsonUtil;
import ai.mychannel.android.phone.utils.SDToast;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChannelTypeDetailsAdapter extends RecyclerView.Adapter<ChannelTypeDetailsAdapter.ChannelTypeDetailsViewHolder> {


    /**
     * Shared by binding, the click listeners and the request callbacks. It is null until a setter
     * runs, and getItemCount reports that as zero rows.
     */
    private List<ChannelTypeDetailsBean.DataBean> dataBean;
    private Context mContext;
    /**
     * Channel store used for the collect state and the toggles whenever the user id is empty.
     */
    private final LocalArticlesDao localArticlesDao;


    public ChannelTypeDetailsAdapter(Context mContext) {
        this.mContext = mContext;
        localArticlesDao = new LocalArticlesDao(mContext);
    }

    @NonNull
    @Override
    public ChannelTypeDetailsViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View layout = LayoutInflater.from(mContext).inflate(R.layout.all_channel_horizontal_rv_item_layout, viewGroup, false);

        return new ChannelTypeDetailsViewHolder(layout);
    }

    @Override
    public void onBindViewHolder(@NonNull ChannelTypeDetailsViewHolder holder, int position) {
        // The inflated layout has tag views that this list never uses, so every bind hides them
        // again on recycled holders.
        holder.tag.setVisibility(View.GONE);
        holder.tag_top_line.setVisibility(View.GONE);
        holder.tag_bottom_line.setVisibility(View.GONE);
        // Only the last row swaps the normal divider for the full-width one. With 3 items,
        // positions 0 and 1 show line and position 2 shows totalLine.
        if (position == dataBean.size() - 1) {
            holder.totalLine.setVisibility(View.VISIBLE);
            holder.line.setVisibility(View.GONE);
        } else {
            holder.totalLine.setVisibility(View.GONE);
            holder.line.setVisibility(View.VISIBLE);
        }
        // Loads the channel photo with a corner radius of 5 through GlideRoundTransform, and
        // without a fade-in.
        Glide.with(mContext).load(dataBean.get(position).getPhoto_url())
                .apply(new RequestOptions().transform(new GlideRoundTransform(mContext, 5))
                        .dontAnimate()).into(holder.leftImg);

        // The collect_x icon marks a collected channel and collect_w marks one that is not. With
        // an empty user id, a local query result of 1 counts as collected. Otherwise an
        // is_collection of 0 means not collected and any other value means collected.
        if ("".equals(LoginData.getInstances().getUserId())) {
            if (localArticlesDao.queryChannelByChannelId(dataBean.get(position).getKey() + "") == 1) {
                holder.rightImg.setImageResource(R.drawable.all_channel_collect_x);
            } else {
                holder.rightImg.setImageResource(R.drawable.all_channel_collect_w);
            }
        } else {
            if (dataBean.get(position).getIs_collection() == 0) {
                holder.rightImg.setImageResource(R.drawable.all_channel_collect_w);
            } else {
                holder.rightImg.setImageResource(R.drawable.all_channel_collect_x);
            }
        }
        holder.rightImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click reads the current state again instead of trusting the icon, so it uses
                // whatever the store or the flag holds at tap time.
                if ("".equals(LoginData.getInstances().getUserId())) {
                    if (localArticlesDao.queryChannelByChannelId(dataBean.get(position).getKey() + "") == 1) {
                        List<LocalChannelsBean> channelAll = localArticlesDao.queryChannelAll();
                        // Removal is refused, with a toast asking to keep at least 2 channels,
                        // only when exactly two channels are stored. With 3 stored, the delete
                        // goes ahead and leaves 2.
                        if (channelAll.size() == 2) {
                            SDToast.showToast("请最少保留2个频道");
                        } else {
                            localArticlesDao.deleteChannel(dataBean.get(position).getKey() + "");
                            holder.rightImg.setImageResource(R.drawable.all_channel_collect_w);
                            EventBus.getDefault().post(new ChannelTypeDetailsEvent(0));
                            SDToast.showToast("取消收藏");
                        }
                    } else {
                        // Local collecting stores a row keyed by the channel key as a string, with
                        // isCollect 1 and the whole item serialized to JSON by Gson.
                        LocalChannelsBean localChannelsBean = new LocalChannelsBean();
                        localChannelsBean.setIsCollect(1);
                        localChannelsBean.setChannelId(dataBean.get(position).getKey() + "");
                        localChannelsBean.setChannel(GsonUtil.GsonString(dataBean.get(position)));
                        localArticlesDao.insertChannel(localChannelsBean);
                        holder.rightImg.setImageResource(R.drawable.all_channel_collect_x);
                        EventBus.getDefault().post(new ChannelTypeDetailsEvent(1));
                        SDToast.showToast("收藏成功");
                    }
                } else {
                    // On the server path, the icon and the flag change only inside the request
                    // callback, after the server answers with code 0.
                    if (dataBean.get(position).getIs_collection() == 0) {
                        requestChannelCollect(position, holder);
                    } else {
                        requestChannelCancelCollect(position, holder);
                    }
                }
            }
        });
        holder.name.setText(dataBean.get(position).getName());
        holder.item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("".equals(LoginData.getInstances().getUserId())) {
                    // With an empty user id the server flag is not consulted, so the iscollect
                    // extra comes from the local query: 1 if stored, 0 otherwise.
                    int isCollect;
                    if (localArticlesDao.queryChannelByChannelId(dataBean.get(position).getKey() + "") == 1) {
                        isCollect = 1;
                    } else {
                        isCollect = 0;
                    }
                    // The two intents differ only in where iscollect comes from. Passing the item
                    // as the channelBean extra requires DataBean to be Serializable or Parcelable,
                    // and fromClass tells the activity which adapter opened it.
                    mContext.startActivity(new Intent(mContext, ChannelDetailsActivity.class)
                            .putExtra("title", dataBean.get(position).getName())
                            .putExtra("iscollect", isCollect)
                            .putExtra("appid", dataBean.get(position).getKey())
                            .putExtra("appkey", dataBean.get(position).getSecret_key())
                            .putExtra("channelid", dataBean.get(position).getId())
                            .putExtra("position", position)
                            .putExtra("channelBean", dataBean.get(position))
                            .putExtra("fromClass", "ChannelTypeDetailsAdapter")
                            .putExtra("img", dataBean.get(position).getPhoto_url())
                    );
                } else {


                    // Logged-in branch: iscollect is the item's server is_collection flag as it
                    // stands at tap time.
                    mContext.startActivity(new Intent(mContext, ChannelDetailsActivity.class)
                            .putExtra("title", dataBean.get(position).getName())
                            .putExtra("iscollect", dataBean.get(position).getIs_collection())
                            .putExtra("appid", dataBean.get(position).getKey())
                            .putExtra("appkey", dataBean.get(position).getSecret_key())
                            .putExtra("channelid", dataBean.get(position).getId())
                            .putExtra("position", position)
                            .putExtra("channelBean", dataBean.get(position))
                            .putExtra("fromClass", "ChannelTypeDetailsAdapter")
                            .putExtra("img", dataBean.get(position).getPhoto_url())
                    );
                }
            }
        });
    }

    /**
     * Cancels a collection through api/v1/collection_del, using the item's id (not its key) as
     * channel_id, together with the uid, system_type 1, the app version and qudao. Code 0 sets the
     * icon to collect_w, resets is_collection to 0 and posts event 0. Code 10021 shows the
     * keep-two-channels toast and changes nothing. Other codes and network failures are ignored.
     */
    private void requestChannelCancelCollect(int position, ChannelTypeDetailsViewHolder holder) {
        Map<String, String> map = new HashMap<>(1);
        map.put("uid", LoginData.getInstances().getUserId());
        map.put("channel_id", dataBean.get(position).getId() + "");
        map.put("system_type", "1");
        map.put("edition", App.versionName);
        map.put("qudao", App.qudao);
        RequestUtils.postField("api/v1/collection_del", map, new BaseObserver() {
            @Override
            public void onSuccess(String result) {
                ChannelCollectBean channelCancelCollectBean = GsonUtil.GsonToBean(result, ChannelCollectBean.class);
                if (channelCancelCollectBean.getCode() == 0) {
                    holder.rightImg.setImageResource(R.drawable.all_channel_collect_w);
                    dataBean.get(position).setIs_collection(0);
                    EventBus.getDefault().post(new ChannelTypeDetailsEvent(0));
                    SDToast.showToast("取消收藏");
                } else if (channelCancelCollectBean.getCode() == 10021) {
                    SDToast.showToast("请最少保留2个频道");
                }
            }

            @Override
            public void onFailure(Throwable e, String errorMsg) {

            }
        });
    }

    /**
     * Collects a channel through api/v1/collection with the same fields as the cancel request.
     * Only code 0 is acted on: the icon becomes collect_x, is_collection is set to 1 and event 1
     * is posted. Any other reply or a failure leaves the row unchanged.
     */
    private void requestChannelCollect(int position, ChannelTypeDetailsViewHolder holder) {
        Map<String, String> map = new HashMap<>(1);
        map.put("uid", LoginData.getInstances().getUserId());
        map.put("channel_id", dataBean.get(position).getId() + "");
        map.put("system_type", "1");
        map.put("edition", App.versionName);
        map.put("qudao", App.qudao);
        RequestUtils.postField("api/v1/collection", map, new BaseObserver() {
            @Override
            public void onSuccess(String result) {
                ChannelCollectBean channelCollectBean = GsonUtil.GsonToBean(result, ChannelCollectBean.class);
                if (channelCollectBean.getCode() == 0) {
                    holder.rightImg.setImageResource(R.drawable.all_channel_collect_x);
                    dataBean.get(position).setIs_collection(1);
                    EventBus.getDefault().post(new ChannelTypeDetailsEvent(1));
                    SDToast.showToast("收藏成功");
                }
            }

            @Override
            public void onFailure(Throwable e, String errorMsg) {

            }
        });
    }

    @Override
    public int getItemCount() {
        // Both a null list and an empty list give 0 rows.
        return dataBean != null && dataBean.size() > 0 ? dataBean.size() : 0;
    }

    /**
     * Looks up the views of the shared row layout once per holder, so binding only sets their
     * content.
     */
    class ChannelTypeDetailsViewHolder extends RecyclerView.ViewHolder {
        ImageView leftImg, rightImg;
        TextView name;
        TextView nameRightImg;
        ConstraintLayout item;
        TextView des;
        TextView tag;
        View line, totalLine;
        View tag_top_line, tag_bottom_line;

        public ChannelTypeDetailsViewHolder(View itemView) {
            super(itemView);
            leftImg = itemView.findViewById(R.id.all_channel_vertical_item_left_img);
            rightImg = itemView.findViewById(R.id.all_channel_vertical_item_right_img);
            name = itemView.findViewById(R.id.all_channel_vertical_item_name);
            item = itemView.findViewById(R.id.all_channel_vertical_item);
            tag = itemView.findViewById(R.id.tag);
            line = itemView.findViewById(R.id.line_recycler_view);
            totalLine = itemView.findViewById(R.id.line_recycler_view_total);
            tag_top_line = itemView.findViewById(R.id.tag_top_line);
            tag_bottom_line = itemView.findViewById(R.id.tag_bottom_line);
        }
    }


    /**
     * Replaces the list without notifying the RecyclerView, so the caller must trigger a refresh
     * before the new items appear.
     */
    public void setData(List<ChannelTypeDetailsBean.DataBean> data) {
        this.dataBean = data;
    }

    /**
     * Replaces the list and redraws every row, since notifyDataSetChanged marks all items as
     * changed.
     */
    public void setChannelTypeDetailsData(List<ChannelTypeDetailsBean.DataBean> channelTypeDetails) {
        this.dataBean = channelTypeDetails;
        notifyDataSetChanged();
    }
}
