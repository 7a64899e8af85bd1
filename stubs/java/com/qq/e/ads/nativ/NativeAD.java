// Stand-in for the Tencent ad SDK (not served): loads no ad; every request ends in onNoAD.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.qq.e.comm.util.AdError;

import java.util.List;

public class NativeAD {

    /** The error code the SDK gives when it has no ad to show. */
    static final int NO_AD_CODE = 5004;

    private final NativeAdListener mListener;

    public NativeAD(Context context, String appId, String posId, NativeAdListener listener) {
        mListener = listener;
    }

    /** Reports onNoAD once the caller's code has run on, as the SDK answers asynchronously. */
    public void loadAD(int count) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                mListener.onNoAD(new AdError(NO_AD_CODE, "no ad available"));
            }
        });
    }

    public interface NativeAdListener {
        void onADLoaded(List<NativeADDataRef> list);

        void onNoAD(AdError adError);

        void onADStatusChanged(NativeADDataRef adDataRef);

        void onADError(NativeADDataRef adDataRef, AdError adError);
    }
}
