/*
 * Base for ad rows in the news list. It binds the shared ad views and marks the ad label visible.
 * It also wires a dislike button whose popup removes the row's entry from the shared list and
 * refreshes the adapter. Subclasses call bindData to record the row position and adapter, then
 * render the entity.
 */
package ai.talbevan.ttcloud.sdk.view.viewholder;

import ai.talbevan.ttcloud.sdk.data.entity.RecommendNewsEntity;
import ai.talbevan.ttcloud.sdk.util.ContextHolder;
import ai.talbevan.ttcloud.sdk.util.DensityUtil;
import ai.talbevan.ttcloud.sdk.view.adapter.GraphicAdapter;
import ai.mychannel.android.phone.R;

import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.List;

public abstract class AdHolder {

    private ImageView iv_dislike;
    protected LinearLayout layout_qq_one_big, layout_qq_one_small;
    private TextView tsd_tv_stickied;
    protected TextView mSource;

    /**
     * The same list the adapter displays; removing from it here changes what the adapter shows.
     */
    protected List<RecommendNewsEntity.Items> mDatas;

    protected int position;
    protected RecommendNewsEntity.Items entity;
    protected GraphicAdapter adapter;

    public AdHolder(View rootView, List<RecommendNewsEntity.Items> datas) {
        mDatas = datas;
        // With no root view, no views are bound and the click handler is never set up.
        if(rootView == null){
            // iv_dislike is only assigned further down, so it is still null on this path.
            if(iv_dislike != null)
                iv_dislike.setTag(position);
            return;
        }

        iv_dislike = (ImageView) rootView.findViewById(R.id.iv_dislike);
        mSource = (TextView) rootView.findViewById(R.id.item_source);
        layout_qq_one_small = (LinearLayout) rootView.findViewById(R.id.layout_qq_one_small);
        layout_qq_one_big = (LinearLayout) rootView.findViewById(R.id.layout_qq_one_big);
        tsd_tv_stickied = (TextView) rootView.findViewById(R.id.tsd_tv_stickied);
        rootView.findViewById(R.id.tsd_tv_ad).setVisibility(View.VISIBLE);

        iv_dislike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag is the row position set in bindData, so the button must have been bound
                // before it is clicked.
                final int i = (int) v.getTag();

                View popupView = View.inflate(ContextHolder.getContext(), R.layout.tsd_disklike, null);
                // Popup size is given in dp and converted to pixels for this screen density.
                int width = DensityUtil.dip2px(ContextHolder.getContext(), 108.3f);
                int height = DensityUtil.dip2px(ContextHolder.getContext(), 26);
                final PopupWindow popupWindow = new PopupWindow(popupView, width, height);
                popupWindow.setFocusable(false);
                popupWindow.setOutsideTouchable(true);

                // 设置一个透明的背景，不然无法实现点击弹框外，弹框消失
                popupWindow.setBackgroundDrawable(ContextHolder.getContext().getResources().getDrawable(R.color.tsd_color_00000000));

                popupView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Removes the entry at the position tagged at bind time and then redraws
                        // the whole adapter.
                        mDatas.remove(i);
                        adapter.notifyDataSetChanged();
                        popupWindow.dismiss();
                    }
                });
                int[] location = new int[2];
                //获取在窗口内的坐标
                v.getLocationInWindow(location);
                // Puts the popup's right edge on the button's right edge. For example, a button at
                // x=900 with width 60 and a popup of width 325 gives x=900-325+60=635, so the
                // popup ends at 960.
                popupWindow.showAtLocation(v, Gravity.NO_GRAVITY, location[0] - popupWindow.getWidth() + v.getWidth(), location[1]);
            }
        });

    }

    public void bindData(int position, GraphicAdapter adapter) {
        this.position = position;
        this.adapter = adapter;
        iv_dislike.setTag(position);
        RecommendNewsEntity.Items entity = mDatas.get(position);
        // For a null entry the entity field keeps whatever was bound before.
        if(entity == null)
            return;
        this.entity = entity;
    }
}
