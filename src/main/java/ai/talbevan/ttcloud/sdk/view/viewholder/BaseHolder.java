/*
 * Generic base for holders that keeps the shared data list and offers a per-position bindData
 * hook, which does nothing here.
 */
package ai.talbevan.ttcloud.sdk.view.viewholder;

import android.view.View;

import java.util.List;

abstract class BaseHolder<T> {
    public List<T> mDatas;

    BaseHolder(View rootView, List<T> datas) {
        this.mDatas = datas;
    }

    void bindData(int position) {
    }
}
