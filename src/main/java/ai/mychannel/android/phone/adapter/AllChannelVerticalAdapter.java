/*
 * Lists channels sorted by the pinyin initial of their names, shows a letter header on the first
 * row of each initial, and lets the user collect or uncollect each channel. setVerticalData, or
 * setData without a redraw, tags each channel with an initial through filledData and then sorts
 * the list in place with PinyinComparator. Whether LoginData's user id is empty decides where
 * collection state lives. With no user id it is kept in the local LocalArticlesDao table;
 * otherwise it is each channel's is_collection flag, which is changed through the server
 * collection endpoints. Every change posts an AllChannelVerticalEvent, carrying 1 for collected
 * and 0 for removed. Tapping a row opens ChannelDetailsActivity with the channel and its current
 * state.
 */
package ai.mychannel.android.phone.adapter;

import org.greenrobot.eventbus.EventBus;
import ai.mychannel.android.phone.R;
import ai.mychannel.android.phone.activity.ChannelDetailsActivity;
import ai.mychannel.android.phone.app.App;
import ai.mychannel.android.phone.bean.AllChannelBean;
import ai.mychannel.android.phone.bean.ChannelCollectBean;
import ai.mychannel.android.phone.bean.eventbus.AllChannelVerticalEvent;
import ai.mychannel.android.phone.net.BaseObserver;
import ai.mychannel.android.phone.net.RequestUtils;
import ai.mychannel.android.phone.sharedpreference.LoginData;
import ai.mychannel.android.phone.sharedpreference.db.LocalArticlesDao;
import ai.mychannel.android.phone.sharedpreference.db.LocalChannelsBean;
import ai.mychannel.android.phone.utils.GlideRoundTransform;
import ai.talbevan.ttcloud.sdk.util.GsonUtil;
import ai.mychannel.android.phone.utils.SDToast;
import ai.mychannel.android.phone.utils.pinyin.PinyinComparator;
import ai.mychannel.android.phone.utils.pinyin.PinyinUtils;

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

import java.io.Serializable;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AllChannelVerticalAdapter extends RecyclerView.Adapter<AllChannelVerticalAdapter.AllChannelVerticalViewHolder> {
    private Context mContext;
    private List<AllChannelBean.DataBean.ChannelBean> channelBean;
    private PinyinComparator pinyinComparator;
    /**
     * Local channel table consulted whenever no user id is set. It is created once per adapter
     * from the constructor's context.
     */
    private final LocalArticlesDao localArticlesDao;

    public AllChannelVerticalAdapter(Context context) {
        this.mContext = context;
        this.pinyinComparator = new PinyinComparator();
        localArticlesDao = new LocalArticlesDao(context);
    }

    @NonNull
    @Override
    public AllChannelVerticalViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.all_channel_vertical_item_layout, parent, false);
        return new AllChannelVerticalViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull AllChannelVerticalViewHolder holder, int position) {
        // A row shows the letter header only when it is the first row with its initial. For
        // letters A, A, B, getPositionForSection gives 0 for 'A' and 2 for 'B', so rows 0 and 2
        // get headers and row 1 shows the in-section divider. Both branches set every view because
        // holders are recycled.
        int sections = getSectionForPosition(position);
        int position1 = getPositionForSection(sections);
        if (position == position1) {
            holder.tvTag.setVisibility(View.VISIBLE);
            holder.tvTag.setText(channelBean.get(position).getLetters());
            holder.recyclerViewLine.setVisibility(View.GONE);
            holder.totalLine.setVisibility(View.GONE);
            holder.tag_top_line.setVisibility(View.VISIBLE);
            holder.tag_bottom_line.setVisibility(View.VISIBLE);
        } else {
            holder.tvTag.setVisibility(View.GONE);
            holder.recyclerViewLine.setVisibility(View.VISIBLE);
            holder.totalLine.setVisibility(View.GONE);
            holder.tag_top_line.setVisibility(View.GONE);
            holder.tag_bottom_line.setVisibility(View.GONE);
        }

        Glide.with(mContext).load(channelBean.get(position).getPhoto_url())
                .apply(new RequestOptions().transform(new GlideRoundTransform(mContext, 5)))
                .into(holder.leftImg);

        // An empty user id selects the local table. A result of 1 from queryChannelByChannelId
        // means the channel is collected; any other value means it is not.
        if ("".equals(LoginData.getInstances().getUserId())) {
            if (localArticlesDao.queryChannelByChannelId(channelBean.get(position).getKey()) == 1) {
                holder.rightImg.setImageResource(R.drawable.all_channel_collect_x);
            } else {
                holder.rightImg.setImageResource(R.drawable.all_channel_collect_w);
            }
        } else {
            // For a logged-in user, is_collection 0 shows the not-collected icon and any other
            // value shows the collected one.
            if (channelBean.get(position).getIs_collection() == 0) {
                holder.rightImg.setImageResource(R.drawable.all_channel_collect_w);
            } else {
                holder.rightImg.setImageResource(R.drawable.all_channel_collect_x);
            }
        }


        // Toggles collection. Without a user id, the local table is written at once and the icon
        // updated right away. With a user id, the request methods change the icon and flag only
        // after the server replies with code 0.
        holder.rightImg.setOnClickListener(v -> {
            if ("".equals(LoginData.getInstances().getUserId())) {
                if (localArticlesDao.queryChannelByChannelId(channelBean.get(position).getKey()) == 1) {
                    List<LocalChannelsBean> locChannel = localArticlesDao.queryChannelAll();
                    // Refuses to remove a channel when 2 or fewer collected channels remain
                    // locally. This matches the server's 10021 reply in
                    // requestChannelCancelCollect.
                    if (locChannel.size() <= 2) {
                        SDToast.showToast("请最少保留2个频道");
                    } else {
                        localArticlesDao.deleteChannel(channelBean.get(position).getKey());
                        holder.rightImg.setImageResource(R.drawable.all_channel_collect_w);
                        EventBus.getDefault().post(new AllChannelVerticalEvent(0));
                        SDToast.showToast("取消收藏");
                    }
                } else {
                    // The local row stores the channel key as its id, flags itself as collected,
                    // and holds the whole channel serialized to JSON by GsonUtil.
                    LocalChannelsBean localChannelsBean = new LocalChannelsBean();
                    localChannelsBean.setIsCollect(1);
                    localChannelsBean.setChannelId(channelBean.get(position).getKey());
                    String s = GsonUtil.GsonString(channelBean.get(position));
                    localChannelsBean.setChannel(s);
                    localArticlesDao.insertChannel(localChannelsBean);
                    holder.rightImg.setImageResource(R.drawable.all_channel_collect_x);
                    EventBus.getDefault().post(new AllChannelVerticalEvent(1));
                    SDToast.showToast("收藏成功");
                }
            } else {
                if (channelBean.get(position).getIs_collection() == 0) {
                    requestChannelCollect(position, holder);
                } else {
                    requestChannelCancelCollect(position, holder);
                }
            }
        });

        holder.name.setText(channelBean.get(position).getName());
        holder.item.setOnClickListener(v -> {
            // Both branches send the same extras; only iscollect differs. It comes from the local
            // table when no user id is set and from the server flag otherwise. The channel itself
            // travels as a Serializable extra, along with its key, secret key, id and adapter
            // position.
            if ("".equals(LoginData.getInstances().getUserId())) {
                int isCollet;
                if (localArticlesDao.queryChannelByChannelId(channelBean.get(position).getKey() + "") == 1) {
                    isCollet = 1;
                } else {
                    isCollet = 0;
                }
                mContext.startActivity(new Intent(mContext, ChannelDetailsActivity.class)
                        .putExtra("title", channelBean.get(position).getName())
                        .putExtra("iscollect", isCollet)
                        .putExtra("appid", channelBean.get(position).getKey())
                        .putExtra("appkey", channelBean.get(position).getSecret_key())
                        .putExtra("channelid", channelBean.get(position).getId())
                        .putExtra("position", position)
                        .putExtra("channelBean", (Serializable) channelBean.get(position))
                        .putExtra("fromClass", "AllChannelVerticalAdapter")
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
                        .putExtra("channelBean", (Serializable) channelBean.get(position))
                        .putExtra("fromClass", "AllChannelVerticalAdapter")
                        .putExtra("img", channelBean.get(position).getPhoto_url())
                );
            }
        });
    }

    /**
     * A row's section is the char code of its first letter: 'B' gives 66 and '#' gives 35.
     * filledData stores only an uppercase A to Z or "#" there.
     */
    public int getSectionForPosition(int position) {
        return channelBean.get(position).getLetters().charAt(0);
    }

    /**
     * Linear scan that returns the first row whose uppercased initial equals the section code, or
     * -1 if none does. When rows with the same initial sit together, that first row heads the
     * section. It runs on every bind, so its cost grows with the list size.
     */
    public int getPositionForSection(int section) {
        for (int i = 0, size = getItemCount(); i < size; i++) {
            String sortStr = channelBean.get(i).getLetters();
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == section) {
                return i;
            }
        }
        return -1;
    }


    /**
     * Asks the server to remove the channel from the user's collection. On code 0 the icon is
     * reset only if the holder still shows the same position, so a recycled view showing another
     * channel is left alone. The flag is then cleared and event 0 posted. Code 10021 only shows
     * the keep-two-channels message, and other codes or failures change nothing.
     */
    private void requestChannelCancelCollect(int position, AllChannelVerticalViewHolder holder) {
        Map map = new HashMap<String, String>(1);
        map.put("uid", LoginData.getInstances().getUserId());
        map.put("channel_id", channelBean.get(position).getId() + "");
        map.put("system_type", "1");
        map.put("edition", App.versionName);
        map.put("qudao", App.qudao);
        RequestUtils.postField("api/v1/collection_del", map, new BaseObserver() {
            @Override
            public void onSuccess(String response) {
                ChannelCollectBean channelCollectBean = GsonUtil.GsonToBean(response, ChannelCollectBean.class);
                if (channelCollectBean.getCode() == 0) {
                    if (holder.getAdapterPosition() == position) {
                        holder.rightImg.setImageResource(R.drawable.all_channel_collect_w);
                    }
                    channelBean.get(position).setIs_collection(0);
                    EventBus.getDefault().post(new AllChannelVerticalEvent(0));
                    SDToast.showToast("取消收藏");
                } else if (channelCollectBean.getCode() == 10021) {
                    SDToast.showToast("请最少保留2个频道");
                }
            }

            @Override
            public void onFailure(Throwable throwable, String errorMsg) {

            }
        });
    }

    /**
     * Counterpart of requestChannelCancelCollect against the collection endpoint. On code 0 it
     * shows a toast, sets the collected icon if the holder still shows this position, marks the
     * channel collected and posts event 1. Any other reply, or a failure, leaves the icon, flag
     * and list untouched.
     */
    private void requestChannelCollect(int position, AllChannelVerticalViewHolder holder) {
        Map map = new HashMap<String, String>(1);
        map.put("uid", LoginData.getInstances().getUserId());
        map.put("channel_id", channelBean.get(position).getId() + "");
        map.put("system_type", "1");
        map.put("edition", App.versionName);
        map.put("qudao", App.qudao);
        RequestUtils.postField("api/v1/collection", map, new BaseObserver() {
            @Override
            public void onSuccess(String response) {
                ChannelCollectBean channelCollectBean = GsonUtil.GsonToBean(response, ChannelCollectBean.class);
                if (channelCollectBean.getCode() == 0) {
                    SDToast.showToast("收藏成功");
                    if (holder.getAdapterPosition() == position) {
                        holder.rightImg.setImageResource(R.drawable.all_channel_collect_x);
                    }
                    channelBean.get(position).setIs_collection(1);
                    EventBus.getDefault().post(new AllChannelVerticalEvent(1));
                }
            }

            @Override
            public void onFailure(Throwable throwable, String errorMsg) {

            }
        });
    }


    @Override
    public int getItemCount() {
        return (channelBean != null && channelBean.size() > 0) ? channelBean.size() : 0;
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull AllChannelVerticalViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
    }

    /**
     * Prepares the list the same way as setVerticalData but never calls notifyDataSetChanged. Rows
     * already drawn keep their old content until some later notify.
     */
    public void setData(List<AllChannelBean.DataBean.ChannelBean> channelBean) {

        // The caller's list object is kept and sorted in place, so the caller also sees the new
        // order and the filled letters.
        this.channelBean = channelBean;
        filledData(this.channelBean);

        // 根据a-z进行排序源数据
        Collections.sort(this.channelBean, pinyinComparator);

    }

    public void setVerticalData(List<AllChannelBean.DataBean.ChannelBean> channelBean) {
        this.channelBean = channelBean;
        filledData(this.channelBean);

        Collections.sort(this.channelBean, pinyinComparator);
        this.notifyDataSetChanged();
    }

    /**
     * 为每个频道填充拼音首字母，非字母的归入"#"
     */
    private void filledData(List<AllChannelBean.DataBean.ChannelBean> date) {
        // For each channel, the first pinyin character is uppercased and kept if it is A to Z;
        // otherwise "#" is stored. A name whose pinyin starts with 'z' gets "Z", and one starting
        // with a digit gets "#".
        for (int i = 0; i < date.size(); i++) {
            // 汉字转换成拼音
            String pinyin = PinyinUtils.getPingYin(date.get(i).getName());
            String sortString = pinyin.substring(0, 1).toUpperCase();

            // 正则表达式，判断首字母是否是英文字母
            if (sortString.matches("[A-Z]")) {
                date.get(i).setLetters(sortString.toUpperCase());
            } else {
                date.get(i).setLetters("#");
            }
        }
    }

    /**
     * Holds each row's views, looked up once per holder. item is the row's ConstraintLayout and
     * takes the open-details click, while rightImg takes the collect toggle. totalLine is hidden
     * in both bind branches.
     */
    class AllChannelVerticalViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        ImageView leftImg;
        ImageView rightImg;
        ConstraintLayout item;
        TextView tvTag;
        View recyclerViewLine;
        View totalLine;
        View tag_top_line;
        View tag_bottom_line;

        public AllChannelVerticalViewHolder(View itemView) {
            super(itemView);
            leftImg = itemView.findViewById(R.id.all_channel_vertical_item_left_img);
            rightImg = itemView.findViewById(R.id.all_channel_vertical_item_right_img);
            name = itemView.findViewById(R.id.all_channel_vertical_item_name);
            item = itemView.findViewById(R.id.all_channel_vertical_item);
            tvTag = itemView.findViewById(R.id.tag);
            recyclerViewLine = itemView.findViewById(R.id.line_recycler_view);
            totalLine = itemView.findViewById(R.id.line_recycler_view_total);
            tag_top_line = itemView.findViewById(R.id.tag_top_line);
            tag_bottom_line = itemView.findViewById(R.id.tag_bottom_line);
        }
    }
}
