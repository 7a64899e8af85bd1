/*
 * Renders sub-columns as a grid of text buttons, highlights the selected one, and reports taps
 * through EventBus. One ClickCategoryEvent is created per adapter and reused: each tap writes the
 * row position into it and posts it, so subscribers should read the position when the event
 * arrives.
 */
package ai.talbevan.ttcloud.sdk.view.adapter;

import org.greenrobot.eventbus.EventBus;
import ai.talbevan.ttcloud.sdk.model.ClickCategoryEvent;
import ai.talbevan.ttcloud.sdk.model.TopTitleEntity;
import ai.mychannel.android.phone.R;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

public class SecondaryDirectoryAdapter extends BaseAdapter {
    private Context mContext;
    private List<TopTitleEntity.SubColumns> mDatas;
    /**
     * Shared by every row's listener; only its position field changes between posts.
     */
    private ClickCategoryEvent categoryEvent;

    public SecondaryDirectoryAdapter(Context context, List<TopTitleEntity.SubColumns> data) {
        mContext = context;
        mDatas = data;
        categoryEvent = new ClickCategoryEvent();
    }

    @Override
    public int getCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view;
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            view = View.inflate(mContext, R.layout.tsd_gridview_item, null);

            holder.button = view.findViewById(R.id.gridview_item_button);
            // Keeps the layout's original background so a row can go back to it after having shown
            // the selected color.
            holder.background = holder.button.getBackground();
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }
        TopTitleEntity.SubColumns data = mDatas.get(position);
        // Both branches set a background because a recycled view may still carry the highlight
        // from an earlier row.
        if (data.isSelected) {
            holder.button.setBackground(new ColorDrawable(Color.parseColor("#E5E5E5")));
        } else {
            holder.button.setBackground(holder.background);
        }
        holder.button.setText(data.name);
        // A new listener is set on each bind so the captured position matches the row now shown,
        // not the one the view was first built for.
        holder.button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                categoryEvent.position = position;
                EventBus.getDefault().post(categoryEvent);
            }
        });
        return view;
    }

    private class ViewHolder {
        TextView button;
        Drawable background;
    }

}
