/*
 * Extends the loading contract of LoadDataView with callbacks for a comment list screen: paged
 * list results with a page number, a posted comment, bottom bar type, collecting and cancelling an
 * article, and an error state.
 */
package ai.talbevan.ttcloud.sdk.view;

import ai.talbevan.ttcloud.sdk.domain.Article;
import ai.talbevan.ttcloud.sdk.domain.Comment;

import java.util.List;

public interface FirstCommentView extends LoadDataView{
    void loadCommentListSuccess(List<Comment> entityList, int pageNo);
    void postCommentSuccess(Comment comment);

    void showBottomView(int type);

    void collectArticle(int type);

    void showCollectArticleSuccess(Article article);

    void cancelCollect();

    void showErrorView();
}
