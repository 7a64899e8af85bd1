/*
 * Shows one comment as a header with its replies in a list below it, and lets the user post a
 * reply. newInstance stores the comment and article as arguments. onCreate reads them back,
 * onActivityCreated binds the views, draws the header and creates the presenter. The presenter
 * reports back through the SecondCommentView callbacks, which fill the adapter and update the
 * reply count. A tap on the header, the empty view or a reply row opens an EditDialog. Publishing
 * from that dialog goes to the presenter, and on success the new reply is put at the top of the
 * list.
 */
package ai.talbevan.ttcloud.sdk.view.fragment;

import ai.talbevan.brvah.adapter.base.BaseQuickAdapter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import ai.talbevan.ttcloud.sdk.data.source.TalbeVanRepository;
import ai.talbevan.ttcloud.sdk.data.source.local.TalbeVanLocalDataSource;
import ai.talbevan.ttcloud.sdk.data.source.remote.TalbeVanRemoteDataSource;
import ai.talbevan.ttcloud.sdk.domain.Article;
import ai.talbevan.ttcloud.sdk.domain.Comment;
import ai.talbevan.ttcloud.sdk.presenter.SecondCommentPresenter;
import ai.talbevan.ttcloud.sdk.util.ContextHolder;
import ai.talbevan.ttcloud.sdk.util.TimeUtil;
import ai.talbevan.ttcloud.sdk.view.SecondCommentView;
import ai.talbevan.ttcloud.sdk.view.adapter.ContentListAdapter;
import ai.talbevan.ttcloud.sdk.widget.EditDialog;
import ai.talbevan.ttcloud.sdk.widget.InputDailog;
import ai.talbevan.ttcloud.sdk.widget.kprogresshud.KProgressHUD;
import ai.mychannel.android.phone.R;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

public class SecondCommentFragment extends Fragment implements View.OnClickListener, SecondCommentView,
        BaseQuickAdapter.OnItemClickListener, InputDailog.OnClickListener {

    /**
     * ARG_PARAM1 holds the Comment and ARG_PARAM2 holds the Article; newInstance and onCreate must
     * keep this pairing.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Load-type codes the presenter passes to loadCommentListSuccess; only FIRST_LOAD is tested in
     * this class.
     */
    public static final int FIRST_LOAD = 0;//第一次加载
    public static final int REFRESH = 1;//刷新
    public static final int LOAD_MORE = 2;//加载更多


    private Comment mComment;
    private Article mArticle;

    private Context mContext;

    private TextView tv_close;
    private TextView tv_user_nick;
    private TextView tv_reply_count;
    private TextView tv_widget_count;
    private TextView tv_widget_time;
    private TextView tv_content;

    private ImageView iv_avatar;

    private RecyclerView mRecyclerview;
    private ImageButton ib_widget_like;
    private KProgressHUD mHud;
    private View noDataView;
    private InputDailog mInputDialog;
    private ContentListAdapter mAdapter;
    private SecondCommentPresenter mPresenter;
    /**
     * Counts successful list loads: each call to loadCommentListSuccess adds one, so after the
     * first load it is 1.
     */
    private int mPageNum = 0;

    /**
     * Shared circle-crop options; showData adds the default-avatar error image before loading the
     * avatar.
     */
    RequestOptions requestOptions =  RequestOptions.circleCropTransform();

    /**
     * Creates the fragment with both objects in its arguments, so they come back after the system
     * recreates it.
     */
    public static SecondCommentFragment newInstance(Article article, Comment comment) {
        SecondCommentFragment fragment = new SecondCommentFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_PARAM1, comment);
        args.putSerializable(ARG_PARAM2, article);
        fragment.setArguments(args);
        return fragment;
    }

    public SecondCommentFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mComment = (Comment) getArguments().getSerializable(ARG_PARAM1);
            mArticle = (Article) getArguments().getSerializable(ARG_PARAM2);
        }
        // mContext is already set here because onAttach runs before onCreate.
        mHud = KProgressHUD.create(mContext)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setDetailsLabel("加载中...");
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The views exist only after onCreateView has run. initView must come before showData,
        // which writes into those views.
        View rootView = getView();
        initView(rootView);
        showData(mComment);
        mPresenter = new SecondCommentPresenter(mArticle, mComment, this, TalbeVanRepository.getInstance(TalbeVanRemoteDataSource.getInstance(), TalbeVanLocalDataSource.getInstance()));
    }

    private void initView(View rootView) {

        rootView.findViewById(R.id.ll_right).setVisibility(View.GONE);

        iv_avatar = (ImageView) rootView.findViewById(R.id.iv_avatar);

        tv_reply_count = (TextView) rootView.findViewById(R.id.tv_reply_count);
        tv_user_nick = (TextView) rootView.findViewById(R.id.tv_user_nick);

        tv_close = (TextView) rootView.findViewById(R.id.tv_close);

        tv_widget_time = (TextView) rootView.findViewById(R.id.tv_widget_time);
        RelativeLayout rl_comment_content1 = (RelativeLayout) rootView.findViewById(R.id.rl_content1);
        tv_content = (TextView) rootView.findViewById(R.id.tv_content);
        mRecyclerview = (RecyclerView) rootView.findViewById(R.id.recyclerview);
        // Inflated with the RecyclerView's parent for layout params but not attached; it becomes
        // the adapter's empty view, and a tap on it opens the reply dialog with no target comment.
        noDataView = LayoutInflater.from(mContext).inflate(R.layout.tsd_include_no_comment, (ViewGroup) mRecyclerview.getParent(), false);
        noDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startComment(null);

            }
        });
        initAdapter();

        ib_widget_like = (ImageButton) rootView.findViewById(R.id.ib_widget_like);
        tv_widget_count = (TextView) rootView.findViewById(R.id.tv_widget_count);
        // Hides the like button and its count container when ContextHolder says to.
        if(ContextHolder.isHideLikeView()){
            rootView.findViewById(R.id.fl_up_in).setVisibility(View.GONE);
        }
        rl_comment_content1.setOnClickListener(this);
        tv_close.setOnClickListener(this);
    }

    private void initAdapter() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        mRecyclerview.setLayoutManager(layoutManager);
        mAdapter = new ContentListAdapter();
        mAdapter.setOnItemClickListener(this);
        mRecyclerview.setAdapter(mAdapter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.tsd_fragment_second_comment, container, false);
    }

    @Override
    public void showData(Comment comment) {

        tv_user_nick.setText(comment.getUserNick());
        // The header starts with the comment's own reply count; each later list callback replaces
        // it with the number of rows in the adapter.
        tv_reply_count.setText(String.valueOf(comment.getCommentNum()) + "条回复");

        Glide.with(this).load(comment.getUserIcon()).apply(requestOptions.error(R.drawable.tsd_def_avatar)).into(iv_avatar);

        tv_content.setText(comment.getContent());
        // A null comment time is turned into "" before formatting, and the formatted string is
        // then turned into a relative date.
        String time = TimeUtil.getStrTime(comment.getCommentTime() == null ? "" : comment.getCommentTime());
        String nicedate = TimeUtil.getNiceDate(time);
        tv_widget_time.setText(nicedate);
    }


    @Override
    public void loadCommentListSuccess(List<Comment> commentList, int loadType) {
        mPageNum++;

        // Only FIRST_LOAD replaces the adapter contents; for other load types the rows already
        // there are kept.
        if (loadType == FIRST_LOAD) {
            mAdapter.refreshData(commentList);
        }

        // With no rows the no-comment view is shown; otherwise the adapter's load-more state is
        // marked complete.
        if (mAdapter.getData().size() == 0) {
            mAdapter.setEmptyView(noDataView);
        } else {
            mAdapter.loadMoreComplete();
        }

        tv_reply_count.setText(String.valueOf(mAdapter.getData().size()) + "条回复");
    }

    @Override
    public void loadCommentListFail() {
        // On failure the count shows the rows already loaded, so it can differ from the comment's
        // own reply count.
        tv_reply_count.setText(String.valueOf(mAdapter.getData().size()) + "条回复");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.tv_close:
                ((Activity) mContext).finish();
                break;

            case R.id.rl_content1:
                startComment(null);
                break;
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mComment = null;
    }

    @Override
    public void showLoading() {
        // Skips showing the HUD while the activity is finishing, since the window may already be
        // going away.
        if (!((Activity) mContext).isFinishing()) {
            mHud.show();

        }
    }

    @Override
    public void hideLoading() {
        if (!((Activity) mContext).isFinishing()) {
            mHud.dismiss();
        }

    }

    @Override
    public void showError(String message) {

    }

    @Override
    public void Retry() {

    }

    @Override
    public void showRetry() {

    }

    @Override
    public Context context() {
        return null;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Only rows whose item is a Comment open the dialog, and that comment is passed as the
        // reply target.
        Object data = adapter.getItem(position);
        if (data instanceof Comment) {
            startComment((Comment) data);
        }
    }

    @Override
    public void postCommentSuccess(Comment comment) {
        // mEditDialog was set by the startComment call that led to this post. refreshTopData puts
        // the new reply first, and the count is then taken again from the adapter.
        mEditDialog.dismiss();
        mAdapter.refreshTopData(comment);
        tv_reply_count.setText(mAdapter.getData().size() + "条回复");
    }


    EditDialog mEditDialog;

    /**
     * Receives null from the header and empty-view taps, and a Comment from list rows. A new
     * dialog is made each time and kept in mEditDialog so postCommentSuccess can dismiss it.
     */
    private void startComment(Comment comment) {
        mEditDialog = EditDialog.newInstance(comment);
        mEditDialog.show(getFragmentManager());
        mEditDialog.setOnClickListener(this);
    }

    @Override
    public void onPublishClick(Comment comment, String content) {
        // Forwards to the presenter; the result comes back through postCommentSuccess.
        mPresenter.postComment(comment, content);
    }

}
