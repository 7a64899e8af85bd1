/*
 * Provides common fragment plumbing: a context getter that falls back to the application, and
 * immersive status-bar setup. It also offers an Intent helper that copies a string map into extras
 * and a short click lock. preventRepeatClick clears clickAble and posts a message 300 ms ahead,
 * and the openClick handler sets it back to true. onDestroy clears that handler and sets it to
 * null, so preventRepeatClick can only be used before onDestroy.
 */
package ai.mychannel.android.phone.fragment;

import ai.mychannel.android.phone.app.App;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import java.util.Map;

public abstract class BaseFragment extends Fragment {
    protected Context mContext;
    private Activity activity;
    protected RelativeLayout mContainer;
    protected boolean clickAble = true;
    protected Handler openClick = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Drops any other pending unlock messages. Example: calls at 0 ms and 100 ms queue
            // messages for 300 ms and 400 ms; the first fires at 300 ms, removes the second and
            // re-enables clicks.
            removeCallbacksAndMessages(null);
            clickAble = true;
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Returns no view, so subclasses override this to inflate their own layout.
        return null;
    }

    public void immerseTitle() {
        // Above API 21 the layout is drawn behind a transparent status bar; otherwise the window
        // falls back to the translucent-status flag.
        if (Build.VERSION.SDK_INT > 21) {
            getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getActivity().getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else {
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    @Override
    public Context getContext() {
        // activity is set only in onAttach and is never reset in this class, so before the first
        // attach the application context is returned.
        if (activity == null) {
            return App.getApp();
        } else {
            return activity;
        }

    }

    //解决getActivity()==null问题
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast requires the host context to be an Activity, otherwise it throws
        // ClassCastException.
        activity = (Activity) context;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // mContext stays null until this callback runs and becomes null again in onDestroy.
        mContext = getActivity();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mContext = null;
        if (openClick != null) {
            openClick.removeCallbacksAndMessages(null);
        }
        openClick = null;
    }

    public void startIntent(Class<?> toClass, Map<String, String> map) {
        Intent intent = new Intent(getActivity(), toClass);
        // Each map entry becomes a String extra under the same key. A null map throws here.
        for (Map.Entry<String, String> entry : map.entrySet()) {
            intent.putExtra(entry.getKey(), entry.getValue());
        }
        startActivity(intent);
    }

    protected void preventRepeatClick() {
        clickAble = false;
        openClick.sendEmptyMessageDelayed(0, 300);
    }
}
