/*
 * Shows a web page inside the activity through AgentWeb, with a back button and a title bar. The
 * URL and title come either from an Article in the launch intent or, without that extra, from a
 * URL read through OpenActManager, in which case the title starts empty. A title reported by the
 * page fills the header only while it is still empty. Key presses go to AgentWeb first, and
 * setToolBarBackgroundColor recolours the action bar and status bar together.
 */
package ai.talbevan.ttcloud.sdk.view.activity;

import ai.talbevan.agentweb.AgentWeb;
import ai.talbevan.agentweb.ChromeClientCallbackManager;
import ai.talbevan.statusbarutil.StatusBarUtil;
import ai.talbevan.ttcloud.api.NewsDetailView;
import ai.talbevan.ttcloud.api.ReadNewsActivityListener;
import ai.talbevan.ttcloud.api.TtCloudManager;
import ai.talbevan.ttcloud.sdk.domain.Article;
import ai.talbevan.ttcloud.sdk.util.OpenActManager;
import ai.mychannel.android.phone.R;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * H5活动
 */

@SuppressWarnings("all")
public class H5Activity extends AppCompatActivity implements NewsDetailView {
    private AgentWeb mAgentWeb;
    private ReadNewsActivityListener mReadNewsActivityListener;
    private LinearLayout ll_action_bar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tsd1_activity_h5);
        StatusBarUtil.setColorForSwipeBack(this, getResources().getColor(R.color.bg_white), 0);
        // Light status bar flags exist only from API 23; below that the call is skipped and the
        // status bar keeps its default icon colour.
        if (Build.VERSION.SDK_INT >= 23) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }

        // Must run before setToolBarBackgroundColor can be called, since that method uses
        // ll_action_bar.
        initView();

        LinearLayout ll_webview = (LinearLayout) findViewById(R.id.ll_webview);
        final TextView tv_title = (TextView) findViewById(R.id.tv_title);
        findViewById(R.id.ib_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mReadNewsActivityListener = TtCloudManager.getReadNewsActivityListener();
        Intent intent = getIntent();
        // Defaults stay empty strings when the extra is present but holds a null Article.
        String url = "";
        String title = "";
        // The two sources are exclusive: with extra_data present, key_url is never read, even when
        // the Article is null.
        if (intent.hasExtra("extra_data")) {

            Article article = (Article) intent.getSerializableExtra("extra_data");
            if (article != null) {
                url = article.getSource_url();
                title = article.getTitle();
            }
        } else {
            url = OpenActManager.get().getStringExtra(this, "key_url");
        }

        tv_title.setText(String.valueOf(title));
        // Both layout params of -1 are MATCH_PARENT, so the web view fills ll_webview; go loads
        // the URL once the chain is built.
        mAgentWeb = AgentWeb.with(this)
                .setAgentWebParent(ll_webview, new LinearLayout.LayoutParams(-1, -1))
                .useDefaultIndicator()
                .defaultProgressBarColor()
                .setReceivedTitleCallback(new ChromeClientCallbackManager.ReceivedTitleCallback() {
                    @Override
                    public void onReceivedTitle(WebView view, String title) {
                        // An article title set above wins; the page title is used only when the
                        // header is still empty, as in the key_url path.
                        if (TextUtils.isEmpty(tv_title.getText())) {
                            tv_title.setText(String.valueOf(title));
                        }
                    }
                })
                .createAgentWeb()
                .ready()
                .go(String.valueOf(url));
    }

    private void initView() {
        ll_action_bar = (LinearLayout) findViewById(R.id.ll_action_bar);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // AgentWeb gets the key first; when it reports the event handled, the activity default,
        // such as finishing on back, is skipped.
        if (mAgentWeb.handleKeyEvent(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void setToolBarBackgroundColor(int color) {
        // Action bar and status bar get the same colour so they read as one strip.
        ll_action_bar.setBackgroundColor(color);
        StatusBarUtil.setColorForSwipeBack(this, color, 0);
    }
}
