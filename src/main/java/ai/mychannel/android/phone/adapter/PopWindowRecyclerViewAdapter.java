/*
 * Shows a list of HomeBean.DataBean names in which exactly one row is highlighted, and reports
 * taps through an optional ItemClickListener. The selection is not held in the adapter. It lives
 * in the isSelect flag of each bean in the caller's list: the constructor sets the starting row,
 * and each tap clears every flag and sets the tapped one. A call to notifyDataSetChanged then
 * makes onBindViewHolder restyle every row from those flags.
 */
package ai.mychannel.android.phone.adapter;

import ai.mychannel.android.phone.R;
import ai.mychannel.android.phone.bean.HomeBean;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

public class PopWindowRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The caller's list is kept by reference and its beans' isSelect flags are written directly,
     * so the caller sees the selection change too.
     */
    List<HomeBean.DataBean> dataBeans;
    private Context mContext;
    private ItemClickListener mCallItem;

    /**
     * Marks only the entry at position as selected and clears the rest. If position is outside
     * 0..size-1, no row starts highlighted. A null list is skipped here, and getItemCount then
     * reports 0.
     */
    public PopWindowRecyclerViewAdapter(Context context,List<HomeBean.DataBean> entries,int position){
        mContext = context;
        dataBeans = entries;
        if(dataBeans != null) {
            for (int i = 0; i < dataBeans.size(); i++) {
                if(position == i) {
                    dataBeans.get(position).setIsSelect(true);
                } else {
                    dataBeans.get(i).setIsSelect(false);
                }
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.popwindow_recycler_view_item,parent,false);
        PopWindowViewHolder popWindowViewHolder = new PopWindowViewHolder(view);
        return popWindowViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // Both states use 18 for the text size. A selected row is orange (246,118,48) and bold;
        // any other row is grey 0xff666666 and normal.
        if(dataBeans.get(position).getIsSelect()) {
            ((PopWindowViewHolder) holder).contentText.setTextColor(Color.rgb(246,118,48));
            ((PopWindowViewHolder) holder).contentText.setTextSize(18);
            ((PopWindowViewHolder) holder).contentText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else {
            ((PopWindowViewHolder) holder).contentText.setTextColor(0xff666666);
            ((PopWindowViewHolder) holder).contentText.setTextSize(18);
            ((PopWindowViewHolder) holder).contentText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
        ((PopWindowViewHolder) holder).contentText.setText(dataBeans.get(position).getName());
        ((PopWindowViewHolder) holder).contentText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears every flag before setting the tapped one, which keeps the
                // single-selection rule. Example: row 2 is selected and row 0 is tapped, so row 2
                // is cleared, row 0 is set, and the full refresh repaints both rows.
                for(int i = 0;i < dataBeans.size();i++) {
                    dataBeans.get(i).setIsSelect(false);
                }
                dataBeans.get(position).setIsSelect(true);
                notifyDataSetChanged();
                // Styles the tapped holder straight away from the flag that was just set, as well
                // as through the rebind that notifyDataSetChanged schedules.
                if(dataBeans.get(position).getIsSelect()) {
                    ((PopWindowViewHolder) holder).contentText.setTextColor(Color.rgb(246,118,48));
                    ((PopWindowViewHolder) holder).contentText.setTextSize(18);
                    ((PopWindowViewHolder) holder).contentText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                } else {
                    ((PopWindowViewHolder) holder).contentText.setTextColor(0xff666666);
                    ((PopWindowViewHolder) holder).contentText.setTextSize(18);
                    ((PopWindowViewHolder) holder).contentText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                }

                // The listener is optional. It receives the position captured when this row was
                // bound, after the flags have been updated.
                if (mCallItem != null) {
                    mCallItem.itemClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Returns 0 for both a null list and an empty one.
        return dataBeans!=null && dataBeans.size()>0?dataBeans.size():0;
    }


    class PopWindowViewHolder extends RecyclerView.ViewHolder {
        TextView contentText;
        public PopWindowViewHolder(View itemView) {
            super(itemView);
            contentText = itemView.findViewById(R.id.pop_window_recycler_view_item_text_view);
        }
    }

    public interface ItemClickListener
    {
        void itemClick(int position);
    }

    public void setItemClickListener(ItemClickListener listener)
    {
        mCallItem = listener;
    }


}
