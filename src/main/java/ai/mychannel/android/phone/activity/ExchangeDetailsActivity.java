/*
 * Shows an exchange item's page in a WebView and lets the user confirm the exchange. onCreate must
 * call initData before showHtml, because showHtml loads the URL that initData reads into h5 from
 * the launching Intent. The num and shopId values from the same Intent feed the confirmation
 * dialog and the next screen. The exchange button opens a dialog showing num, and its positive
 * action starts ExchangeSuccessActivity with shopId passed on under the "shopid" extra.
 */
package ai.mychannel.android.phone.activity;

import ai.talbevan.statusbarutil.StatusBarUtil;
import ai.mychannel.android.phone.R;
import ai.mychannel.android.phone.view.ShowDialog;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

public class ExchangeDetailsActivity extends BaseActivity {


    @BindView(R.id.exchange_details_title)
    TextView exchangeDetailsTitle;
    @BindView(R.id.exchange_details_webview)
    WebView exchangeDetailsWebview;
    /**
     * URL that showHtml loads; it is null when the launching Intent has no "h5" extra.
     */
    String h5;
    /**
     * Amount shown in the confirmation dialog; it is 0 when the "num" extra is absent.
     */
    int num;
    @BindView(R.id.progress_view)
    ProgressBar progressBar;
    /**
     * Item id forwarded to ExchangeSuccessActivity; it is -1 when the "shopid" extra is absent.
     */
    private int shopId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exchange_details);
        ButterKnife.bind(this);
        // Makes the status bar transparent; on API 23+ the layout also draws under it and uses
        // dark status-bar icons so they stay visible over a light page.
        StatusBarUtil.setColor(this, Color.TRANSPARENT, 0);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }


        initData();
        initWebView();
        showHtml();
    }

    private void showHtml() {
        exchangeDetailsWebview.loadUrl(h5);
    }

    private void initData() {
        h5 = getIntent().getStringExtra("h5");
        num = getIntent().getIntExtra("num", 0);
        shopId = getIntent().getIntExtra("shopid", -1);
    }

    private void initWebView() {
        exchangeDetailsWebview.setWebViewClient(new WebViewClient() {
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Returning false lets this WebView load every link itself, so navigation stays
                // inside the page instead of being handed to another app.
                return false;
            }
        });
        exchangeDetailsWebview.setWebChromeClient(new WebChromeClient() {
            public void onProgressChanged(WebView view, int newProgress) {
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    progressBar.setProgress(newProgress);
                    progressBar.setVisibility(View.VISIBLE);
                }
            }
        });
        WebSettings setting = exchangeDetailsWebview.getSettings();
        // JavaScript is enabled so the page's scripts run, and wide viewport plus overview mode
        // scale the page to the screen width.
        setting.setJavaScriptEnabled(true);
        setting.setBuiltInZoomControls(false);
        setting.setUseWideViewPort(true);
        setting.setLoadWithOverviewMode(true);
        if (Build.VERSION.SDK_INT >= 17) {
            setting.setMediaPlaybackRequiresUserGesture(true);
        }
    }


    @OnClick({R.id.back_image, R.id.exchange_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_image:
                finish();
                break;
            case R.id.exchange_btn:
                // The message is two fixed strings with num turned into text between them, so num
                // 200 shows "200" in the middle; only the positive callback acts.
                ShowDialog.getInstance().showDialog(ExchangeDetailsActivity.this, "本次兑换将扣除", num + "", "积分是否确定兑换", new ShowDialog.clickLinstener() {
                    @Override
                    public void posttionClick() {
                        startActivity(new Intent(ExchangeDetailsActivity.this, ExchangeSuccessActivity.class).putExtra("shopid", shopId));
                    }
                });
                break;
        }
    }
}
