/*
 * The feedback form of Settings: the text is sent to api/v1/feedback_add with the user id and the
 * app's system type, version and channel.
 */
package ai.mychannel.android.phone.activity;

import ai.talbevan.statusbarutil.StatusBarUtil;
import ai.mychannel.android.phone.R;
import ai.mychannel.android.phone.app.App;
import ai.mychannel.android.phone.bean.comment.CommentBean;
import ai.mychannel.android.phone.net.BaseObserver;
import ai.mychannel.android.phone.net.RequestUtils;
import ai.mychannel.android.phone.sharedpreference.LoginData;
import ai.talbevan.ttcloud.sdk.util.GsonUtil;
import ai.mychannel.android.phone.utils.SDToast;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import java.util.HashMap;
import java.util.Map;

/**
 * The page is a one-field form: submit trims the text, rejects an empty one without a request, and
 * otherwise posts it; the page closes only when the server answers with code 0.
 */
public class FeedBackActivity extends BaseActivity implements View.OnClickListener {

    private EditText contentEdit;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_back);
        StatusBarUtil.setColor(this, 0, 0);
        if (Build.VERSION.SDK_INT >= 23) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        contentEdit = findViewById(R.id.feed_back_content);
        findViewById(R.id.back_image).setOnClickListener(this);
        findViewById(R.id.feed_back_submit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_image:
                finish();
                break;
            case R.id.feed_back_submit:
                submit();
                break;
        }
    }

    private void submit() {
        String content = contentEdit.getText().toString().trim();
        // Text made only of whitespace trims to empty and is rejected here.
        if (TextUtils.isEmpty(content)) {
            SDToast.showToast("反馈内容不能为空");
            return;
        }
        Map<String, String> params = new HashMap<>();
        // The uid is sent as LoginData holds it; for a guest that is the empty string that
        // ChannelDetailsActivity tests for.
        params.put("uid", LoginData.getInstances().getUserId());
        params.put("content", content);
        // system_type "1", edition and qudao are the same app-identifying values that
        // ChannelDetailsActivity and JiFenActivity send.
        params.put("system_type", "1");
        params.put("edition", App.versionName);
        params.put("qudao", App.qudao);
        RequestUtils.postField("api/v1/feedback_add", params, new BaseObserver() {
            @Override
            public void onSuccess(String response) {
                CommentBean bean = GsonUtil.GsonToBean(response, CommentBean.class);
                // Any non-zero code, and any request failure, shows the same failure toast and
                // keeps the text, so the user can submit again.
                if (bean.getCode() == 0) {
                    SDToast.showToast("感谢您的反馈");
                    finish();
                } else {
                    SDToast.showToast("提交失败");
                }
            }

            @Override
            public void onFailure(Throwable e, String errorMsg) {
                SDToast.showToast("提交失败");
            }
        });
    }
}
