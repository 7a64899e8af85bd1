/*
 * Manages the reply page of one comment. The constructor loads page 0 of its replies, later pages
 * come from getCommentList2, and postComment sends a reply under the same parent comment. Both
 * requests report to the same view, which gets loaded lists, a locally built comment after
 * posting, or a failure call.
 */
package ai.talbevan.ttcloud.sdk.presenter;

import ai.talbevan.ttcloud.sdk.data.source.TalbeVanDataSource;
import ai.talbevan.ttcloud.sdk.data.source.TalbeVanRepository;
import ai.talbevan.ttcloud.sdk.domain.Article;
import ai.talbevan.ttcloud.sdk.domain.Comment;
import ai.talbevan.ttcloud.sdk.util.ContextHolder;
import ai.talbevan.ttcloud.sdk.util.HttpParamsManager;
import ai.talbevan.ttcloud.sdk.util.ToastUtil;
import ai.talbevan.ttcloud.sdk.view.SecondCommentView;

import java.util.List;
import java.util.Map;

public class SecondCommentPresenter {

    private SecondCommentView mView;
    private TalbeVanRepository mRepository;
    private Article mArticle;
    private Comment mComment;

    public SecondCommentPresenter(Article mArticle, Comment mComment, SecondCommentView mView, TalbeVanRepository mRepository) {
        this.mArticle = mArticle;
        this.mComment = mComment;
        this.mView = mView;
        this.mRepository = mRepository;
        start();
    }

    private void start() {
        // The first load uses page 0 with load type 0.
        getCommentList2(0, 0);
    }

    /**
     * 获取二级评论
     */
    public void getCommentList2(final int loadType, int page) {
        // Replies are requested by the parent comment's id, 10 per page, with status fixed at 1;
        // loadType is only echoed back to the view.
        String id = mComment.getId();
        Map<String, String> params = HttpParamsManager.getParameters();
        params.put("id", id);
        params.put("page_size", "10");
        params.put("page", String.valueOf(page));
        params.put("status", "1");
        mRepository.getCommentList2(params, new TalbeVanDataSource.GetCommentListCallback() {
            @Override
            public void onCommentListLoaded(List<Comment> commentList) {
                mView.loadCommentListSuccess(commentList, loadType);
            }

            @Override
            public void onDataNotAvailable() {
                mView.loadCommentListFail();
            }
        });
    }

    /**
     * 提交评论给后台
     */
    public void postComment(final Comment item, final String content) {
        if (mArticle == null)
            return;
        mView.showLoading();
        String article_id = mArticle.getIid();
        Map<String, String> params = HttpParamsManager.getParameters();
        params.put("iid", article_id);
        params.put("content", content);
        params.put("dt", HttpParamsManager.getValueDt());
        // parent_id is always this page's comment; when item is given the post answers that reply,
        // and its id goes in parent_content.
        params.put("parent_id", mComment.getId());
        if (item != null)
            params.put("parent_content", String.valueOf(item.getId()));

        mRepository.postComment(params, new TalbeVanDataSource.PostCommentCallback() {
            @Override
            public void onPostCommentSuccess() {
                // The local comment quotes the replied-to user and text only when item is given;
                // otherwise it holds just the new text.
                Comment oldComment = new Comment();
                if (item != null) {
                    oldComment.setChildUserNick(item.getUserNick());
                    oldComment.setChildCommentContent(item.getContent());
                }
                oldComment.setContent(content);

                mView.postCommentSuccess(oldComment);
                mView.hideLoading();
            }

            @Override
            public void onFail(String msg) {
                // String.valueOf shows the text "null" for a missing message; loadCommentListFail
                // is reused to report the failed post.
                ToastUtil.showShort(ContextHolder.getContext(), String.valueOf(msg));
                mView.loadCommentListFail();
                mView.hideLoading();
            }
        });
    }
}
