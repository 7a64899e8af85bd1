/*
 * Shows one group's recommended channels as toggle chips and records each toggle as a channel
 * favourite. The constructor marks every item with isClick true, which this adapter treats as
 * unselected. A tap flips the flag, restyles the chip and calls saveCollectChannel or
 * cancelCollectChannel. Those write to the local database when the stored user id is empty and
 * otherwise post to the server. After each toggle the listener given to
 * setFirstRecommendItemClickListener receives the position, the new flag, the id and the key, so
 * it must be set before any tap.
 */
package ai.mychannel.android.phone.adapter;

import ai.mychannel.android.phone.R;
import ai.mychannel.android.phone.app.App;
import ai.mychannel.android.phone.bean.ChannelCollectBean;
import ai.mychannel.android.phone.bean.LoginRecommendBean;
import ai.mychannel.android.phone.net.BaseObserver;
import ai.mychannel.android.phone.net.RequestUtils;
import ai.mychannel.android.phone.sharedpreference.LoginData;
import ai.mychannel.android.phone.sharedpreference.db.LocalArticlesDao;
import ai.mychannel.android.phone.sharedpreference.db.LocalChannelsBean;
import ai.talbevan.ttcloud.sdk.util.GsonUtil;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FirstRecommendRVAdapter extends RecyclerView.Adapter<FirstRecommendRVAdapter.FirstRecommendRVViewHolder> {

	private Context mContext;
	/**
	 * The constructor and the click handler set isClick on these same item objects, so the
	 * caller's list sees every flag change.
	 */
	private List<LoginRecommendBean.DataBeanX.DataBean> dataBean;// 首次推荐频道一级标签

	/**
	 * Read only on the empty-user-id path, to insert or delete a favourite channel locally.
	 */
	private LocalArticlesDao localArticlesDao;//本地数据库

	public FirstRecommendRVAdapter(Context mContext, List<LoginRecommendBean.DataBeanX.DataBean> datas) {
		this.mContext = mContext;

		//1.设置全部频道的选择状态为没选中
		if (datas != null && datas.size() != 0) {
			// Resets every item to isClick true, the unselected style, so a new adapter starts
			// with nothing picked even if the items were toggled earlier.
			for (int i = 0; i < datas.size(); i++) {
				datas.get(i).setIsClick(true);
			}
		}

		//2.设置数据源
		dataBean = datas;

		localArticlesDao = new LocalArticlesDao(mContext);
	}

	@NonNull
	@Override
	public FirstRecommendRVViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		View itemView = LayoutInflater.from(mContext).inflate(R.layout
				.first_recommend_item_rv_item_layout, parent, false);
		FirstRecommendRVViewHolder viewHolder = new FirstRecommendRVViewHolder(itemView);
		return viewHolder;
	}

	@Override
	public void onBindViewHolder(@NonNull FirstRecommendRVViewHolder holder, final int position) {
		holder.firstRecommendRVText.setText(dataBean.get(position).getName());

		//没选中
		if (dataBean.get(position).getIsClick()) {
			holder.firstRecommendRVText.setBackgroundResource(R.drawable.edit_recycler_view_item_bg);
			holder.firstRecommendRVText.setTextColor(Color.rgb(51, 51, 51));
		} else {
			//选中
			holder.firstRecommendRVText.setBackgroundResource(R.drawable.tsd_shape_pubsh_blue);
			holder.firstRecommendRVText.setTextColor(Color.WHITE);
		}

		// The listener keeps the position and holder from this bind and reads the flag at tap time
		// to decide whether the tap selects or deselects.
		holder.item.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				//没选中
				if (dataBean.get(position).getIsClick()) {
					//设置选中
					saveCollectChannel(dataBean.get(position));
					// The flag and style change right after the favourite call is issued; on the
					// server path they do not wait for the response.
					dataBean.get(position).setIsClick(false);
					holder.firstRecommendRVText.setBackgroundResource(R.drawable.tsd_shape_pubsh_blue);
					holder.firstRecommendRVText.setTextColor(Color.WHITE);
				} else {
					//取消频道收藏
					cancelCollectChannel(dataBean.get(position));
					// Returns to the unselected state; cancelCollectChannel removes by the same
					// channel key that saving stored.
					dataBean.get(position).setIsClick(true);
					holder.firstRecommendRVText.setBackgroundResource(R.drawable.edit_recycler_view_item_bg);
					holder.firstRecommendRVText.setTextColor(Color.rgb(51, 51, 51));
				}

				//点击item接口回调
				mClickListener.firstRecommendItemClick(position, dataBean.get(position).getIsClick(),
						dataBean.get(position).getId(),
						dataBean.get(position).getKey());
			}
		});
	}

	@Override
	public int getItemCount() {
		// A null or empty list gives 0, so a group with no data shows no chips.
		return dataBean != null && dataBean.size() > 0 ? dataBean.size() : 0;
	}

	/**
	 * Holds the chip text and the root view; the whole root is the click target.
	 */
	class FirstRecommendRVViewHolder extends RecyclerView.ViewHolder {
		TextView firstRecommendRVText;//首次推荐一级标签文字

		View item;// 根布局

		public FirstRecommendRVViewHolder(View itemView) {
			super(itemView);
			firstRecommendRVText = itemView.findViewById(R.id.first_recommend_rv_item_text);
			item = itemView;
		}
	}

	//首次推荐一级标签Item点击接口
	public interface FirstRecommendItemClickListener {
		/**
		 * isClick carries the flag after the toggle, so false means the item was just selected.
		 */
		void firstRecommendItemClick(int position, boolean isClick, int id, String key);
	}

	public FirstRecommendItemClickListener mClickListener;

	public void setFirstRecommendItemClickListener
			(FirstRecommendItemClickListener clickListener) {
		this.mClickListener = clickListener;
	}

	//收藏、取消频道逻辑
	//==============================================================================================

	//取消频道收藏
	private void cancelCollectChannel(LoginRecommendBean.DataBeanX.DataBean dataBean) {
		// An empty stored user id sends the removal to the local database by channel key; any
		// other id sends it to the server.
		if ("".equals(LoginData.getInstances().getUserId())) {
			localArticlesDao.deleteChannel(dataBean.getKey());
		} else {
			requestChannelCancelCollect(dataBean);
		}
	}

	//收藏频道
	private void saveCollectChannel(LoginRecommendBean.DataBeanX.DataBean dataBean) {
		// With an empty user id, a LocalChannelsBean is inserted that holds the channel key and
		// the whole item serialized to JSON by Gson; otherwise the collect request is posted.
		if ("".equals(LoginData.getInstances().getUserId())) {
			LocalChannelsBean localChannelsBean = new LocalChannelsBean();
			localChannelsBean.setIsCollect(1);
			localChannelsBean.setChannelId(dataBean.getKey());
			localChannelsBean.setChannel(GsonUtil.GsonString(dataBean));
			localArticlesDao.insertChannel(localChannelsBean);
		} else {
			requestChannelCollect(dataBean);
		}
	}

	//用户登录，取消频道收藏
	private void requestChannelCancelCollect(LoginRecommendBean.DataBeanX.DataBean dataBean) {
		// Form fields: user id, channel key, system_type fixed at "1", the app version name and
		// the App.qudao value.
		Map<String, String> map = new HashMap<>(1);
		map.put("uid", LoginData.getInstances().getUserId());
		map.put("channel_id", dataBean.getKey());
		map.put("system_type", "1");
		map.put("edition", App.versionName);
		map.put("qudao", App.qudao);

		// The reply is parsed into ChannelCollectBean, but neither response code nor a failure
		// alters the chip, which was already restyled on tap.
		RequestUtils.postField("api/v1/collection_del", map, new BaseObserver() {
			@Override
			public void onSuccess(String json) {
				ChannelCollectBean channelCollectBean = GsonUtil.GsonToBean(json, ChannelCollectBean.class);

				switch (channelCollectBean.getCode()) {
					case 1:
						break;
					case 0:
						break;
				}
			}

			@Override
			public void onFailure(Throwable e, String errorMsg) {
			}
		});
	}

	//用户登录，收藏频道
	private void requestChannelCollect(LoginRecommendBean.DataBeanX.DataBean dataBean) {
		// Sends the same fields as the removal request, to the collection endpoint instead of
		// collection_del.
		Map<String, String> map = new HashMap<>(1);
		map.put("uid", LoginData.getInstances().getUserId());
		map.put("channel_id", dataBean.getKey());
		map.put("system_type", "1");
		map.put("edition", App.versionName);
		map.put("qudao", App.qudao);

		RequestUtils.postField("api/v1/collection", map, new BaseObserver() {
			@Override
			public void onSuccess(String json) {
				ChannelCollectBean channelCollectBean = GsonUtil.GsonToBean(json, ChannelCollectBean.class);

				switch (channelCollectBean.getCode()) {
					case 1:
						break;
					case 0:
						break;
				}
			}

			@Override
			public void onFailure(Throwable e, String errorMsg) {
			}
		});
	}
//==============================================================================================
}
