package ai.talbevan.ttcloud.sdk.view;

import ai.talbevan.ttcloud.sdk.domain.Comment;
import ai.talbevan.ttcloud.sdk.widget.SubCommentsWidget;

import java.util.List;

/**
 * Contract for the sliding sub-comment panel; a presenter can open, fill, reset and close it.
 */
public interface SubCommentsView{
    /**
     * 查看全部评论
     */
    void show();

    /**
     * 加载更多评论成功
     * @param comments 评论列表
     * @param pageNo 当前页码
     */
    void loadSuccess(List<Comment> comments, int pageNo);

    /**
     * 加载更多评论完成
     * 如果失败
     * 不需要关心复位操作
     */
    void loadMoreComplete();

    /**
     * 回复评论成功
     * @param comment 回复后的评论
     */
    void postSuccess(Comment comment);

    /**
     * 展示顶部回复
     * @param comment 顶部的评论
     */
    void renderTop(Comment comment);

    boolean isSlidingEnabled();

    void setSlidingEnabled(boolean topEnable);

    /**
     * Turns load-more on or off for the panel's list.
     */
    void setEnabled(boolean enableLoadMore);

    void setOnStatusListener(SubCommentsWidget.onStatusListener mOnStatusListener);

    boolean isShow();

    void dismiss();

    void setOutsideTouchable(boolean outsideTouchable);

    /**
     * Clears loaded replies so the panel can be reused for another comment.
     */
    void clearData();

    void moveToTop();
}
