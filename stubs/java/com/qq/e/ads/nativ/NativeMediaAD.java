// Stand-in for the Tencent ad SDK (not served): loads no media ad; every request ends in onNoAD.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.qq.e.comm.util.AdError;

import java.util.List;

public class NativeMediaAD {

    private final NativeMediaADListener mListener;

    public NativeMediaAD(Context context, String appId, String posId, NativeMediaADListener listener) {
        mListener = listener;
    }

    /** Reports onNoAD once the caller's code has run on, as the SDK answers asynchronously. */
    public void loadAD(int count) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                mListener.onNoAD(new AdError(NativeAD.NO_AD_CODE, "no ad available"));
            }
        });
    }

    public interface NativeMediaADListener {
        void onADLoaded(List<NativeMediaADData> list);

        void onNoAD(AdError adError);

        void onADStatusChanged(NativeMediaADData adData);

        void onADError(NativeMediaADData adData, AdError adError);

        void onADVideoLoaded(NativeMediaADData adData);

        void onADExposure(NativeMediaADData adData);

        void onADClicked(NativeMediaADData adData);
    }
}
