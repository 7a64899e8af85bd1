/*
 * Connects ChildCommentsListActivity's annotated fields and its click handler to the view
 * hierarchy, and later undoes that. The constructor finds each required view under source and
 * assigns it to the matching field of target. It then wires four clickable views so that their
 * clicks reach target.onClick through a debouncing listener. Those four views are kept in fields
 * so that unbind can detach their listeners; unbind then clears the target reference and every
 * bound field.
 */
package ai.mychannel.android.phone.activity.comment;

import ai.mychannel.android.phone.R;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ChildCommentsListActivity_ViewBinding implements Unbinder
{
	private ChildCommentsListActivity target;

	/**
	 * Kept only so unbind can remove the click listener. There is one field per clickable view:
	 * close, content row, collect and share, in that order.
	 */
	private View view2131231590;
	private View view2131231396;
	private View view2131231091;
	private View view2131231100;

	@UiThread
	public ChildCommentsListActivity_ViewBinding(ChildCommentsListActivity target)
	{
		// Activity form: the window's decor view serves as the root for every lookup.
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public ChildCommentsListActivity_ViewBinding(final ChildCommentsListActivity target, View source)
	{
		this.target = target;

		View view;
		// findRequiredViewAsType fails when the view is missing or has another type; the quoted
		// string names the field in that error.
		target.titleReplyCount = Utils.findRequiredViewAsType(source, R.id.tv_reply_count, "field 'titleReplyCount'", TextView.class);
		target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
		target.tvUserNick = Utils.findRequiredViewAsType(source, R.id.tv_user_nick, "field 'tvUserNick'", TextView.class);
		target.tvWidgetTime = Utils.findRequiredViewAsType(source, R.id.tv_widget_time, "field 'tvWidgetTime'", TextView.class);
		target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
		target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
		target.tvCommentNum = Utils.findRequiredViewAsType(source, R.id.tv_comment_num, "field 'tvCommentNum'", TextView.class);
		target.llRight = Utils.findRequiredViewAsType(source, R.id.ll_right, "field 'llRight'", LinearLayout.class);
		target.childCommentSmartRefresh = Utils.findRequiredViewAsType(source, R.id.child_comment_smart_refresh, "field 'childCommentSmartRefresh'", SmartRefreshLayout.class);
		view = Utils.findRequiredView(source, R.id.tv_close, "method 'onClick'");
		view2131231590 = view;
		// All four listeners forward to the same target.onClick, which switches on the view id.
		// The debouncing base class calls doClick.
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View p0)
			{
				target.onClick(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.rl_content1, "method 'onClick'");
		view2131231396 = view;
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View p0)
			{
				target.onClick(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.iv_collect, "method 'onClick'");
		view2131231091 = view;
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View p0)
			{
				target.onClick(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.iv_share, "method 'onClick'");
		view2131231100 = view;
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View p0)
			{
				target.onClick(p0);
			}
		});
	}

	@Override
	@CallSuper
	public void unbind()
	{
		ChildCommentsListActivity target = this.target;
		// A second unbind throws, because the first one already set target to null.
		if (target == null)
		{
			throw new IllegalStateException("Bindings already cleared.");
		}
		this.target = null;

		// Nulling the fields drops the activity's references to its views after unbinding.
		target.titleReplyCount = null;
		target.ivAvatar = null;
		target.tvUserNick = null;
		target.tvWidgetTime = null;
		target.tvContent = null;
		target.recyclerview = null;
		target.tvCommentNum = null;
		target.llRight = null;
		target.childCommentSmartRefresh = null;

		view2131231590.setOnClickListener(null);
		view2131231590 = null;
		view2131231396.setOnClickListener(null);
		view2131231396 = null;
		view2131231091.setOnClickListener(null);
		view2131231091 = null;
		view2131231100.setOnClickListener(null);
		view2131231100 = null;
	}
}
