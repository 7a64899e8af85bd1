/*
 * Picks the label for an ad's action button from the ad's app state, and reports ad failures as a
 * tracking event. The labels come from string resources of the context held by ContextHolder, so
 * ContextHolder.initialContext must run before either method. renderDownLoadView gives a non-app
 * ad the browse label and maps an app ad's numeric status to a download, start, update, progress,
 * install or reinstall label. adError builds an AdEntity from the app id and video position id
 * stored through CommonUtil, turns it into JSON with GsonUtil and posts it on the default
 * EventBus.
 */
package ai.talbevan.ttcloud.sdk.util;

import org.greenrobot.eventbus.EventBus;
import ai.talbevan.ttcloud.sdk.model.AdEntity;
import ai.talbevan.ttcloud.sdk.model.BuriedPointEvent;
import ai.mychannel.android.phone.R;

import android.widget.Button;

import com.qq.e.ads.nativ.NativeMediaADData;

public class AdQqManager {
    /**下载图标*/
    public static void renderDownLoadView(Button holderDownLoad,NativeMediaADData item) {

        // A null ad leaves the button's current text as it is.
        if (item == null) {
            return;
        }

        // All six labels are read before branching, whichever one is used.
        String browseStr = ContextHolder.getContext().getResources().getString(R.string.tsd_browse);
        String downloadStr = ContextHolder.getContext().getResources().getString(R.string.tsd_download);
        String startStr = ContextHolder.getContext().getResources().getString(R.string.tsd_start);
        String updateStr = ContextHolder.getContext().getResources().getString(R.string.tsd_update);
        String installStr = ContextHolder.getContext().getResources().getString(R.string.tsd_installation);
        String reinstallStr = ContextHolder.getContext().getResources().getString(R.string.tsd_re_install);

        if (!item.isAPP()) {
            holderDownLoad.setText(browseStr);
        } else {
            int status = item.getAPPStatus();
            if (status == 0) {
                holderDownLoad.setText(downloadStr);
            } else if (status == 1) {
                holderDownLoad.setText(startStr);
            } else if (status == 2) {
                holderDownLoad.setText(updateStr);
            } else if (status == 4) {
                // Status 4 puts the progress into the format string: a progress of 42 is passed to
                // String.format as "42".
                String downloadProgress = ContextHolder.getContext().getResources().getString(R.string.tsd_down_pro);
                holderDownLoad.setText(String.format(downloadProgress, ""));
                holderDownLoad.setText(String.format(downloadProgress, String.valueOf(item.getProgress())));
            } else if (status == 8) {
                holderDownLoad.setText(installStr);
            }else if (status == 16) {
                holderDownLoad.setText(reinstallStr);
            }else {
                // Any status not listed above falls back to the browse label.
                holderDownLoad.setText(browseStr);
            }
        }
    }

    public static void adError(){
        String appId = CommonUtil.getAppId(ContextHolder.getContext());
        String nativevideoposid = CommonUtil.getNativevideoposid(ContextHolder.getContext());
        AdEntity entity = new AdEntity();
        entity.src = "qq.e";
        entity.appid = appId;
        entity.nativevideoposid = nativevideoposid;
        String extendStr = GsonUtil.GsonString(entity);
        // The event carries only its name and the JSON string; the other three constructor
        // arguments are null.
        EventBus.getDefault().post(new BuriedPointEvent("aderror",null,null,extendStr,null));
    }
}
