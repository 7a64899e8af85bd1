/*
 * Extends LoadDataView with the callbacks for a reading screen that combines a web page, likes,
 * theme and text size with a comment area: top-level and reply lists tagged by a load type,
 * posting feedback, load-more control, an input dialog and a sub-comment widget. Apart from
 * isShowSubCommentsWidget, which lets the caller ask whether that widget is showing, every method
 * here returns void.
 */
package ai.talbevan.ttcloud.sdk.view;

import ai.talbevan.ttcloud.sdk.domain.Comment;

import java.util.List;

public interface ReadNewsVideoView extends LoadDataView {
    /**
     * 渲染一级回复列表的评论
     * @param commentList 一级评论列表
     * @param loadType 加载类型
     */
    void loadCommentListSuccess2(List<Comment> commentList, int loadType);

    /**
     * 渲染更多评论评论回复列表
     * @param commentList 更多评论评论列表
     * @param loadType 加载类型
     */
    void loadCommentListSuccess(List<Comment> commentList, int loadType);

    /**
     * 回复更多评论
     * @param comment 回复
     */
    void postCommentSuccess(Comment comment);

    /**
     * 获取到评论条数
     * @param count 评论条数
     */
    void renderTopTitle(int count);

    boolean isShowSubCommentsWidget();

    void loadMoreEnd();

    void setEnableLoadMore(boolean enable);

    void hasLiked();

    void changeLikePress();

    void changeTheme(int themeType);

    void renderWebView(String url);

    void hideBottomLayout();

    void renderLikes(int count);

    /**
     * Text size is chosen through four separate methods, one per fixed step, rather than one
     * method taking a size value.
     */
    void setWebTextSizeSMALLER();

    void setWebTextSizeNORMAL();

    void setWebTextSizeLARGER();

    void setWebTextSizeLARGEST();

    void renderTop(Comment comment);

    void notifyDataSetChange();

    void showPubLishLoading();

    void showPulishToast();

    void hideInputDialog();

    void hideKeyBoard();

    void showSubCommentsWidget();

    void renderTitle(String title);

    void showEmptyView();

    void showErrorView();

    void setBackgroundScrollView();

    void showInputDialogforSubComment(String creator);

    void showBottomLayout();

    void showLoadMoreFail();

    void postSubCommentSucces(Comment comment);

    void renderSubCommentsListView(List<Comment> data);
}
