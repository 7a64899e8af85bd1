/*
 * Adapter for the channel grid: it shows each EditDataBean's name, deletes an entry when its icon
 * is tapped, and starts a drag from its label. The list is the same object ChannelActivity builds
 * and later saves, so all edits land there directly. Dragging is started here through the
 * ItemTouchHelper given to setTouchHelper, because MyItemTouchCallBack turns off long-press
 * dragging. The helper then calls back into onMove, which reorders the list to match the drag.
 */
package ai.mychannel.android.phone.activity.edit;

import ai.mychannel.android.phone.R;
import ai.mychannel.android.phone.utils.SDToast;

import android.annotation.SuppressLint;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.Collections;
import java.util.List;

public class EditChannelAdapter extends RecyclerView.Adapter<MyViewHolder> implements TouchInterface {
    private ChannelActivity context;
    private List<EditDataBean> list;
    private ItemTouchHelper touchHelper;
    /**
     * Press time of the current touch, shared by all rows; reset to 0 when the touch ends or is
     * cancelled.
     */
    private long startTime;
    public boolean isShow;
    public List<EditDataBean> getList() {
        return list;
    }

    /**
     * Replacing the list detaches it from ChannelActivity.list; the finish handler still follows
     * the change because it reads getList.
     */
    public void setList(List<EditDataBean> list) {
        this.list = list;
    }


    public EditChannelAdapter(ChannelActivity context, List<EditDataBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.channel_item, parent, false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        holder.tv_des.setText(list.get(position).name);
        holder.iv_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletion stops at two channels: with two or fewer left, a tap only shows the
                // warning.
                if (list.size() <= 2){
                    SDToast.showToast("请最少保留2个频道");
                }else{
                    // 拖拽后绑定时的位置可能已过期，取当前位置
                    int currentPosition = holder.getAdapterPosition();
                    if (currentPosition != RecyclerView.NO_POSITION) {
                        list.remove(currentPosition);
                        notifyDataSetChanged();
                    }
                }

            }
        });
        // Returning false keeps the event flowing, so the long-click listener below still fires; a
        // finger that moves more than 100 ms after touching down starts the drag sooner than a
        // long press would.
        holder.tv_des.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(final View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        startTime = System.currentTimeMillis();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        if (System.currentTimeMillis() - startTime > 100) {
                            touchHelper.startDrag(holder);
                        }
                        break;
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        startTime = 0;
                        break;
                }
                return false;
            }
        });
        holder.tv_des.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning true consumes the long press once the drag has started.
                touchHelper.startDrag(holder);
                return true;
            }
        });
    }


    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onMove(int fromPosition, int toPosition) {
        //Swap
        Collections.swap(list, fromPosition, toPosition);
        if (toPosition < fromPosition) {
            EditDataUtils.rightStepList(0, list.subList(toPosition + 1, fromPosition + 1));
        } else {
            // Forward case, A from 0 to 3 in [A,B,C,D]: swap gives [D,B,C,A], rotating the subList
            // [D,B,C] left writes [B,C,D] back, giving [B,C,D,A]. For adjacent positions the
            // subList has one element and only the swap takes effect.
            EditDataUtils.leftStepList(0, list.subList(fromPosition, toPosition ));

        }
        // The data is already in its final order before this notification.
        notifyItemMoved(fromPosition, toPosition);
    }

    public void setTouchHelper(ItemTouchHelper touchHelper) {
        this.touchHelper = touchHelper;
    }


    /**
     * 接口回调，编辑频道标签
     */
    public interface EditItemClickListernerInterface {
        void editClick(int id);
    }

    public static EditItemClickListernerInterface editItemClickListernerInterface;

    public static void setEditItemClickListernerInterface(EditItemClickListernerInterface editItemClickListernerInterface) {
        EditChannelAdapter.editItemClickListernerInterface = editItemClickListernerInterface;
    }
}
