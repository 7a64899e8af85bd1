/*
 * Generic list adapter base that owns its row list mDatas and leaves the row views to subclasses.
 * Each loader method changes mDatas and then calls notifyDataSetChanged so the attached view
 * redraws. getCount reads the list size, so data should be changed through these methods rather
 * than through mDatas alone.
 */
package ai.talbevan.ttcloud.sdk.view.adapter;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import ai.mychannel.android.phone.R;

import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class MyBaseAdapter<E> extends BaseAdapter {
    RequestOptions options_common = new RequestOptions()
            .centerCrop()
            .placeholder(R.drawable.tsd_all_place)
            .error(R.drawable.tsd_all_place)
            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
            .skipMemoryCache(false)  //是否忽略内存缓存
            .priority(Priority.HIGH);

    public List<E> mDatas;

    public MyBaseAdapter() {
        mDatas = new ArrayList<>();
    }

    /** 刷新列表，清除所有数据，加载第一页数据 */
    public void refreshData(List<E> info) {
        mDatas.clear();
        mDatas.addAll(info);
        notifyDataSetChanged();
    }

    /** 刷新列表，不清除数据，加载相关数据 */
    public void refreshDataNotClear(List<E> info) {
        // Prepends the batch ahead of the existing rows: rows [c, d] plus info [a, b] become [a,
        // b, c, d].
        mDatas.addAll(0, info);
        notifyDataSetChanged();
    }


    public void refreshDataNotClear(List<E> info, E e) {
    }

    public void firstLoad(List<E> info, E e) {
        mDatas.clear();
        // Puts e at the front of the caller's own info list, so info must be mutable and is
        // changed too: info [a, b] with e = x leaves both info and mDatas as [x, a, b].
        if (e != null) {
            info.add(0, e);
        }
        mDatas.addAll(info);
        notifyDataSetChanged();
    }


    public void firstLoad(List<E> info) {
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
