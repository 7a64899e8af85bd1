/*
 * Ad row that fills its views from a native ad object. bindData looks for an ad cached on the list
 * entity. If there is none, it hides the layouts and asks NativeMediaAD for one ad. onADLoaded
 * stores the first result on the entity at the holder's current position and notifies the adapter.
 * The rebind that follows finds the cached ad, reports exposure and draws the big layout for app
 * ads or the small one for others. Taps on the whole row are passed to the bound ad.
 */
package ai.talbevan.ttcloud.sdk.view.viewholder;

import com.bumptech.glide.Glide;
import ai.talbevan.ttcloud.sdk.data.entity.RecommendNewsEntity;
import ai.talbevan.ttcloud.sdk.util.CommonUtil;
import ai.talbevan.ttcloud.sdk.util.ContextHolder;
import ai.talbevan.ttcloud.sdk.view.adapter.GraphicAdapter;
import ai.mychannel.android.phone.R;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qq.e.ads.nativ.NativeMediaAD;
import com.qq.e.ads.nativ.NativeMediaADData;
import com.qq.e.comm.util.AdError;

import java.util.List;

public class AdQQHolder extends AdHolder implements NativeMediaAD.NativeMediaADListener{
    private TextView tv_des;
    private TextView tv_title2;
    private TextView tv_title;
    private TextView tv_down;
    private ImageView mRightImage;
    /**
     * mediaAD is created the first time a fetch is needed and then reused; ad is the ad currently
     * shown in this row, or null.
     */
    private NativeMediaAD mediaAD;
    private NativeMediaADData ad;
    private LinearLayout tsd_ll_ad_container;
    private ImageView iv_poster;
    private LinearLayout ll_bottom;
    public AdQQHolder(View rootView, List<RecommendNewsEntity.Items> datas) {
        super(rootView, datas);
        if(rootView == null){
            return;
        }

        tv_title = (TextView) rootView.findViewById(R.id.item_title);
        tv_title2 = (TextView) rootView.findViewById(R.id.tv_title2);
        tv_des = (TextView) rootView.findViewById(R.id.tv_des);
        tv_title = (TextView) rootView.findViewById(R.id.item_title);
        tv_down = (TextView) rootView.findViewById(R.id.tv_down);
        mRightImage = (ImageView) rootView.findViewById(R.id.right_image);
        iv_poster = (ImageView) rootView.findViewById(R.id.iv_poster);
        tsd_ll_ad_container = (LinearLayout) rootView.findViewById(R.id.tsd_ll_ad_container);
        ll_bottom = (LinearLayout) rootView.findViewById(R.id.ll_bottom);

        // Row clicks reach the ad only while one is bound; with no ad the click does nothing.
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(ad != null)
                    ad.onClicked(v);
            }
        });
    }

    /**
     * Sets the action label from the ad data. Non-app ads get the browse label; app ads get a
     * label chosen by their status code, and any unlisted code also falls back to browse. For the
     * download-progress status, the progress value is formatted into the tsd_down_pro string.
     */
    private static void renderDownLoadView(TextView tv, NativeMediaADData data) {
        if (data == null) {
            return;
        }
        String name = ContextHolder.getContext().getResources().getString(R.string.tsd_browse);
        String download = ContextHolder.getContext().getResources().getString(R.string.tsd_download);
        String start = ContextHolder.getContext().getResources().getString(R.string.tsd_start);
        String update = ContextHolder.getContext().getResources().getString(R.string.tsd_update);
        String install = ContextHolder.getContext().getResources().getString(R.string.tsd_installation);
        String reinstall = ContextHolder.getContext().getResources().getString(R.string.tsd_re_install);

        if (!data.isAPP()) {
            tv.setText(name);
        } else {
            int status = data.getAPPStatus();
            if (status == 0) {
                tv.setText(download);
            } else if (status == 1) {
                tv.setText(start);
            } else if (status == 2) {
                tv.setText(update);
            } else if (status == 4) {
                tv.setText(String.format(ContextHolder.getContext().getResources().getString(R.string.tsd_down_pro), ""));
                tv.setText(String.format(ContextHolder.getContext().getResources().getString(R.string.tsd_down_pro), String.valueOf(data.getProgress())));
            } else if (status == 8) {
                tv.setText(install);
            } else if (status == 16) {
                tv.setText(reinstall);
            } else {
                tv.setText(name);
            }
        }
    }

    @Override
    public void bindData(int position, GraphicAdapter adapter) {
        super.bindData(position, adapter);

        // A null list entry hides the ad layouts, so the previous entity is not shown on this row.
        if(mDatas.get(position) == null){
            ad = null;
            layout_qq_one_big.setVisibility(View.GONE);
            layout_qq_one_small.setVisibility(View.GONE);
            ll_bottom.setVisibility(View.GONE);
            return;
        }
        // entity is the field set in super.bindData; the ad is stored on it as an Object, so it
        // must be cast back.
        ad = (NativeMediaADData) entity.nativeMediaADData;
        if(ad == null){
            layout_qq_one_big.setVisibility(View.GONE);
            layout_qq_one_small.setVisibility(View.GONE);
            ll_bottom.setVisibility(View.GONE);
            // The row stays hidden until the load callback caches an ad on this entity and the
            // adapter rebinds.
            fetchQqAd(entity);

            Glide.with(ContextHolder.getContext()).load(String.valueOf("null")).into(iv_poster);
        }else{
            // Exposure is reported on every bind, using the ad container view.
            ad.onExposured(tsd_ll_ad_container);
            ll_bottom.setVisibility(View.VISIBLE);
            // App ads get the big layout with the action label; other ads get the small layout
            // with the source text shown.
            if (ad.isAPP()) {
                renderLayoutQQOneBig(ad);
            } else {
                renderLayoutQQOneSmall(ad);
            }
        }
    }

    private void renderLayoutQQOneBig(NativeMediaADData item) {
        mSource.setVisibility(View.GONE);
        layout_qq_one_small.setVisibility(View.GONE);
        layout_qq_one_big.setVisibility(View.VISIBLE);
        tv_des.setText(String.valueOf(item.getDesc()));
        Glide.with(ContextHolder.getContext()).load(String.valueOf(item.getIconUrl())).into(iv_poster);
        renderDownLoadView(tv_down, item);
        tv_title2.setText(String.valueOf(item.getTitle()));
    }

    private void renderLayoutQQOneSmall(NativeMediaADData item) {
        mSource.setVisibility(View.VISIBLE);
        layout_qq_one_small.setVisibility(View.VISIBLE);
        layout_qq_one_big.setVisibility(View.GONE);


        tv_title.setText(String.valueOf(item.getDesc()));
        mSource.setText(String.valueOf(item.getTitle()));
        Glide.with(ContextHolder.getContext()).load(String.valueOf(item.getIconUrl())).into(mRightImage);
    }

    /**
     * Reads the app id and position id from the list entry. The NativeMediaAD object is built with
     * the ids of the first entry that needed a fetch and reused after that; loadAD(1) asks for one
     * ad.
     */
    private void fetchQqAd(RecommendNewsEntity.Items item){
        String appid = item.appid;
        String nativevideoposid = item.nativevideoposid;
        if(mediaAD == null){
            mediaAD = new NativeMediaAD(ContextHolder.getContext(), appid, nativevideoposid, this);
        }
        mediaAD.loadAD(1);

        if(ad != null)
            ad.onExposured(tsd_ll_ad_container);
    }

    @Override
    public void onADLoaded(List<NativeMediaADData> list) {
        // A null or empty result asks for one more ad straight away.
        if( list == null || list.size() <= 0){
            mediaAD.loadAD(1);
        }else{
            // Uses the position from the latest bindData, so the ad goes to the row this holder
            // shows now. It is stored only when that entry has no ad yet, so an ad already shown
            // is not replaced.
            RecommendNewsEntity.Items entity = mDatas.get(position);
            Object obj = entity.nativeMediaADData;
            if(obj == null){
                entity.nativeMediaADData = list.get(0);
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onNoAD(AdError adError) {
        // No ad available: CommonUtil clears the stored app id.
        CommonUtil.clearAppidQ(ContextHolder.getContext());
    }

    /**
     * The remaining status, error, video, exposure and click callbacks do nothing.
     */
    @Override
    public void onADStatusChanged(NativeMediaADData nativeMediaADData) {

    }

    @Override
    public void onADError(NativeMediaADData nativeMediaADData, AdError adError) {

    }

    @Override
    public void onADVideoLoaded(NativeMediaADData nativeMediaADData) {

    }

    @Override
    public void onADExposure(NativeMediaADData nativeMediaADData) {

    }

    @Override
    public void onADClicked(NativeMediaADData nativeMediaADData) {

    }
}
