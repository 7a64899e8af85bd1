/*
 * Lets ItemTouchHelper drag grid items in all four directions but never swipe them, and forwards
 * every drag step to EditChannelAdapter.onMove. Long-press dragging is off here because the
 * adapter starts drags itself from its label touch listeners.
 */
package ai.mychannel.android.phone.activity.edit;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

public class MyItemTouchCallBack extends ItemTouchHelper.Callback {

    private EditChannelAdapter adapter;

    public MyItemTouchCallBack(EditChannelAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * 设置拖动方向
     */
    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT | ItemTouchHelper.DOWN;

        // A swipe flag of 0 means onSwiped is never called.
        return makeMovementFlags(dragFlags, 0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        int targetPos = target.getLayoutPosition();
        int sourPos = viewHolder.getLayoutPosition();
        //交换
        adapter.onMove(sourPos, targetPos);
        // Returning true tells the helper the move took place, so the drag continues from the new
        // slot.
        return true;

    }

    @Override
    public long getAnimationDuration(RecyclerView recyclerView, int animationType, float animateDx, float animateDy) {
        return super.getAnimationDuration(recyclerView, animationType, animateDx, animateDy);
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {

    }

    /**
     * 设置是否支持长按拖动
     */
    @Override
    public boolean isLongPressDragEnabled() {
        return false;
    }
}
