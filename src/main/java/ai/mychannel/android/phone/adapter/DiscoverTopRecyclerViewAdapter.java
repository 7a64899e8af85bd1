/*
 * Binds a list of recommended channels to cards that show an image, a name and a collect button,
 * and opens ChannelDetailsActivity with the channel's data when a card is tapped. A tap on the
 * button takes one of two paths. With an empty stored user id, the card flips at once and the
 * channel is saved to or deleted from LocalArticlesDao. Otherwise a collect or cancel request is
 * posted, and the card flips only when the response code is 0. Each path records the result in
 * collectedKeys, which every bind reads back, and posts a DiscoverTopCollectEvent with 1 for
 * collect or 0 for cancel.
 */
package ai.mychannel.android.phone.adapter;

import org.greenrobot.eventbus.EventBus;
import ai.mychannel.android.phone.R;
import ai.mychannel.android.phone.activity.ChannelDetailsActivity;
import ai.mychannel.android.phone.app.App;
import ai.mychannel.android.phone.bean.ChannelCollectBean;
import ai.mychannel.android.phone.bean.DiscoverBean;
import ai.mychannel.android.phone.bean.eventbus.DiscoverTopCollectEvent;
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
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.io.Serializable;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class DiscoverTopRecyclerViewAdapter extends RecyclerView.Adapter<DiscoverTopRecyclerViewAdapter.DiscoverTopRecyclerViewViewHolder>{
    /**
     * Used to inflate rows, load images with Glide and start the details activity.
     */
    private Context mContext;
    /**
     * Created once in the constructor; only the empty-user-id path writes to it.
     */
    private final LocalArticlesDao localArticlesDao;
    /**
     * Null until setDiscoverTopRecyclerViewData is called; getItemCount then returns 0, so no bind
     * reads it.
     */
    private List<DiscoverBean.DataBean.TuiBean> discoverData;
    private boolean isRefreshBtn;
    /**
     * Keys of channels collected in this list, each stored as the key turned to a string with +"".
     * The click paths add and remove them, and each new list clears them.
     */
    private final Set<String> collectedKeys = new HashSet<>();

    public DiscoverTopRecyclerViewAdapter(Context context) {
        mContext = context;
        localArticlesDao = new LocalArticlesDao(mContext);
    }

    @NonNull
    @Override
    public DiscoverTopRecyclerViewViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.disconver_top_recycler_view_item, parent, false);
        return new DiscoverTopRecyclerViewViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull DiscoverTopRecyclerViewViewHolder holder, int position) {
        // Every bind restores the card's flag and the button from the collect state remembered
        // by this adapter, so scrolling a row back into view shows what was chosen before.
        boolean collected = collectedKeys.contains(discoverData.get(position).getKey()+"");
        // The holder flag is the reverse of the collected state: true means the next tap collects.
        holder.isClickCollect = !collected;
        holder.itemCollect.setText(collected ? "已收藏" : "+ 收藏");
        holder.itemCollect.setTextColor(collected ? 0xff999999 : Color.WHITE);
        holder.itemCollect.setBackgroundResource(collected ? R.drawable.discover_top_collect_grey_bg : R.drawable.discover_top_collect_blue_bg);

        // Rounded-corner transform with radius argument 5; dontAnimate stops a fade when a
        // recycled card gets a new image.
        Glide.with(mContext).load(discoverData.get(position).getPhoto_url())
                .apply(new RequestOptions()
                .transform(new GlideRoundTransform(mContext,5)).dontAnimate())
                .into(holder.itemImg);

        holder.itemText.setText(discoverData.get(position).getName());

        // Set again on every bind, so a recycled holder's old listener is replaced and acts on
        // this row.
        holder.itemCollect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty user id: the change is applied locally and shown at once, with no request.
                if ("".equals(LoginData.getInstances().getUserId())) {
                    if (holder.isClickCollect) {
                        holder.isClickCollect = false;
                        holder.itemCollect.setText("已收藏");
                        holder.itemCollect.setTextColor(0xff999999);
                        holder.itemCollect.setBackgroundResource(R.drawable.discover_top_collect_grey_bg);

                        // The local row keeps isCollect 1, the key as channel id and the whole
                        // bean as Gson JSON. Deleting later uses that same key string.
                        LocalChannelsBean localChannelsBean = new LocalChannelsBean();
                        localChannelsBean.setIsCollect(1);
                        localChannelsBean.setChannelId(discoverData.get(position).getKey()+"");
                        localChannelsBean.setChannel(GsonUtil.GsonString(discoverData.get(position)));
                        localArticlesDao.insertChannel(localChannelsBean);
                        collectedKeys.add(discoverData.get(position).getKey()+"");
                        // 1 signals a collect; the cancel branch posts 0.
                        EventBus.getDefault().post(new DiscoverTopCollectEvent(1));
                        SDToast.showToast("收藏成功");
                    } else {
                        holder.isClickCollect = true;
                        holder.itemCollect.setText("+ 收藏");
                        holder.itemCollect.setTextColor(Color.WHITE);
                        holder.itemCollect.setBackgroundResource(R.drawable.discover_top_collect_blue_bg);

                        // Removes by the same key string that the insert above stored as channel
                        // id.
                        localArticlesDao.deleteChannel(discoverData.get(position).getKey()+"");
                        collectedKeys.remove(discoverData.get(position).getKey()+"");
                        EventBus.getDefault().post(new DiscoverTopCollectEvent(0));
                        SDToast.showToast("取消收藏");
                    }
                } else {
                    // The holder flag picks the request: true sends collect, false sends cancel.
                    if (holder.isClickCollect) {
                        requestChannelCollect(position , holder);
                    } else {
                        requestChannelCancelCollect(position , holder);
                    }
                }
            }
        });

        holder.item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // iscollect is always sent as 0, and fromClass names this adapter as the caller.
                // The cast needs TuiBean to implement Serializable, or a ClassCastException is
                // thrown at the tap.
                mContext.startActivity(new Intent(mContext, ChannelDetailsActivity.class).putExtra("title",discoverData.get(position).getName())
                        .putExtra("iscollect",0)
                        .putExtra("appid",discoverData.get(position).getKey())
                        .putExtra("appkey",discoverData.get(position).getSecret_key())
                        .putExtra("channelid",discoverData.get(position).getId())
                        .putExtra("position",position)
                        .putExtra("channelBean",(Serializable)discoverData.get(position))
                        .putExtra("fromClass","DiscoverTopRecyclerViewAdapter")
                        .putExtra("img",discoverData.get(position).getPhoto_url()));
            }
        });
    }

    /**
     * Posts the cancel with the channel's id, not its key, as channel_id. Only response code 0
     * resets the button, drops the key and posts event 0; any other code or a failure leaves the
     * card unchanged.
     */
    private void requestChannelCancelCollect(int position, DiscoverTopRecyclerViewViewHolder holder) {
        Map params = new HashMap<>(1);
        params.put("uid", LoginData.getInstances().getUserId());
        params.put("channel_id", discoverData.get(position).getId()+"");
        params.put("system_type", "1");
        params.put("edition", App.versionName);
        params.put("qudao", App.qudao);
        RequestUtils.postField("api/v1/collection_del", params, new BaseObserver() {
            @Override
            public void onSuccess(String json) {
                // A nonzero code skips every update, so the button still offers cancel and can be
                // tapped again.
                ChannelCollectBean channelCollectBean = GsonUtil.GsonToBean(json, ChannelCollectBean.class);
                if (channelCollectBean.getCode()==0){
                    holder.isClickCollect = true;
                    holder.itemCollect.setText("+ 收藏");
                    holder.itemCollect.setTextColor(Color.WHITE);
                    holder.itemCollect.setBackgroundResource(R.drawable.discover_top_collect_blue_bg);
                    collectedKeys.remove(discoverData.get(position).getKey()+"");
                    EventBus.getDefault().post(new DiscoverTopCollectEvent(0));
                    SDToast.showToast("取消收藏");
                }
            }
            // Failures are swallowed: no toast, and the state stays as before.
            @Override
            public void onFailure(Throwable e, String errorMsg) {}
        } );
    }

    /**
     * Mirror of requestChannelCancelCollect on api/v1/collection: on code 0 the card turns grey,
     * the key is added and event 1 is posted.
     */
    private void requestChannelCollect(int position, DiscoverTopRecyclerViewViewHolder holder) {
        Map params = new HashMap<>(1);
        params.put("uid", LoginData.getInstances().getUserId());
        params.put("channel_id", discoverData.get(position).getId()+"");
        params.put("system_type", "1");
        params.put("edition", App.versionName);
        params.put("qudao", App.qudao);
        RequestUtils.postField("api/v1/collection", params, new BaseObserver() {
            @Override
            public void onSuccess(String json) {
                ChannelCollectBean channelCollectBean = GsonUtil.GsonToBean(json, ChannelCollectBean.class);
                if (channelCollectBean.getCode()==0){
                    holder.isClickCollect = false;
                    holder.itemCollect.setText("已收藏");
                    holder.itemCollect.setTextColor(0xff999999);
                    holder.itemCollect.setBackgroundResource(R.drawable.discover_top_collect_grey_bg);
                    collectedKeys.add(discoverData.get(position).getKey()+"");
                    EventBus.getDefault().post(new DiscoverTopCollectEvent(1));
                    SDToast.showToast("收藏成功");
                }
            }
            @Override
            public void onFailure(Throwable e, String errorMsg) {}
        } );
    }

    @Override
    public int getItemCount() {
        // A null or empty list both give 0 rows.
        return discoverData!=null && discoverData.size()>0 ? discoverData.size() : 0;
    }

    /**
     * Replaces the list, including with null or an empty list, and always calls
     * notifyDataSetChanged so every visible card is rebound. With isRefresh, the current list is
     * cleared in place before the new reference is stored.
     */
    public void setDiscoverTopRecyclerViewData(List<DiscoverBean.DataBean.TuiBean> data, boolean isRefresh) {
        if (isRefresh) {
            discoverData.clear();
        }
        // A new list comes without the collected channels (the server and the local filter drop
        // them), so no remembered state carries over to it.
        collectedKeys.clear();
        if (data != null && data.size()>0){
            this.discoverData = data;
            // Recorded only when the new list has items.
            isRefreshBtn = isRefresh;
        } else {
            this.discoverData = data;
        }
        notifyDataSetChanged();
    }

    /**
     * The view lookups are done once per holder, and bind reuses them for each row the holder
     * shows.
     */
    class DiscoverTopRecyclerViewViewHolder extends RecyclerView.ViewHolder{
        // This card's own collect state: true while its button offers "+ 收藏".
        boolean isClickCollect = true;
        ImageView itemImg;
        TextView itemCollect;
        TextView itemText;
        LinearLayout item;
        public DiscoverTopRecyclerViewViewHolder (View item){
            super(item);
            this.item = item.findViewById(R.id.discover_top_recycler_view_layout);
            itemImg=item.findViewById(R.id.discover_top_item_img);
            itemText=item.findViewById(R.id.discover_top_item_text);
            itemCollect=item.findViewById(R.id.discover_top_item_collect);
        }
    }
}
