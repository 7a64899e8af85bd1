/*
 * Generic adapter base holding rows in mDatas: refreshData replaces them all, loadMoreData appends
 * a page, and each calls notifyDataSetChanged so the view redraws; subclasses supply the row
 * views.
 */
package ai.talbevan.ttcloud.sdk.view.adapter;

import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class TsdMyBaseAdapter<E> extends BaseAdapter {

    public List<E> mDatas;

    public TsdMyBaseAdapter() {
        mDatas = new ArrayList<>();
    }

    /** 刷新列表，清除所有数据，加载第一页数据 */
    public void refreshData(List<E> info) {
        mDatas.clear();
        mDatas.addAll(info);
        notifyDataSetChanged();
    }

    /** 加载下一页数据 */
    public void loadMoreData(List<E> info) {
        mDatas.addAll(info);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

}
