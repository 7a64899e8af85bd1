package ai.talbevan.ttcloud.sdk.view.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Template for the SDK's screens: onCreate sets the layout from provideContentViewId, then runs
 * initView, initData and initListener in that order.
 */
public abstract class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(provideContentViewId());
        initView();
        initData();
        initListener();
    }

    protected abstract int provideContentViewId();

    public void initView() {
    }

    public void initData() {
    }

    public void initListener() {
    }

    public Activity getCurrentActivity() {
        return this;
    }
}
