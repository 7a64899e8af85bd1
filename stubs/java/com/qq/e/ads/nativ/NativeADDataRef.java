// Stand-in for the Tencent ad SDK (not served): one loaded native ad (the stand-in never loads one).
package com.qq.e.ads.nativ;

import android.view.View;

public interface NativeADDataRef {
    boolean isAPP();

    int getAPPStatus();

    int getProgress();

    String getTitle();

    String getDesc();

    String getImgUrl();

    void onExposured(View view);

    void onClicked(View view);
}
