/*
 * Declares callbacks for a reply list: setting data, refreshing, reply count, opening an input
 * dialog for an entry at a parent position, and scrolling to the top; it supplies its own context
 * method since it does not extend LoadDataView.
 */
package ai.talbevan.ttcloud.sdk.view;

import ai.talbevan.ttcloud.sdk.data.entity.SubCommentEntity;

import android.content.Context;

import java.util.List;

/**
 * 二级评论接口
 */

public interface TsdSubCommentsView {

    void notifyChanged();

    /**
     * 设置回复数量
     * @param count 回复数量
     */
    void renderReplyNum(int count);

    void setAdapter(List<SubCommentEntity> data);

    void renderListView();

    void showInputDialog(int parentPosition, SubCommentEntity entity);

    Context context();


    void moveToTop();
}
