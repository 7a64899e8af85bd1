/*
 * Shows one comment and its reply thread for an article, and lets the user post replies. onCreate
 * binds the views and reads the article and the parent comment from the launching Intent. It then
 * builds the list adapter, which fires the first page request; every list request and every post
 * carries the parent comment's id as "yid". Each page that arrives also redraws the header from
 * the parent comment. Posting from either dialog shows a spinner and sends to the comment
 * endpoint; on success it resets pageNum to 1 and reloads in refresh mode.
 */
package ai.mychannel.android.phone.activity.comment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import ai.talbevan.statusbarutil.StatusBarUtil;
import ai.talbevan.ttcloud.api.ReadNewsActivityListener;
import ai.talbevan.ttcloud.api.TtCloudManager;
import ai.talbevan.ttcloud.sdk.domain.Article;
import ai.talbevan.ttcloud.sdk.domain.Comment;
import ai.talbevan.ttcloud.sdk.util.TimeUtil;
import ai.talbevan.ttcloud.sdk.util.ToastUtil;
import ai.talbevan.ttcloud.sdk.widget.EditDialog;
import ai.talbevan.ttcloud.sdk.widget.InputDailog;
import ai.talbevan.ttcloud.sdk.widget.kprogresshud.KProgressHUD;
import ai.mychannel.android.phone.R;
import ai.mychannel.android.phone.activity.BaseActivity;
import ai.mychannel.android.phone.adapter.comment.CommentsListAdapter;
import ai.mychannel.android.phone.bean.comment.CommentBean;
import ai.mychannel.android.phone.bean.comment.CommentsListBean;
import ai.mychannel.android.phone.fragment.MyChannelFragment;
import ai.mychannel.android.phone.net.BaseObserver;
import ai.mychannel.android.phone.net.RequestUtils;
import ai.mychannel.android.phone.sharedpreference.LoginData;
import ai.talbevan.ttcloud.sdk.util.GsonUtil;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChildCommentsListActivity extends BaseActivity implements InputDailog.OnClickListener
{
	@BindView(R.id.tv_reply_count)
	TextView titleReplyCount;
	@BindView(R.id.iv_avatar)
	ImageView ivAvatar;
	@BindView(R.id.tv_user_nick)
	TextView tvUserNick;
	@BindView(R.id.tv_widget_time)
	TextView tvWidgetTime;
	@BindView(R.id.tv_content)
	TextView tvContent;
	@BindView(R.id.recyclerview)
	RecyclerView recyclerview;
	@BindView(R.id.tv_comment_num)
	TextView tvCommentNum;
	@BindView(R.id.ll_right)
	LinearLayout llRight;
	@BindView(R.id.child_comment_smart_refresh)
	SmartRefreshLayout childCommentSmartRefresh;
	/**
	 * Both come from Intent extras in initData. Requests return early when article is null, but
	 * they read dataBean without a check, so it must be present.
	 */
	Article article;
	CommentsListBean.DataBean dataBean;
	private CommentsListAdapter commentsListAdapter;
	/**
	 * Last page requested: it starts at 1, each load-more adds one (taken back if that page is
	 * not loaded), and each successful post sets it back to 1.
	 */
	private int pageNum = 1;
	private ReadNewsActivityListener mReadNewsActivityListener;
	private KProgressHUD mHud;
	private EditDialog mEditDialog;
	private ChildEditDialog mChildEditDialog;
	/**
	 * Shared circle-crop options for the header avatar; setData applies error() to this same
	 * instance each time it runs.
	 */
	private RequestOptions options = RequestOptions.circleCropTransform();

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.child_comment_layout);
		ButterKnife.bind(this);
		StatusBarUtil.setColor(this, Color.TRANSPARENT, 0);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
		{
			View decorView = getWindow().getDecorView();
			decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
		}
		// Order matters: initView creates the HUD and fetches the login listener, and initData
		// loads article and dataBean. initAdapter runs last because it sends the first request,
		// which reads all of these.
		initView();
		initData();
		initAdapter();
	}

	private void initView()
	{
		mHud = KProgressHUD.create(this)
				.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
				.setDetailsLabel("加载中...");
		mReadNewsActivityListener = TtCloudManager.getReadNewsActivityListener();
		llRight.setVisibility(View.GONE);
	}

	private void initCommentList()
	{
		// Page 1 is requested in mode 0 before the load-more listener is attached.
		requestCommentsData(pageNum, 0);
		childCommentSmartRefresh.setOnLoadmoreListener(new OnLoadmoreListener()
		{
			@Override
			public void onLoadmore(RefreshLayout refreshlayout)
			{
				// Each load-more moves to the next page in mode 0. finishLoadmore is called as
				// soon as the request is sent, without waiting for its result.
				pageNum++;
				requestCommentsData(pageNum, 0);
				childCommentSmartRefresh.finishLoadmore();
			}
		});
	}

	/**
	 * Posts uid, channel id, article iid, parent id (yid), page and a page size of 10 to the list
	 * endpoint. A type of 1 passes the returned data to the adapter's refreshData; any other value
	 * passes it to setData. In both cases the header is redrawn afterwards. A non-zero code, null
	 * data or a failure leaves the list and header as they were.
	 */
	public void requestCommentsData(final int page, final int type)
	{
		if (article == null)
		{
			return;
		}
		Map<String, String> map = new HashMap<>(1);
		map.put("uid", LoginData.getInstances().getUserId());
		map.put("channel_id", "" + MyChannelFragment.channelId);
		map.put("article_id", article.getIid());
		map.put("yid", dataBean.getId() + "");
		map.put("page", String.valueOf(page));
		map.put("page_size", "10");
		RequestUtils.postField("api/v1/comment_lst", map, new BaseObserver()
		{
			@Override
			public void onSuccess(String data)
			{
				CommentsListBean commentsListBean = GsonUtil.GsonToBean(data, CommentsListBean.class);
				if (commentsListBean.getCode() == 0)
				{
					if (commentsListBean.getData() != null)
					{
						if (type == 1)
						{
							commentsListAdapter.refreshData(commentsListBean.getData());
						}
						else
						{
							commentsListAdapter.setData(commentsListBean.getData());
						}
						setData(commentsListBean.getData());
					}
				}
				else if (page > 1 && page == pageNum)
				{
					pageNum--;
				}
			}

			@Override
			public void onFailure(Throwable e, String errorMsg)
			{
				if (page > 1 && page == pageNum)
				{
					pageNum--;
				}
			}
		});
	}

	private void initAdapter()
	{
		commentsListAdapter = new CommentsListAdapter(this);
		commentsListAdapter.setFromClass("ChildCommmentListActivity");
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
		linearLayoutManager.setSmoothScrollbarEnabled(true);
		linearLayoutManager.setAutoMeasureEnabled(true);
		recyclerview.setLayoutManager(linearLayoutManager);
		recyclerview.setHasFixedSize(true);
		recyclerview.setNestedScrollingEnabled(false);
		recyclerview.setLayoutManager(linearLayoutManager);
		recyclerview.setAdapter(commentsListAdapter);
		// The first request and the item-click hookup need commentsListAdapter, so they run only
		// after it has been created and attached.
		initCommentList();
		initCommentListener();
	}

	private void initCommentListener()
	{
		commentsListAdapter.setOnCommentsItemClickListener(new CommentsListAdapter.OnCommentsItemClickListener()
		{
			@Override
			public void onCommentsItemClick(CommentsListBean.DataBean data, int position)
			{
				// Tapping a reply opens the reply dialog (mode 2), aimed at that reply.
				startComment(2, data);
			}
		});
	}

	/**
	 * type 1 opens EditDialog with this activity as its listener (see onPublishClick). type 2
	 * opens ChildEditDialog for data and handles its publish inline. Any other value does nothing.
	 * Each call creates a new dialog and overwrites the field that the success handlers later
	 * dismiss.
	 */
	private void startComment(int type, final CommentsListBean.DataBean data)
	{
		if (type == 1)
		{
			mEditDialog = new EditDialog();
			mEditDialog.show(getSupportFragmentManager());
			mEditDialog.setOnClickListener(this);
		}
		else if (type == 2)
		{
			mChildEditDialog = new ChildEditDialog();
			mChildEditDialog.setDataBean(data);
			mChildEditDialog.show(getSupportFragmentManager());
			mChildEditDialog.setOnClickListener(new ChildEditDialog.OnClickListener()
			{
				@Override
				public void onChildPublishClick(CommentsListBean.DataBean dataBean, Comment comment, String content)
				{
					// An empty user id sends the user to login first, but only when the SDK
					// supplied a listener; with no listener the post goes ahead.
					if ((mReadNewsActivityListener != null) && (LoginData.getInstances().getUserId().equals("")))
					{
						mReadNewsActivityListener.goToLogin(ChildCommentsListActivity.this);
						return;
					}
					// Whitespace-only text is rejected with a toast, and the dialog stays open.
					if (TextUtils.isEmpty(content.trim()))
					{
						ToastUtil.showShort(ChildCommentsListActivity.this, "评论内容不能为空!");
						return;
					}
					sendChildCommentData(dataBean, content);
				}
			});
		}
	}

	/**
	 * Replies to the reply data: pid and puid come from that reply and its author, and yid from
	 * the parent comment shown in the header.
	 */
	private void sendChildCommentData(CommentsListBean.DataBean data, final String content)
	{
		if (article == null)
		{
			return;
		}
		showLoading();
		Map<String, String> map = new HashMap<>(1);
		map.put("uid", LoginData.getInstances().getUserId());
		map.put("channel_id", "" + MyChannelFragment.channelId);
		map.put("article_id", article.getIid());
		map.put("comment", content);
		map.put("pid", data.getId() + "");
		map.put("puid", data.getUser().getId() + "");
		map.put("yid", dataBean.getId() + "");
		RequestUtils.postField("api/v1/comment", map, new BaseObserver()
		{
			@Override
			public void onSuccess(String data)
			{
				CommentBean commentBean = GsonUtil.GsonToBean(data, CommentBean.class);
				if (commentBean.getCode() == 0)
				{
					CommentsListBean.DataBean childDataBean = new CommentsListBean.DataBean();
					CommentsListBean.DataBean.UserBean userBean = new CommentsListBean.DataBean.UserBean();
					userBean.setAvatar_url(LoginData.getInstances().getAvatarUrl());
					userBean.setNickname(LoginData.getInstances().getNickName());
					childDataBean.setUser(userBean);
					childDataBean.setComment(content);
					childDataBean.setPnum(0);
					sendChildCommentSuccess();
				}
				else
				{
					showErrorView();
				}
			}

			@Override
			public void onFailure(Throwable e, String errorMsg)
			{
				showErrorView();
			}
		});
	}

	/**
	 * Closes the spinner and the reply dialog, then reloads from page 1 in refresh mode so the new
	 * reply appears in the list.
	 */
	private void sendChildCommentSuccess()
	{
		hideLoading();
		mChildEditDialog.dismiss();
		pageNum = 1;
		requestCommentsData(pageNum, 1);
	}

	private void initData()
	{
		// Both extras are cast from Serializable. A missing "article" extra leaves article null,
		// and then no request is ever sent.
		article = (Article)getIntent().getSerializableExtra("article");
		dataBean = (CommentsListBean.DataBean)getIntent().getSerializableExtra("comment");
	}

	@OnClick({ R.id.tv_close, R.id.rl_content1, R.id.iv_collect, R.id.iv_share })
	public void onClick(View v)
	{
		switch (v.getId())
		{
			// Collect and share are bound to this handler but do nothing.
			case R.id.iv_collect:
			case R.id.iv_share:
				break;

			case R.id.tv_close:
				finish();
				break;
			case R.id.rl_content1:
				// The input row opens the top-level dialog (mode 1), which replies to the parent
				// comment itself.
				startComment(1, dataBean);
				break;
		}
	}

	public void setData(List<CommentsListBean.DataBean> list)
	{
		// The count is the number of items the adapter now holds, so 3 items give "3条回复", and a
		// null list gives 0.
		titleReplyCount.setText(commentsListAdapter.getData() == null ? "0条回复"
				:commentsListAdapter.getData().size() + "条回复");
		Glide.with(this)
				.load(dataBean.getUser().getAvatar_url())
				.apply(options.error(R.drawable.user_default_avatar))
				.into(ivAvatar);
		String nickName = dataBean.getUser().getNickname();
		String phoneNum = dataBean.getUser().getPhone_number();
		// With a null or empty nickname, the phone number is masked, keeping characters 0–2 and
		// 7–10: "12345678901" becomes "123****8901". An empty phone number gives a fixed
		// placeholder instead. The masking assumes at least 11 characters.
		if ((nickName == null) || nickName.equals(""))
		{
			if (phoneNum.equals(""))
			{
				nickName = "匿名";
			}
			else
			{
				nickName = phoneNum.substring(0, 3) + "****" + phoneNum.substring(7, 11);
			}
		}
		tvUserNick.setText(nickName);
		// A null creation time is passed to TimeUtil.getNiceDate as "".
		String createdAt = dataBean.getCreated_at() == null ? "" : dataBean.getCreated_at();
		String uploadTime = TimeUtil.getNiceDate(createdAt);
		tvWidgetTime.setText(uploadTime);
		tvContent.setText(dataBean.getComment());
	}

	/**
	 * Publish handler for the EditDialog opened in mode 1. It applies the same login and
	 * empty-text checks as the reply dialog, then posts to the parent comment.
	 */
	@Override
	public void onPublishClick(Comment comment, String content)
	{
		if ((mReadNewsActivityListener != null) && (LoginData.getInstances().getUserId().equals("")))
		{
			mReadNewsActivityListener.goToLogin(this);
			return;
		}
		if (TextUtils.isEmpty(content.trim()))
		{
			ToastUtil.showShort(this, "评论内容不能为空!");
			return;
		}
		sendCommentData(content);
	}

	/**
	 * Same request as sendChildCommentData, except that pid and puid are empty strings, so the
	 * post is linked to the parent only through yid.
	 */
	private void sendCommentData(final String content)
	{
		if (article == null)
		{
			return;
		}
		showLoading();
		Map<String, String> map = new HashMap<>(1);
		map.put("uid", LoginData.getInstances().getUserId());
		map.put("channel_id", "" + MyChannelFragment.channelId);
		map.put("article_id", article.getIid());
		map.put("comment", content);
		map.put("pid", "");
		map.put("puid", "");
		map.put("yid", dataBean.getId() + "");
		RequestUtils.postField("api/v1/comment", map, new BaseObserver()
		{
			@Override
			public void onSuccess(String data)
			{
				CommentBean commentBean = GsonUtil.GsonToBean(data, CommentBean.class);
				if (commentBean.getCode() == 0)
				{
					CommentsListBean.DataBean newComment = new CommentsListBean.DataBean();
					CommentsListBean.DataBean.UserBean userBean = new CommentsListBean.DataBean.UserBean();
					userBean.setAvatar_url(LoginData.getInstances().getAvatarUrl());
					userBean.setNickname(LoginData.getInstances().getNickName());
					newComment.setUser(userBean);
					newComment.setComment(content);
					newComment.setPnum(0);
					sendCommentSuccess(newComment);
				}
				else
				{
					showErrorView();
				}
			}

			@Override
			public void onFailure(Throwable e, String errorMsg)
			{
				showErrorView();
			}
		});
	}

	/**
	 * Closes the HUD and says the post failed. The isFinishing check keeps the HUD untouched while
	 * the activity is closing.
	 */
	public void showErrorView()
	{
		if (!isFinishing())
		{
			mHud.dismiss();
			ToastUtil.showShort(this, "评论失败");
		}
	}

	private void showLoading()
	{
		if (!isFinishing())
		{
			mHud.show();
		}
	}

	public void hideLoading()
	{
		if (!isFinishing())
		{
			mHud.dismiss();
		}
	}

	/**
	 * Dismisses the mode-1 dialog, then reloads page 1 in refresh mode, in the same way as
	 * sendChildCommentSuccess.
	 */
	private void sendCommentSuccess(CommentsListBean.DataBean commentBean)
	{
		hideLoading();
		mEditDialog.dismiss();
		pageNum = 1;
		requestCommentsData(pageNum, 1);
	}
}
