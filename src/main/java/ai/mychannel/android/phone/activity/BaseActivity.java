/*
 * Base of the app's screens. Each screen sets its own content view and binds its views itself;
 * this class only offers immerseTitle for screens that draw under the status bar.
 */
package ai.mychannel.android.phone.activity;

import android.graphics.Color;
import android.os.Build;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;

public class BaseActivity extends AppCompatActivity {

    /**
     * Lays the content out under a transparent status bar; before API 22 the status bar is made
     * translucent instead.
     */
    public void immerseTitle() {
        if (Build.VERSION.SDK_INT > 21) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }
}
