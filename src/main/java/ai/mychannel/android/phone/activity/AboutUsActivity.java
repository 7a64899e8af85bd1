/*
 * The "about" page of Settings: the app's name, version and a line on what it does.
 */
package ai.mychannel.android.phone.activity;

import ai.talbevan.statusbarutil.StatusBarUtil;
import ai.mychannel.android.phone.R;
import ai.mychannel.android.phone.app.App;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

/**
 * The screen has no state of its own: it shows App.versionName after a fixed prefix, and the back
 * image only finishes it.
 */
public class AboutUsActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        StatusBarUtil.setColor(this, 0, 0);
        // LIGHT_STATUS_BAR, which draws dark status-bar icons over the light page, exists only
        // from API 23, so older devices skip both flags.
        if (Build.VERSION.SDK_INT >= 23) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        TextView version = findViewById(R.id.about_us_version);
        // App.versionName is read when the page is created; if it is null, Java string
        // concatenation makes the text the prefix followed by "null".
        version.setText("版本 " + App.versionName);
        findViewById(R.id.back_image).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
