/*
 * Bottom-sheet input dialog for replying to a single comment. bindView finds the text box and the
 * publish button. It posts this object so run() can focus the box and open the soft keyboard, and
 * it watches edits to recolour the button. A publish tap with non-empty text passes three things
 * to the registered listener: the bean from setDataBean, the optional Comment from newInstance
 * arguments and the raw text. The dialog never sends anything itself or closes itself on publish.
 * dismiss hides the keyboard before closing.
 */
package ai.mychannel.android.phone.activity.comment;

import ai.talbevan.bottomdialog.BaseBottomDialog;
import ai.talbevan.ttcloud.sdk.domain.Comment;
import ai.talbevan.ttcloud.sdk.util.ContextHolder;
import ai.talbevan.ttcloud.sdk.util.KeyBoardUtil;
import ai.talbevan.ttcloud.sdk.util.ToastUtil;
import ai.mychannel.android.phone.R;
import ai.mychannel.android.phone.bean.comment.CommentsListBean;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

/**
 * 描述：子回复输入框
 */

public class ChildEditDialog extends BaseBottomDialog implements Runnable, View.OnClickListener
{
	private static final String ARG_PARAM1 = "arg_param1";
	private EditText et_comment;
	private TextView btn_publish;
	private Comment mComment;
	private CommentsListBean.DataBean dataBean;
	private OnClickListener mClickListener;
	private TextView tv_content;

	public void setDataBean(CommentsListBean.DataBean dataBean)
	{
		this.dataBean = dataBean;
	}

	public ChildEditDialog()
	{

	}

	/**
	 * Stores the Comment under ARG_PARAM1 so that onCreate can restore it into mComment. With the
	 * no-argument constructor, mComment stays null.
	 */
	public static ChildEditDialog newInstance(Comment param1)
	{
		ChildEditDialog fragment = new ChildEditDialog();
		Bundle args = new Bundle();
		args.putSerializable(ARG_PARAM1, param1);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		if (getArguments() != null)
		{
			mComment = (Comment)getArguments().getSerializable(ARG_PARAM1);
		}
	}

	@Override
	public void bindView(View view)
	{
		et_comment = (EditText)view.findViewById(R.id.et_comment);
		btn_publish = (TextView)view.findViewById(R.id.btn_publish);
		// Posting defers run() until the view has been attached, so the focus request and
		// showSoftInput can take effect.
		et_comment.post(this);
		btn_publish.setOnClickListener(this);
		et_comment.addTextChangedListener(new MyTextWatcher());
	}

	@Override
	public void run()
	{
		showSoftInput(et_comment);
	}

	public void showSoftInput(View view)
	{
		// Uses the application context from ContextHolder and returns silently if no input manager
		// is available.
		Context context = ContextHolder.getContext();
		InputMethodManager imm = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm == null)
		{
			return;
		}
		view.setFocusable(true);
		view.setFocusableInTouchMode(true);
		view.requestFocus();
		imm.showSoftInput(view, 0);
	}

	@Override
	public void onClick(View v)
	{
		Editable text = et_comment.getText();
		// Empty text is ignored. Whitespace-only text is passed on and left to the listener to
		// check. Without a listener the tap does nothing.
		if (!TextUtils.isEmpty(text))
		{
			String str = text.toString();
			if (mClickListener != null)
			{
				mClickListener.onChildPublishClick(dataBean, mComment, str);
			}
		}
	}

	@Override
	public void dismiss()
	{
		// The keyboard is hidden before super.dismiss, while et_comment is still attached.
		KeyBoardUtil.hide(et_comment);
		super.dismiss();
	}

	public void setOnClickListener(OnClickListener clickListener)
	{
		mClickListener = clickListener;
	}

	@Override
	public int getLayoutRes()
	{
		return R.layout.tsd_dialog_input;
	}

	/**
	 * temp keeps the text reference given to beforeTextChanged. afterTextChanged reads its length:
	 * 0 gives the gray background and anything else the blue one. A length above 100 shows a toast
	 * but leaves the text as typed.
	 */
	private class MyTextWatcher implements TextWatcher
	{
		private CharSequence temp;

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after)
		{
			temp = s;
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count)
		{
		}

		@Override
		public void afterTextChanged(Editable s)
		{
			if (temp.length() == 0)
			{
				btn_publish.setBackgroundResource(R.drawable.tsd_shape_pubsh_gay);
			}
			else
			{
				btn_publish.setBackgroundResource(R.drawable.tsd_shape_pubsh_blue);
			}
			if (temp.length() > 100)
			{
				ToastUtil.showShort(ContextHolder.getContext(), "输入的字数已超过限制");
			}
		}
	}

	public interface OnClickListener
	{
		void onChildPublishClick(CommentsListBean.DataBean dataBean, Comment comment, String str);
	}
}
