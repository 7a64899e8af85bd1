/*
 * Drag-move callback that EditChannelAdapter implements to reorder its list.
 */
package ai.mychannel.android.phone.activity.edit;

/**
 * 接口回调 拖拽移动位置
 */

public interface TouchInterface {
    void onMove(int fromPosition, int toPosition);
}
