/*
 * Abstract base for news list holders: init stores the item list, and subclasses read it in
 * bindData to fill the view for each position.
 */
package ai.talbevan.ttcloud.sdk.view.viewholder.newsholder;

import ai.talbevan.ttcloud.sdk.data.entity.RecommendNewsEntity;
import ai.talbevan.ttcloud.sdk.view.adapter.GraphicAdapter;

import android.view.View;

import java.util.List;

public abstract class CustomHolder {
    public List<RecommendNewsEntity.Items> mDatas;

    /**
     * mDatas stays null until init has run.
     */
    public abstract void bindData(int position, GraphicAdapter adapter);

    public void init(View convertView, List<RecommendNewsEntity.Items> ds) {
        mDatas = ds;
    }
}
