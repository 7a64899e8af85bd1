/*
 * Extends LoadDataView with reply-list success and failure, a posted-comment callback and one that
 * shows a single comment.
 */
package ai.talbevan.ttcloud.sdk.view;

import ai.talbevan.ttcloud.sdk.domain.Comment;

import java.util.List;

public interface SecondCommentView extends LoadDataView {
    void loadCommentListSuccess(List<Comment> data, int loadType);
    void loadCommentListFail();
    void postCommentSuccess(Comment comment);

    void showData(Comment comment);
}
