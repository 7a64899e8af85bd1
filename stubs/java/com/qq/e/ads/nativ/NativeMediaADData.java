// Stand-in for the Tencent ad SDK (not served): one loaded native media ad (the stand-in never loads one).
package com.qq.e.ads.nativ;

import android.view.View;

public interface NativeMediaADData {
    boolean isAPP();

    int getAPPStatus();

    int getProgress();

    String getTitle();

    String getDesc();

    String getIconUrl();

    void onExposured(View view);

    void onClicked(View view);
}
