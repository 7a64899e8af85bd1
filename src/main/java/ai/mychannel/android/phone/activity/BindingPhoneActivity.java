/*
 * Binds a phone number to the signed-in account: a code is sent to the number (api/v1/code, type
 * "3") and the number is bound with it (api/v1/phone_ban). On success the number is stored as the
 * account's bound mobile, which Settings shows when it comes back.
 */
package ai.mychannel.android.phone.activity;

import ai.talbevan.statusbarutil.StatusBarUtil;
import ai.mychannel.android.phone.R;
import ai.mychannel.android.phone.bean.BindingPhoneBean;
import ai.mychannel.android.phone.bean.SendCodeBean;
import ai.mychannel.android.phone.net.BaseObserver;
import ai.mychannel.android.phone.net.RequestUtils;
import ai.mychannel.android.phone.sharedpreference.LoginData;
import ai.talbevan.ttcloud.sdk.util.GsonUtil;
import ai.mychannel.android.phone.utils.RegexUtils;
import ai.mychannel.android.phone.utils.SDToast;
import ai.mychannel.android.phone.view.SendButton;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import java.util.HashMap;
import java.util.Map;

/**
 * Binding takes two steps. The get-code button checks the number and requests a code; the bind
 * button checks the number again, requires a non-empty code and posts the binding. The number is
 * read from the field again at each step, so the number bound is whatever the field holds when
 * bind is pressed.
 */
public class BindingPhoneActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The code type of a phone binding, next to "1" (register) and "2" (new password).
     */
    private static final String CODE_TYPE_BIND = "3";

    private EditText phoneNumberEdit;
    private EditText codeEdit;
    /**
     * start() is called only after the server accepts the code request, and cancle() is called in
     * onPause.
     */
    private SendButton sendCode;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_binding_phone);
        StatusBarUtil.setColor(this, 0, 0);
        if (Build.VERSION.SDK_INT >= 23) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        phoneNumberEdit = findViewById(R.id.binding_phone_number);
        codeEdit = findViewById(R.id.binding_phone_code);
        sendCode = findViewById(R.id.binding_phone_get_code);
        findViewById(R.id.back_image).setOnClickListener(this);
        sendCode.setOnClickListener(this);
        findViewById(R.id.binding_phone_btn).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_image:
                finish();
                break;
            case R.id.binding_phone_get_code:
                if (checkPhoneNumber()) {
                    // The button is disabled before the request so repeated taps cannot send a
                    // second request while one is pending; every failure path below enables it
                    // again.
                    sendCode.setEnabled(false);
                    sendCode.setText("获取中");
                    requestCode();
                }
                break;
            case R.id.binding_phone_btn:
                if (checkPhoneNumber()) {
                    if (TextUtils.isEmpty(codeEdit.getText().toString().trim())) {
                        SDToast.showToast("请输入验证码");
                    } else {
                        bindPhone();
                    }
                }
                break;
        }
    }

    /**
     * Returns false and shows a toast when the trimmed number is empty or RegexUtils.checkMobile
     * rejects it; both buttons call this before any request.
     */
    private boolean checkPhoneNumber() {
        String mobile = phoneNumberEdit.getText().toString().trim();
        if (TextUtils.isEmpty(mobile)) {
            SDToast.showToast("请填写手机号");
            return false;
        } else if (!RegexUtils.checkMobile(mobile)) {
            SDToast.showToast("手机号不合法");
            return false;
        }
        return true;
    }

    private void requestCode() {
        Map<String, String> params = new HashMap<>();
        params.put("type", CODE_TYPE_BIND);
        params.put("phone_number", phoneNumberEdit.getText().toString().trim());
        RequestUtils.postField("api/v1/code", params, new BaseObserver() {
            @Override
            public void onSuccess(String response) {
                SendCodeBean bean = GsonUtil.GsonToBean(response, SendCodeBean.class);
                // Code 0 means the server sent the code; 10001 gets its own toast, and any other
                // non-zero code only resets the button.
                if (bean.getCode() == 0) {
                    sendCode.start();
                } else {
                    if (bean.getCode() == 10001) {
                        SDToast.showToast("该手机号已存在");
                    }
                    sendCode.setText("获取失败");
                    sendCode.setEnabled(true);
                }
            }

            @Override
            public void onFailure(Throwable e, String errorMsg) {
                sendCode.setText("获取失败");
                sendCode.setEnabled(true);
            }
        });
    }

    /**
     * Sends the user id, the number as "token" (as the unbinding does) and the code.
     */
    private void bindPhone() {
        final String mobile = phoneNumberEdit.getText().toString().trim();
        Map<String, String> params = new HashMap<>();
        params.put("uid", LoginData.getInstances().getUserId());
        params.put("token", mobile);
        params.put("code", codeEdit.getText().toString().trim());
        RequestUtils.postField("api/v1/phone_ban", params, new BaseObserver() {
            @Override
            public void onSuccess(String response) {
                BindingPhoneBean bean = GsonUtil.GsonToBean(response, BindingPhoneBean.class);
                // Stored values change only when the code is 0; 10002 and 10001 each get their own
                // toast, and any other code gets the generic failure toast.
                if (bean.getCode() == 0) {
                    // A login stores the account's number under both keys.
                    LoginData.getInstances().setBindMobile(mobile);
                    LoginData.getInstances().setUserMobile(mobile);
                    SDToast.showToast("绑定成功");
                    finish();
                } else if (bean.getCode() == 10002) {
                    SDToast.showToast("验证码不存在");
                } else if (bean.getCode() == 10001) {
                    SDToast.showToast("该手机号已存在");
                } else {
                    SDToast.showToast("绑定失败");
                }
            }

            @Override
            public void onFailure(Throwable e, String errorMsg) {
                // A failed request keeps both fields as typed, so pressing bind again resends the
                // same number and code.
                SDToast.showToast("绑定失败");
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // This runs in onPause rather than onDestroy, so the button is cancelled each time the
        // page goes to the background, even if it later comes back.
        sendCode.cancle();
    }
}
