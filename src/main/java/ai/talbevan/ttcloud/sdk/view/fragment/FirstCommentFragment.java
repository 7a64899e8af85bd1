/*
 * Shows an article's first-level comments in a RecyclerView, with a bottom bar for writing a
 * comment, collecting the article and sharing it. The article comes in through the fragment
 * arguments. onActivityCreated binds the views first and then builds a FirstCommentPresenter from
 * that article, this view and the repository. Clicks are forwarded to the presenter, and results
 * come back through the FirstCommentView callbacks further down. A new comment is typed in an
 * EditDialog, whose publish callback passes the text on to the presenter.
 */
package ai.talbevan.ttcloud.sdk.view.fragment;

import ai.talbevan.brvah.adapter.base.BaseQuickAdapter;
import ai.talbevan.ttcloud.sdk.data.source.TalbeVanRepository;
import ai.talbevan.ttcloud.sdk.data.source.local.TalbeVanLocalDataSource;
import ai.talbevan.ttcloud.sdk.data.source.remote.TalbeVanRemoteDataSource;
import ai.talbevan.ttcloud.sdk.domain.Article;
import ai.talbevan.ttcloud.sdk.domain.Comment;
import ai.talbevan.ttcloud.sdk.presenter.FirstCommentPresenter;
import ai.talbevan.ttcloud.sdk.util.ContextHolder;
import ai.talbevan.ttcloud.sdk.util.ToastUtil;
import ai.talbevan.ttcloud.sdk.view.FirstCommentView;
import ai.talbevan.ttcloud.sdk.view.activity.SecondCommentActivity;
import ai.talbevan.ttcloud.sdk.view.adapter.ContentListAdapter;
import ai.talbevan.ttcloud.sdk.view.widget.GoodView;
import ai.talbevan.ttcloud.sdk.widget.EditDialog;
import ai.talbevan.ttcloud.sdk.widget.InputDailog;
import ai.talbevan.ttcloud.sdk.widget.kprogresshud.KProgressHUD;
import ai.mychannel.android.phone.R;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

public class FirstCommentFragment extends Fragment implements FirstCommentView, BaseQuickAdapter.OnItemClickListener, View.OnClickListener, InputDailog.OnClickListener {
    /**
     * Key under which newInstance stores the Article and onCreate reads it back.
     */
    private static final String ARG_PARAM1 = "param1";

    private Activity mActivity;
    private FirstCommentPresenter mPresenter;
    private TextView tv_count;
    private ImageView iv_collect;
    private RelativeLayout rl_content1;
    private RecyclerView mRecyclerView;
    private ImageView iv_share;
    private TextView tv_comment_num;
    private View noDataView;
    private ContentListAdapter mAdapter;
    private GoodView mGoodView;
    private EditDialog mEditDialog;
    private Article mArticle;
    /**
     * Values for refreshType in loadCommentListSuccess. Only FIRST_LOAD makes that method replace
     * the adapter's contents.
     */
    public static final int FIRST_LOAD = 0;
    public static final int REFRESH = 1;
    public static final int LOAD_MORE = 2;
    private KProgressHUD mHud;
    /**
     * Raised by one on every successful list load, starting from zero.
     */
    private int mPageNum;


    public FirstCommentFragment() {
        // Required empty public constructor
    }

    /**
     * Creates a new instance of this fragment for the given article.
     *
     * @return A new instance of fragment FirstCommentFragment.
     */
    public static FirstCommentFragment newInstance(Article param1) {
        FirstCommentFragment fragment = new FirstCommentFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onAttach runs before onCreate, so mActivity is already set here. This single HUD is
        // reused by showLoading and hideLoading.
        mHud = KProgressHUD.create(mActivity)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setDetailsLabel("加载中...");
        // With no arguments, for example when the empty constructor is used directly, mArticle
        // stays null and is passed to the presenter as is.
        if (getArguments() != null) {
            mArticle = (Article) getArguments().getSerializable(ARG_PARAM1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.tsd_fragment_comment_list, container, false);
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Views are bound before the presenter is built, so every view field is set before the
        // presenter can call back.
        initView(getView());
        mPresenter = new FirstCommentPresenter(mArticle, this, TalbeVanRepository.getInstance(TalbeVanRemoteDataSource.getInstance(), TalbeVanLocalDataSource.getInstance()));

    }

    private void initView(View view) {

        mGoodView = new GoodView(view.getContext());
        tv_count = (TextView) view.findViewById(R.id.tv_count);
        iv_collect = (ImageView) view.findViewById(R.id.iv_collect);
        rl_content1 = (RelativeLayout) view.findViewById(R.id.rl_content1);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerview);
        iv_share = (ImageView) view.findViewById(R.id.iv_share);
        tv_comment_num = (TextView) view.findViewById(R.id.tv_comment_num);
        // The parent is passed only to get layout params; false keeps the view detached until
        // setEmptyView attaches it for an empty list. Tapping it opens the comment dialog.
        noDataView = getLayoutInflater().inflate(R.layout.tsd_include_no_comment, (ViewGroup) mRecyclerView.getParent(), false);
        noDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startComment();
            }
        });
        // The icon is hidden, but its click listener is still registered below.
        iv_share.setVisibility(View.GONE);
        iv_share.setOnClickListener(this);
        iv_collect.setOnClickListener(this);
        rl_content1.setOnClickListener(this);
        initAdapter();

    }

    private void initAdapter() {
        LinearLayoutManager manager = new LinearLayoutManager(mActivity);
        mRecyclerView.setLayoutManager(manager);
        mAdapter = new ContentListAdapter();
        mAdapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(mAdapter);
    }


    @Override
    public void loadCommentListSuccess(List<Comment> data, int refreshType) {
        // Counts every success, whatever the refreshType.
        mPageNum++;
        if (data != null) {
            data.size();
        }
        // Data reaches the adapter only on FIRST_LOAD; for REFRESH and LOAD_MORE the list is left
        // as it was.
        if (refreshType == FIRST_LOAD) {
            mAdapter.refreshData(data);

        }
        // An empty adapter, such as a first load that returned zero comments, shows noDataView.
        // Otherwise the load-more state is ended.
        if (mAdapter.getData().size() == 0) {
            mAdapter.setEmptyView(noDataView);
        } else {
            mAdapter.loadMoreComplete();

        }
    }


    @Override
    public void showErrorView() {

    }

    @Override
    public Context context() {
        return mActivity;
    }

    @Override
    public void showError(String msg) {

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Kept as the context for the HUD, the layout manager and intents. onDetach clears it, so
        // the loading guards skip work once the fragment is detached.
        this.mActivity = activity;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mActivity = null;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Only a Comment item opens the second-level screen. The comment and the article go in as
        // extras under fixed keys.
        Object obj = adapter.getItem(position);
        if (obj instanceof Comment) {
            Comment comment = (Comment) obj;
            Intent intent = new Intent();
            intent.putExtra("extra_data_comment", comment);
            intent.putExtra("extra_data_article", mArticle);
            intent.setClass(mActivity, SecondCommentActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public void onClick(View view) {
        // Views are told apart by id; rl_content1 opens the dialog here, and the other ids each
        // call one presenter action.
        int id = view.getId();
        if (id == R.id.rl_content1) {
            startComment();
        } else if (id == R.id.btn_up) {
            mPresenter.likeArticle();
        } else if (id == R.id.iv_collect) {
            mPresenter.collectArticle();
        } else if (id == R.id.iv_share) {
            mPresenter.share();
        }
    }

    private void startComment() {
        // A new dialog is made on each call. The field keeps the latest one so postCommentSuccess
        // can dismiss it, which means that callback expects startComment to have run first.
        mEditDialog = new EditDialog();
        mEditDialog.show(getFragmentManager());
        mEditDialog.setOnClickListener(this);
    }

    @Override
    public void postCommentSuccess(Comment data) {
        hideLoading();
        mEditDialog.dismiss();
        mAdapter.refreshTopData(data);
        // The number shown is the adapter's item count after refreshTopData, not a count from the
        // server.
        tv_comment_num.setText(String.valueOf(mAdapter.getData().size()));
    }

    @Override
    public void showLoading() {
        // Skips the HUD when mActivity is null after onDetach or when the activity is finishing.
        if (mActivity != null && !mActivity.isFinishing()) {
            mHud.show();
        }
    }

    @Override
    public void hideLoading() {
        if (mActivity != null && !mActivity.isFinishing()) {
            mHud.dismiss();
        }
    }

    @Override
    public void showRetry() {

    }

    @Override
    public void Retry() {

    }

    @Override
    public void showCollectArticleSuccess(Article article) {
        // The icon, the floating GoodView image and the toast all follow the collect flag of the
        // article the presenter returns.
        if (article.isCollect()) {
            mGoodView.setImage(getResources().getDrawable(R.drawable.tsd_collected));
            mGoodView.show(iv_collect);
            iv_collect.setImageResource(R.drawable.tsd_collected);
            ToastUtil.showShort(ContextHolder.getContext(), "已收藏");
        } else {
            mGoodView.setImage(getResources().getDrawable(R.drawable.tsd_uncollect));
            mGoodView.show(iv_collect);
            iv_collect.setImageResource(R.drawable.tsd_uncollect);
            ToastUtil.showShort(ContextHolder.getContext(), "已取消收藏");
        }
    }

    @Override
    public void collectArticle(int newCollectNum) {
        // Only changes the GoodView image without showing it, and writes newCollectNum into
        // tv_count.
        mGoodView.setImage(getResources().getDrawable(R.drawable.tsd_ic_favorite_red));
        tv_count.setText(String.valueOf(newCollectNum));
    }

    @Override
    public void cancelCollect() {

    }

    @Override
    public void showBottomView(int commentCount) {
        // Writes into tv_count, the same view collectArticle fills with the collect count.
        tv_count.setText(String.valueOf(commentCount));
    }

    @Override
    public void onPublishClick(Comment reply, String content) {
        // The reply argument is not used; only the typed text is passed to the presenter.
        mPresenter.postComment(content);
    }


}
