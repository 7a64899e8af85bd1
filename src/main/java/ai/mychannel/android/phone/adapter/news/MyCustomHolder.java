/*
 * Supplies a custom news-list row for the SDK's CustomHolder. init inflates a layout with a title
 * TextView into the row's ll_container, and bindData fills that TextView from the item's
 * customContent. init must run with a non-null view before bindData, because tv_custom is assigned
 * only there.
 */
package ai.mychannel.android.phone.adapter.news;

import ai.talbevan.ttcloud.sdk.data.entity.RecommendNewsEntity;
import ai.talbevan.ttcloud.sdk.util.ContextHolder;
import ai.talbevan.ttcloud.sdk.view.adapter.GraphicAdapter;
import ai.talbevan.ttcloud.sdk.view.viewholder.newsholder.CustomHolder;
import ai.mychannel.android.phone.R;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

public class MyCustomHolder extends CustomHolder {

    private TextView tv_custom;

    @Override
    public void init(View v, List<RecommendNewsEntity.Items> datas) {
        super.init(v, datas);
        // With a null view nothing is inflated and tv_custom stays null.
        if (v != null) {
            LinearLayout ll_container = (LinearLayout) v.findViewById(R.id.ll_container); //父布局固定写法
            View customView = View.inflate(ContextHolder.getContext(), R.layout.ttc_customer_view, null);  //自定义的布局
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            customView.setLayoutParams(params);
            tv_custom = (TextView) customView.findViewById(R.id.item_title);

            //保证View是被释放状态
            ViewGroup parent = (ViewGroup) customView.getParent();
            if (parent != null) {
                parent.removeAllViewsInLayout();
            }
            ll_container.addView(customView);   //添加自定义的view
        }
    }

    @Override
    public void bindData(int position, GraphicAdapter adapter) {
        // customContent is cast to String, so each item's custom content must be a String or null.
        String title = (String) mDatas.get(position).customContent;
        tv_custom.setText(title);
    }


}
