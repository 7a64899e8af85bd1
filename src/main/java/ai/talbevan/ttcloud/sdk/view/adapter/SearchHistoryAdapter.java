/*
 * Shows saved search strings as plain text rows, inflating tsd_item_search_history once per
 * recycled view and caching its text view in a ViewHolder tag.
 */
package ai.talbevan.ttcloud.sdk.view.adapter;

import ai.mychannel.android.phone.R;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class SearchHistoryAdapter extends MyBaseAdapter<String> {

    private Context mContext;


    public SearchHistoryAdapter(Context context) {
        mContext = context;
    }

    @Override
    public long getItemId(int arg0) {
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return mDatas.get(position);
    }


    @Override
    public int getCount() {
        // Caps the list at four rows: six entries show the first four, and three entries show
        // three.
        if (mDatas.size() >= 4) {
            return 4;
        } else {
            return mDatas.size();
        }
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder item = null;
        View contentView;
        // A recycled view without a holder tag is treated like a fresh one and re-inflated.
        if (convertView == null || convertView.getTag() == null) {
            item = new ViewHolder();
            contentView = View.inflate(mContext, R.layout.tsd_item_search_history, null);

            item.tsd_content = contentView.findViewById(R.id.tsd_content);
            contentView.setTag(item);
        } else {
            contentView = convertView;
            item = (ViewHolder) contentView.getTag();
        }

        String pb = (String) getItem(position);
        // String.valueOf turns a null entry into the text "null" instead of failing.
        item.tsd_content.setText(String.valueOf(pb));
        return contentView;
    }

    private static class ViewHolder {
        TextView tsd_content;

    }

}
