package ai.talbevan.ttcloud.sdk.view.activity;

import ai.talbevan.ttcloud.sdk.util.DensityUtil;
import ai.talbevan.ttcloud.sdk.util.LogUtil;
import ai.talbevan.ttcloud.sdk.util.NetChangeUtil;
import ai.mychannel.android.phone.R;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.GestureDetector.OnGestureListener;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.ConsoleMessage;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebChromeClient.CustomViewCallback;
import android.webkit.WebSettings;
import android.webkit.WebSettings.LayoutAlgorithm;
import android.webkit.WebSettings.PluginState;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class TsdVideoPlayActivity extends Activity implements OnGestureListener,
        OnTouchListener {
    private MyChromeClient xwebchromeclient;
    private View xCustomView;
    private CustomViewCallback xCustomViewCallback;
    private FrameLayout video_fullView;// 全屏时视频加载view
    private GestureDetector gestureDetector;
    private String url;
    private RelativeLayout rl_title;
    private WebView content;
    private String title;
    private TextView tv_title;
    private float mBrightness = -1f; // 亮度
    private RelativeLayout gesture_bright_layout;
    private TextView geture_tv_bright_percentage;
    private static final String TAG = TsdVideoPlayActivity.class.getSimpleName();
    private boolean firstScroll = false;
    private Dialog dialog;

    @SuppressWarnings("deprecation")
    @SuppressLint({"NewApi", "JavascriptInterface"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.tsd_activity_download);
        url = getIntent().getStringExtra("url");
        LogUtil.i(TAG, url);
        title = getIntent().getStringExtra("title");
        rl_title = (RelativeLayout) findViewById(R.id.rl_title);
        content = (WebView) findViewById(R.id.content1);
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN_MR1)
            content.getSettings().setMediaPlaybackRequiresUserGesture(true);//禁止自动播放
        content.loadUrl(url);
        geture_tv_bright_percentage = (TextView) findViewById(R.id.geture_tv_bright_percentage);
        gesture_bright_layout = (RelativeLayout) findViewById(R.id.gesture_bright_layout);
        tv_title = (TextView) findViewById(R.id.tv_title);
        video_fullView = (FrameLayout) findViewById(R.id.video_fullView);// 全屏时视频加载view
        xwebchromeclient = new MyChromeClient();
        tv_title.setText(title);
        findViewById(R.id.back).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        content.addJavascriptInterface(new DemoJavaScriptInterface(),
                "demo");
        gestureDetector = new GestureDetector(this, this);
        WebSettings setting = content.getSettings();
        // 设置webview推荐使用的窗口
        setting.setUseWideViewPort(true);

        // 设置webview加载的页面的模式
        setting.setLoadWithOverviewMode(true);
        // 设置是否任意揉放的功能
        setting.setSupportZoom(true);

        setting.setSavePassword(true); // 设置保存密码
        setting.setSaveFormData(true); // 设置保存表单数据
        // webview的基本设置
        setting.setAppCacheEnabled(true); // 设置缓存,离线加载
        setting.setCacheMode(WebSettings.LOAD_DEFAULT); // 设置缓存模式
        setting.setJavaScriptEnabled(true);
        setting.setJavaScriptCanOpenWindowsAutomatically(true);
        setting.setAllowFileAccess(true); // 虚拟文件系统
        setting.setDomStorageEnabled(true);
        setting.setDatabaseEnabled(true);
        setting.setJavaScriptEnabled(true);
        setting.setGeolocationEnabled(true);
        // 设置定位存储的目录
        setting.setGeolocationDatabasePath(Environment
                .getExternalStorageDirectory().getPath() + "html5webview");
        // 支持多窗口
        setting.setSupportMultipleWindows(true);
        setting.setSupportZoom(true);
        setting.setSupportMultipleWindows(true);
        setting.setLayoutAlgorithm(LayoutAlgorithm.SINGLE_COLUMN);
        setting.setPluginState(PluginState.ON);

        content.setWebChromeClient(xwebchromeclient);
        content.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                System.out.println("url=" + url);
                return false;
            }

            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                initNetChangePopWindows();
            }
        });


    }

    @SuppressLint("NewApi")
    private void initNetChangePopWindows() {
        final int type = NetChangeUtil.getNetWorkType(TsdVideoPlayActivity.this);
        // 4: Wi-Fi
        if (type != 4) {
            View mView = LayoutInflater.from(TsdVideoPlayActivity.this).inflate(
                    R.layout.tsd_net_change_show, null);
            if (dialog == null) {
                dialog = new AlertDialog.Builder(this).create();
                dialog.show();
            }
            dialog.getWindow().setContentView(mView);
            dialog.getWindow().setLayout(DensityUtil.dip2px(this, 280), DensityUtil.dip2px(this,125));

            LinearLayout l1 = (LinearLayout) mView.findViewById(R.id.l1);
            LinearLayout l2 = (LinearLayout) mView.findViewById(R.id.l2);
            l1.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            l2.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN_MR1)
                        content.getSettings().setMediaPlaybackRequiresUserGesture(false);
                    if (NetChangeUtil.getNetWorkType(TsdVideoPlayActivity.this) == 4) {//视频
                        content.loadUrl("javascript: var v=document.getElementsByTagName('video')[0]; v.play(); ");
                    }

                    content.loadUrl("javascript:(function() { var videos = document.getElementsByTagName('video'); for(var i=0;i<videos.length;i++){videos[i].play();}})()");
                    content.loadUrl("javascript:(function() { var videos = document.getElementsByTagName('audio'); for(var i=0;i<videos.length;i++){videos[i].play();}})()");

                    dialog.dismiss();
                }
            });
        } else {
            if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN_MR1)
                content.getSettings().setMediaPlaybackRequiresUserGesture(false);
            content.loadUrl("javascript: var v=document.getElementsByTagName('video')[0]; v.play(); ");
            content.loadUrl("javascript:(function() { var videos = document.getElementsByTagName('video'); for(var i=0;i<videos.length;i++){videos[i].play();}})()");
            content.loadUrl("javascript:(function() { var videos = document.getElementsByTagName('audio'); for(var i=0;i<videos.length;i++){videos[i].play();}})()");
        }

    }

    public class MyChromeClient extends WebChromeClient {
        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            // if a view already exists then immediately terminate the new one
            if (xCustomView != null) {
                callback.onCustomViewHidden();
                return;
            }
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            rl_title.setVisibility(View.GONE);
            video_fullView.setVisibility(View.VISIBLE);
            content.setVisibility(View.GONE);
            FrameLayout.LayoutParams layoutParam = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            video_fullView.addView(view, layoutParam);
            xCustomView = view;
            view.setLongClickable(true);
            gestureDetector.setIsLongpressEnabled(true);
            view.setOnTouchListener(TsdVideoPlayActivity.this);
            xCustomViewCallback = callback;
        }

        @Override
        public void onHideCustomView() {
            if (xCustomView == null)
                return;
            video_fullView.setVisibility(View.GONE);
            content.setVisibility(View.VISIBLE);
            video_fullView.removeAllViews();
            xCustomView = null;
            xCustomViewCallback.onCustomViewHidden();
            rl_title.setVisibility(View.VISIBLE);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        @Override
        public boolean onConsoleMessage(ConsoleMessage cmd) {
            LogUtil.d("ZR", cmd.message() + " at " + cmd.sourceId()
                    + ":"
                    + cmd.lineNumber());
            return super.onConsoleMessage(cmd);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (xCustomView != null) {
            gestureDetector.onTouchEvent(ev);
            xCustomView.onTouchEvent(ev);
        }
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            gesture_bright_layout.setVisibility(View.GONE);
        }

        return super.dispatchTouchEvent(ev);
    }

    public boolean inCustomView() {
        return (xCustomView != null);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    public void hideCustomView() {
        xwebchromeclient.onHideCustomView();
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        rl_title.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        super.onResume();
        content.onResume();
        content.resumeTimers();
        if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
            rl_title.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onPause() {
        super.onPause();
        content.onPause();
        content.pauseTimers();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        content.clearCache(true);
        video_fullView.removeAllViews();
        content.stopLoading();
        content.setWebChromeClient(null);
        content.setWebViewClient(null);
        content.destroy();
        content = null;
    }

    private final class DemoJavaScriptInterface {

        DemoJavaScriptInterface() {

        }

        @JavascriptInterface
        public void clickonAndroid() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    content.loadUrl("javascript: var v=document.getElementsByTagName('video')[0]; v.webkitEnterFullscreen();");
                }
            });
        }

        @JavascriptInterface
        public void endonAndroid() {

        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (inCustomView()) {
                hideCustomView();
                return true;
            } else {
                finish();
            }
        }
        return false;
    }

    /**
     * Called when a touch screen event was dispatched to a view. The view
     * should handle the event if possible, returning true if the event was
     * handled, and false otherwise.
     *
     * @param v     The view the touch event has been dispatched to.
     * @param event The MotionEvent object containing full information about the
     *              event.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            gesture_bright_layout.setVisibility(View.GONE);
        }
        return gestureDetector.onTouchEvent(event);
    }

    /**
     * Notified when a tap occurs with the down {@link MotionEvent} that
     * triggered it. This will be triggered immediately for every down event.
     * All other events should be preceded by this.
     *
     * @param e The down motion event.
     */
    @Override
    public boolean onDown(MotionEvent e) {
        firstScroll = true;
        mBrightness = -1f;
        return false;
    }

    /**
     * Vertical scrolling adjusts the window brightness.
     */
    @SuppressLint("NewApi")
    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                            float distanceY) {
        float mOldY = e1.getRawY();
        int y = (int) e2.getRawY();

        if (firstScroll && Math.abs(distanceX) < Math.abs(distanceY)) {
            gesture_bright_layout.setVisibility(View.VISIBLE);
        }
        if (mBrightness < 0) {
            mBrightness = getWindow().getAttributes().screenBrightness;
            if (mBrightness <= 0.00f)
                mBrightness = 0.50f;
            if (mBrightness < 0.01f)
                mBrightness = 0.01f;

        }
        DisplayMetrics displayMetrics = this.getResources()
                .getDisplayMetrics();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.screenBrightness = mBrightness
                + (mOldY - y) / displayMetrics.heightPixels;
        if (lp.screenBrightness > 1.0f)
            lp.screenBrightness = 1.0f;
        else if (lp.screenBrightness < 0.01f)
            lp.screenBrightness = 0.01f;

        getWindow().setAttributes(lp);
        geture_tv_bright_percentage.setText((int) (lp.screenBrightness * 100)
                + "%");
        firstScroll = false;
        return false;
    }

    /**
     * The user has performed a down {@link MotionEvent} and not performed a
     * move or up yet. This event is commonly used to provide visual feedback
     * to the user to let them know that their action has been recognized i.e.
     * highlight an element.
     *
     * @param e The down motion event
     */
    @Override
    public void onShowPress(MotionEvent e) {

    }

    /**
     * Notified when a tap occurs with the up {@link MotionEvent} that triggered
     * it.
     *
     * @param e The up motion event that completed the first tap
     * @return true if the event is consumed, else false
     */
    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    /**
     * Notified of a fling event when it occurs with the initial on down
     * {@link MotionEvent} and the matching up {@link MotionEvent}. The
     * calculated velocity is supplied along the x and y axis in pixels per
     * second.
     *
     * @param e1        The first down motion event that started the fling
     * @param e2        The move motion event that triggered the current onFling
     * @param velocityX The velocity of this fling measured in pixels per second
     *                  along the x axis
     * @param velocityY The velocity of this fling measured in pixels per second
     *                  along the y axis
     * @return true if the event is consumed, else false
     */
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                           float velocityY) {
        return false;
    }

    /**
     * Notified when a long press occurs with the initial on down
     * {@link MotionEvent} that trigged it.
     *
     * @param e The initial on down motion event that started the longpress.
     */
    @Override
    public void onLongPress(MotionEvent e) {

    }
}
