/*
 * Shows recommendation groups as rows, each with a fixed icon, the group's nickname and a nested
 * four-column grid built by a new FirstRecommendRVAdapter on every bind. Taps in any nested grid
 * update one shared list of selected items, which is passed whole to the
 * FirstRecommendClickListener after each change. setLoginRecommendData sets the groups and redraws
 * the list, and the listener must be set before a tap reaches it.
 */
package ai.mychannel.android.phone.adapter;

import ai.mychannel.android.phone.R;
import ai.mychannel.android.phone.bean.LoginRecommendBean;
import ai.mychannel.android.phone.utils.GridEntrust;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class LoginRecommendAdapter extends RecyclerView.Adapter<LoginRecommendAdapter.LoginRecommendViewHolder> {

	private Context mContext;

	/**
	 * Null until setLoginRecommendData is called; getItemCount treats null as zero rows.
	 */
	private List<LoginRecommendBean.DataBeanX> dataBean;
	private int selectNum;// 一般标签选择数量

	public LoginRecommendAdapter(Context context) {
		this.mContext = context;
	}

	@NonNull
	@Override
	public LoginRecommendViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		View itemView = LayoutInflater.from(mContext).inflate(R.layout.first_recommend_item_layout, parent, false);
		LoginRecommendViewHolder viewHolder = new LoginRecommendViewHolder(itemView);
		viewHolder.firstRecommendRV.addItemDecoration(new GridEntrust(1, 0, 0));
		return viewHolder;
	}

	@Override
	public void onBindViewHolder(@NonNull LoginRecommendViewHolder holder, final int position) {
		holder.firstRecommendIcon.setImageResource(R.drawable.first_recommend_icon);
		holder.firstRecommendTitle.setText(dataBean.get(position).getNickname());

		//适配子列表数据
		final List<LoginRecommendBean.DataBeanX.DataBean> datas = dataBean.get(position).getData();

		// Creating the child adapter resets every item in this group to unselected, so a rebound
		// row shows its chips as unselected while the shared list can still hold them.
		FirstRecommendRVAdapter adapter = new FirstRecommendRVAdapter(mContext, datas);
		// The item decoration is added once when the holder is created, so recycled rows keep
		// their spacing.
		holder.firstRecommendRV.setLayoutManager(new GridLayoutManager(mContext, 4));
		holder.firstRecommendRV.setAdapter(adapter);
		adapter.setFirstRecommendItemClickListener(new FirstRecommendRVAdapter.FirstRecommendItemClickListener() {
			@Override
			public void firstRecommendItemClick(int pos, boolean isClick, int id, String key) {

				// The child adapter flips isClick before calling back, so false here means just
				// selected. E.g. tapping an unselected chip saves it, sets isClick false and
				// reaches this branch, which adds it.
				if (!(datas.get(pos).getIsClick())) {
					//选中
					list.add(datas.get(pos));
					mClickListener.firstRecommendClickListener(pos, list);
				} else {
					//没选中
					list.remove(datas.get(pos));
					mClickListener.firstRecommendClickListener(pos, list);
				}
			}
		});
	}

	@Override
	public int getItemCount() {
		return dataBean != null && dataBean.size() != 0 ? dataBean.size() : 0;
	}

	class LoginRecommendViewHolder extends RecyclerView.ViewHolder {
		ImageView firstRecommendIcon;//首次推荐一级标签Icon
		TextView firstRecommendTitle;//首次推荐一级标签标题
		RecyclerView firstRecommendRV;//首次推荐一级标签列表

		public LoginRecommendViewHolder(View itemView) {
			super(itemView);
			firstRecommendIcon = itemView.findViewById(R.id.first_recommend_icon);
			firstRecommendTitle = itemView.findViewById(R.id.first_recommend_title);
			firstRecommendRV = itemView.findViewById(R.id.first_recommend_rv);
		}
	}

	/**
	 * Keeps the given list reference instead of copying it, then redraws every row.
	 */
	public void setLoginRecommendData(List<LoginRecommendBean.DataBeanX> dataBean) {
		this.dataBean = dataBean;
		notifyDataSetChanged();
	}

	public interface FirstRecommendClickListener {
		void firstRecommendClickListener(int position, List<LoginRecommendBean.DataBeanX.DataBean> dataBean);
	}

	public FirstRecommendClickListener mClickListener;

	public void setFirstRecommendClickListener(FirstRecommendClickListener clickListener) {
		this.mClickListener = clickListener;
	}

	/**
	 * One list for all groups, so selections from different rows accumulate together; the listener
	 * receives this same instance, not a copy.
	 */
	List<LoginRecommendBean.DataBeanX.DataBean> list = new ArrayList<>();

}
