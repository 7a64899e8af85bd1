/*
 * Binds a list of keyword strings to rows inflated from tsd_item_search_history. Each keyword is
 * written into that row's tsd_content text view.
 */
package ai.talbevan.ttcloud.sdk.view.adapter;

import ai.talbevan.brvah.adapter.base.BaseQuickAdapter;
import ai.talbevan.brvah.adapter.base.BaseViewHolder;
import ai.mychannel.android.phone.R;

import java.util.List;

/**
 * Search-history rows: one keyword per row.
 */
public class HistorySearchAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public HistorySearchAdapter(List<String> data) {
        super(R.layout.tsd_item_search_history, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tsd_content, item);
    }
}
