/*
 * Shows a web page in a WebView, taking the page address, a title and two serializable entities
 * from the launching intent's extras. onCreate sets the layout, reads the extras, and then
 * configures the WebView and loads the address. The extras must therefore be read before the view
 * is set up. The other public methods take a View argument, the form used for click handlers named
 * in a layout: back closes the screen and writeCommentClick opens the soft keyboard. The editor
 * action listener hides the keyboard again when the Done action fires.
 */
package ai.talbevan.ttcloud.sdk.view.activity;

import ai.talbevan.ttcloud.sdk.model.TalbeVanEntity;
import ai.talbevan.ttcloud.sdk.model.RecommendEntity;
import ai.talbevan.ttcloud.sdk.util.KeyBoardUtil;
import ai.talbevan.ttcloud.sdk.util.LogUtil;
import ai.mychannel.android.phone.R;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.Toast;

public class TsdH5ReaderOnWvActivity extends Activity implements TextView.OnEditorActionListener {
    private static final String TAG = TsdH5ReaderOnWvActivity.class.getSimpleName();
    private Context mContext;
    private WebView mWebView;
    private WebChromeClient mWebChromeClient;
    private String mUrl;
    private String title;
    private TalbeVanEntity mBrainEntity;
    private RecommendEntity.Data2 data2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.tsd_activity_h5_reader_onwv);
        mContext = this;
        // initParams has to run before initView, because initView reads mUrl and mBrainEntity,
        // which are filled here.
        initParams();
        initView();
    }

    private void initView() {
        mWebView = (WebView) findViewById(R.id.content);
        if (mBrainEntity != null) {
            mBrainEntity.isHasShare();
        }

        // The clients and settings are applied before loadUrl so that the first page load already
        // uses them.
        initWebView();
        // A missing or empty "url" extra becomes an empty string, so loadUrl always gets a
        // non-null argument.
        mUrl = (TextUtils.isEmpty(mUrl) ? "" : mUrl);
        LogUtil.i(TAG, "loadUrl:" + mUrl);
        mWebView.loadUrl(mUrl);

    }

    private void initParams() {
        Bundle bundle = getIntent().getExtras();
        // With no extras, all four fields stay null; the url case is then handled by the
        // empty-string fallback in initView.
        if (bundle != null) {
            mUrl = bundle.getString("url");
            title = bundle.getString("title");
            mBrainEntity = (TalbeVanEntity) bundle.getSerializable("talbeVanEntity");
            data2 = (RecommendEntity.Data2) bundle.getSerializable("data2");
        }
    }

    public void back(View view) {
        finish();
    }

    public void openShare(View view) {
        Toast.makeText(mContext,"share",Toast.LENGTH_SHORT).show();
    }

    @Override
    public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        // Returns true only for IME_ACTION_DONE, so any other editor action keeps its default
        // handling.
        boolean handled = false;
        if (i == EditorInfo.IME_ACTION_DONE) {
            Toast.makeText(mContext, "完成", Toast.LENGTH_SHORT).show();
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            // The keyboard is hidden only while the input method manager reports itself active,
            // using the token of the currently focused view's window.
            if (imm.isActive()) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),0);
            }
            handled = true;
        }
        return handled;
    }

    private void initWebView() {
        mWebChromeClient = new WebChromeClient();
        mWebView.setWebChromeClient(mWebChromeClient);

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
        });

        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setBlockNetworkImage(false);
        mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        mWebView.getSettings().setUserAgentString(mWebView.getSettings().getUserAgentString());
        mWebView.getSettings().setDatabaseEnabled(true);
        mWebView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        LogUtil.i("DETAIL", mWebView.getSettings().getUserAgentString());
        // setMixedContentMode exists from API 21, so older devices skip it and keep their default
        // mixed-content behaviour.
        if (Build.VERSION.SDK_INT >= 21) {
            mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        // setAllowUniversalAccessFromFileURLs was added in API 16, which is the first level that
        // passes this check.
        if (Build.VERSION.SDK_INT > 15) {
            mWebView.getSettings().setAllowUniversalAccessFromFileURLs(true);
        }

        // The removal runs only on API 11 through 16; removeJavascriptInterface does not exist
        // below API 11.
        if (Build.VERSION.SDK_INT >= 11 && Build.VERSION.SDK_INT < 17) {
            fixWebView();
        }
    }

    @TargetApi(11)
    private void fixWebView() {
        // Removes whatever JavaScript interface is registered under this name, so page scripts can
        // no longer reach it.
        mWebView.removeJavascriptInterface("searchBoxJavaBridge_");
    }

    public void clickUp(View view) {
    }

    public void clickDown(View view) {
    }


    public void writeCommentClick(View view) {
        KeyBoardUtil.show(this);
    }

    public void publishClick(View view) {

    }

}
