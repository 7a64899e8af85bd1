/*
 * Drives the comment screen of one article. The constructor calls start at once, which shows the
 * bottom bar with the like count and requests comment page 0. Each action fills a parameter map
 * from HttpParamsManager with the article id and its own keys, hands it to the repository, and
 * reacts in a callback. mArticle is shared state: a successful like or collect changes its flags
 * and counts, so later calls see the new values.
 */
package ai.talbevan.ttcloud.sdk.presenter;

import ai.talbevan.ttcloud.api.ReadNewsActivityListener;
import ai.talbevan.ttcloud.api.TalbeVan;
import ai.talbevan.ttcloud.api.TtCloudManager;
import ai.talbevan.ttcloud.sdk.data.source.TalbeVanDataSource;
import ai.talbevan.ttcloud.sdk.data.source.TalbeVanRepository;
import ai.talbevan.ttcloud.sdk.domain.Article;
import ai.talbevan.ttcloud.sdk.domain.Comment;
import ai.talbevan.ttcloud.sdk.util.ContextHolder;
import ai.talbevan.ttcloud.sdk.util.HttpParamsManager;
import ai.talbevan.ttcloud.sdk.util.ToastUtil;
import ai.talbevan.ttcloud.sdk.view.FirstCommentView;

import java.util.List;
import java.util.Map;

/**
 * Presenter for the first-level comments of one article: it loads the first page as soon as it
 * is created, and posts comments, likes, collects and shares the article.
 */
public class FirstCommentPresenter {

    /**
     * Passed through unchanged as loadType, so the view can tell which request a loaded page
     * answers.
     */
    private static final int FIRST_LOAD = 0;

    private Article mArticle;
    private FirstCommentView mView;
    private TalbeVanRepository mRepository;

    public FirstCommentPresenter(Article article, FirstCommentView view, TalbeVanRepository repository) {
        mArticle = article;
        mView = view;
        mRepository = repository;
        // Work starts inside the constructor, so the view must already accept showBottomView and
        // list callbacks before the presenter is built.
        start();
    }

    private void start() {
        // With no article nothing is shown or loaded; getCommentList1 itself has no such check, so
        // it must only be called when an article is present.
        if (mArticle == null)
            return;
        mView.showBottomView(mArticle.getUp_count());
        getCommentList1(FIRST_LOAD, 0);
    }

    /**
     * 获取一级评论
     */
    public void getCommentList1(final int loadType, int page) {
        Map<String, String> params = HttpParamsManager.getParameters();
        params.put(HttpParamsManager.KEY_IID, mArticle.getIid());
        params.put(HttpParamsManager.KEY_PAGE_SIZE, HttpParamsManager.VALUE_PAGE_SIZE);
        // The page number goes out as text, e.g. page 2 is sent as "2", together with the fixed
        // page size and status values.
        params.put(HttpParamsManager.KEY_PAGE, String.valueOf(page));
        params.put(HttpParamsManager.KEY_STATUS, HttpParamsManager.VALUE_STATUS);
        mRepository.getCommentList1(params, new TalbeVanDataSource.GetCommentListCallback() {
            @Override
            public void onCommentListLoaded(List<Comment> commentList) {
                mView.loadCommentListSuccess(commentList, loadType);
            }

            @Override
            public void onDataNotAvailable() {
                // Any failure, for the first page or a later one, leads to the same error view.
                mView.showErrorView();
            }
        });
    }

    /**
     * 赞文章; an article already liked is left as it is.
     */
    public void likeArticle() {
        // An article already liked sends no request, so this only ever adds a like and never
        // removes one.
        if (mArticle == null || mArticle.isUser_is_up())
            return;
        Map<String, String> params = HttpParamsManager.getParameters();
        params.put(HttpParamsManager.KEY_DT, HttpParamsManager.getValueDt());
        params.put(HttpParamsManager.KEY_IID, mArticle.getIid());
        params.put(HttpParamsManager.KEY_TYPE, HttpParamsManager.VALUE_TYPE_0);
        mRepository.upArticle(params, new TalbeVanDataSource.upArticleCallback() {
            @Override
            public void onLikeArticleLoaded(boolean isSuccess) {
                if (isSuccess) {
                    mArticle.setUser_is_up(true);
                    // The count is raised locally instead of being reloaded, e.g. 12 becomes 13,
                    // and the new value goes to the view.
                    mArticle.setUp_count(mArticle.getUp_count() + 1);
                    mView.collectArticle(mArticle.getUp_count());
                }
            }
        });
    }

    /**
     * 收藏 / 取消收藏文章. A guest with a host listener is sent to the listener's onComment (its
     * login prompt) instead, as on the article page.
     */
    public void collectArticle() {
        // The login check runs before the null check, so a guest with a host listener is sent to
        // onComment even when there is no article; a guest without a listener goes on to the
        // request.
        if (!TalbeVan.newInstance().isLogin() && TtCloudManager.getReadNewsActivityListener() != null) {
            TtCloudManager.getReadNewsActivityListener().onComment(mArticle);
            return;
        }
        if (mArticle == null)
            return;
        // Loading is shown here and hidden again in both callbacks.
        mView.showLoading();
        Map<String, String> params = HttpParamsManager.getParameters();
        params.put(HttpParamsManager.KEY_DT, HttpParamsManager.getValueDt());
        params.put(HttpParamsManager.KEY_IID, mArticle.getIid());
        // "1" removes the collect, "0" adds it.
        params.put(HttpParamsManager.KEY_TYPE, mArticle.isCollect() ? HttpParamsManager.VALUE_TYPE_1 : HttpParamsManager.VALUE_TYPE_0);
        mRepository.collectArticle(params, new TalbeVanDataSource.CollectArticleCallback() {
            @Override
            public void onSuccess() {
                // The flag flips only after the server agrees, e.g. a collected article sends "1"
                // and then reads as not collected.
                mArticle.setCollect(!mArticle.isCollect());
                mView.hideLoading();
                mView.showCollectArticleSuccess(mArticle);
            }

            @Override
            public void onFail(String msg) {
                mView.hideLoading();
                // String.valueOf turns a null message into the text "null" instead of failing.
                ToastUtil.showShort(ContextHolder.getContext(), String.valueOf(msg));
            }
        });
    }

    /**
     * 分享, through the host's listener.
     */
    public void share() {
        ReadNewsActivityListener listener = TtCloudManager.getReadNewsActivityListener();
        // With no listener set, tapping share does nothing; the article is passed as it is, even
        // when null.
        if (listener != null)
            listener.onClickShare(mArticle);
    }

    /**
     * 提交评论给后台; on success the view gets a comment holding the posted text.
     */
    public void postComment(final String content) {
        if (mArticle == null)
            return;
        mView.showLoading();
        Map<String, String> params = HttpParamsManager.getParameters();
        params.put(HttpParamsManager.KEY_IID, mArticle.getIid());
        params.put(HttpParamsManager.KEY_CONTENT, content);
        params.put(HttpParamsManager.KEY_DT, HttpParamsManager.getValueDt());
        mRepository.postComment(params, new TalbeVanDataSource.PostCommentCallback() {
            @Override
            public void onPostCommentSuccess() {
                // Built on the spot from the posted text, so only its content is set when it
                // reaches the view.
                Comment comment = new Comment();
                comment.setContent(content);
                mView.postCommentSuccess(comment);
            }

            @Override
            public void onFail(String msg) {
                ToastUtil.showShort(ContextHolder.getContext(), String.valueOf(msg));
                mView.hideLoading();
            }
        });
    }
}
