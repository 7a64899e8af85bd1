/*
 * Shows keyword strings in a RecyclerView, building each row in code as a full-width TextView
 * instead of inflating a layout. The holder's itemView is that TextView, and binding sets its text
 * from the list entry at the same position.
 */
package ai.talbevan.ttcloud.sdk.view.adapter;

import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

/**
 * Keyword rows: one line of text per keyword.
 */
public class KeyWordListAdapter extends RecyclerView.Adapter<KeyWordListAdapter.KeyWordHolder> {
    /**
     * The caller's list is kept as is, not copied; later changes to it show only after the caller
     * notifies the adapter.
     */
    private final List<String> mKeyWords;

    public KeyWordListAdapter(List<String> keyWords) {
        mKeyWords = keyWords;
    }

    @Override
    public KeyWordHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView textView = new TextView(parent.getContext());
        // 12dp converted with the display density and truncated to int, e.g. 36 px at density 3.0.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                parent.getResources().getDisplayMetrics());
        textView.setPadding(padding, padding, padding, padding);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        textView.setLayoutParams(new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new KeyWordHolder(textView);
    }

    @Override
    public void onBindViewHolder(KeyWordHolder holder, int position) {
        ((TextView) holder.itemView).setText(mKeyWords.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so onBindViewHolder is never called for it.
        return mKeyWords == null ? 0 : mKeyWords.size();
    }

    static class KeyWordHolder extends RecyclerView.ViewHolder {
        KeyWordHolder(TextView itemView) {
            super(itemView);
        }
    }
}
