/*
 * Serves both sign-up and password reset on one screen, chosen by the intent's "type" extra: "1"
 * for sign-up, "2" for reset. The user first requests a verification code, which checks and stores
 * the phone number. The main button then checks the code and password, posts a registration or
 * reset request and closes the screen on success. Registration also uploads the articles and
 * channels saved through LocalArticlesDao as indexed form fields. A SendButton shows the code
 * countdown, which is cancelled when the activity pauses.
 */
package ai.mychannel.android.phone.activity;

import ai.talbevan.statusbarutil.StatusBarUtil;
import ai.mychannel.android.phone.R;
import ai.mychannel.android.phone.bean.ForgetPasswordBean;
import ai.mychannel.android.phone.bean.IsLikeCollectBean;
import ai.mychannel.android.phone.bean.RegisterBean;
import ai.mychannel.android.phone.bean.SendCodeBean;
import ai.mychannel.android.phone.net.BaseObserver;
import ai.mychannel.android.phone.net.RequestUtils;
import ai.mychannel.android.phone.sharedpreference.db.LocalArticlesBean;
import ai.mychannel.android.phone.sharedpreference.db.LocalArticlesDao;
import ai.mychannel.android.phone.sharedpreference.db.LocalChannelsBean;
import ai.talbevan.ttcloud.sdk.util.GsonUtil;
import ai.mychannel.android.phone.utils.RegexUtils;
import ai.mychannel.android.phone.utils.SDToast;
import ai.mychannel.android.phone.view.SendButton;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RegisterActivity extends BaseActivity {

    //region ButterKnife
    @BindView(R.id.back_image)
    ImageView backImage;
    @BindView(R.id.toolbar_layout)
    RelativeLayout toolbarLayout;
    @BindView(R.id.register_phone_number)
    EditText registerPhoneNumber;
    @BindView(R.id.register_code)
    EditText registerCode;
    @BindView(R.id.register_get_code)
    SendButton send_code;
    @BindView(R.id.register_password)
    EditText registerPassword;
    @BindView(R.id.register_hidden_icon)
    ImageView registerHiddenIcon;
    @BindView(R.id.register_btn)
    TextView registerBtn;
    @BindView(R.id.existing_account)
    TextView existingAccount;
    @BindView(R.id.register_title)
    TextView registerTitle;
    //endregion

    private boolean isPasswordHidden;
    /**
     * Holds the intent's type extra. Any value other than "1" or "2", including a missing extra,
     * leaves the titles unchanged and makes the main button send nothing.
     */
    private String TYPE = "";
    /**
     * mobile, code and password are filled by checkPhoneNumber and isEmpty and read by the request
     * builders. mobile is set when a code is requested and again when the main button is pressed.
     */
    private String mobile;
    private String code;
    private String password;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        ButterKnife.bind(this);
        StatusBarUtil.setColor(this,0,0);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
        initView();
    }

    /**
     * 初始化
     */
    private void initView() {
        TYPE = getIntent().getStringExtra("type");
        checkType();
        isPasswordHidden = true;//true--隐藏，false--显示
        // Starts masked, matching isPasswordHidden being true.
        registerPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @OnClick({R.id.register_get_code, R.id.register_hidden_icon, R.id.register_btn, R.id.existing_account})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.register_get_code://点击获取验证码
                // The button is disabled and relabelled before the request so repeated taps cannot
                // send several code requests. sendCode re-enables it when the request fails.
                if (checkPhoneNumber()) {
                    send_code.setEnabled(false);
                    send_code.setText("获取中");
                    sendCode();
                }
                break;
            case R.id.register_hidden_icon:

                // Swaps between plain and masked display, with the flag recording which one is
                // shown.
                if (isPasswordHidden) {
                    registerPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    isPasswordHidden = false;
                } else {
                    registerPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    isPasswordHidden = true;
                }
                Editable editable = registerPassword.getText();
                // Puts the cursor back at the end of the text after the display change.
                Selection.setSelection(editable, editable.length());
                break;
            case R.id.register_btn:
                // The number is read and checked again, and isEmpty returns true only when the code
                // and password are both non-blank; only then is a request sent.
                if (checkPhoneNumber() && isEmpty()) {
                    checkTypeClickBtn();

                }
                break;
            case R.id.existing_account:
                startActivity(new Intent(RegisterActivity.this, LoginActivity.class));
                break;
        }
    }

    private void checkTypeClickBtn() {
        if ("1".equals(TYPE)) {//注册
            clickRegisterBtn();
        } else if ("2".equals(TYPE)) {//修改密码
            clickForgetPassword();
        }
    }

    /**
     * 忘记密码
     */
    private void clickForgetPassword() {
        // The reset request carries the number read when the button was pressed, together with
        // the code and password just read.
        Map<String, String> params = new HashMap();//请求参数
        params.put("phone_number", mobile);
        params.put("pwd", password);
        params.put("code", code);
        RequestUtils.postField("api/v1/retrieve_password", params, new BaseObserver() {
            @Override
            public void onSuccess(String data) {
                ForgetPasswordBean forgetPasswordBean = GsonUtil.GsonToBean(data, ForgetPasswordBean.class);
                // Code 0 means success and closes the screen. Two other codes each show their own
                // toast, and any other code shows nothing.
                if (forgetPasswordBean.getCode() == 0) {
                    SDToast.showToast("密码修改成功");
                    finish();
                } else if (forgetPasswordBean.getCode() == 10002) {
                    SDToast.showToast("验证码不存在");
                } else if (forgetPasswordBean.getCode() == 10003) {
                    SDToast.showToast("用户不存在");
                }
            }

            @Override
            public void onFailure(Throwable e, String errorMsg) {
                SDToast.showToast("密码修改失败");
            }
        });
    }

    /**
     * 检查注册类型
     */
    private void checkType() {
        if ("1".equals(TYPE)) {
            registerTitle.setText("注册");
            registerBtn.setText("注册");
            existingAccount.setVisibility(View.VISIBLE);

        } else if ("2".equals(TYPE)) {
            registerTitle.setText("找回密码");
            registerBtn.setText("修改密码");
            existingAccount.setVisibility(View.GONE);
        }
    }

    /**
     * 判断输入不为空
     */
    private boolean isEmpty() {
        // Spaces are removed everywhere, not only at the ends, so "12 34" becomes "1234".
        code = registerCode.getText().toString().trim().replace(" ", "");
        password = registerPassword.getText().toString().trim().replace(" ", "");

        // The code is checked first, so when both fields are blank only the code toast appears.
        if (TextUtils.isEmpty(code)) {
            SDToast.showToast("验证码不能为空！");
            return false;
        }
        if (TextUtils.isEmpty(password)) {
            SDToast.showToast("密码不能为空！");
            return false;
        }
        return true;
    }

    /**
     * 点击注册按钮
     */
    private void clickRegisterBtn() {
        // Reads every locally stored article and channel so they can be sent with the new account.
        LocalArticlesDao dao = new LocalArticlesDao(this);
        List<LocalArticlesBean> localArticlesBeans = dao.queryArticleAll();
        List<LocalChannelsBean> localChannels = dao.queryChannelAll();
        Map<String, String> params = new HashMap();//请求参数
        params.put("phone_number", mobile);
        params.put("pwd", password);
        params.put("code", code);
        // Each article becomes three parallel indexed fields. For i = 0 the keys are
        // channel_id[0], article_id[0] and json[0], holding that article's channel key, id and
        // stored JSON.
        for (int i = 0; i < localArticlesBeans.size(); i++) {
            params.put("channel_id[" + i + "]", localArticlesBeans.size() == 0 ? "" : localArticlesBeans.get(i).getChannelKey());
            params.put("article_id[" + i + "]", localArticlesBeans.size() == 0 ? "" : localArticlesBeans.get(i).getIid());
            params.put("json[" + i + "]", localArticlesBeans.size() == 0 ? "" : localArticlesBeans.get(i).getArticle());
        }
        for (int i = 0; i < localChannels.size(); i++) {
            if (localChannels.size() <= 0) {
                return;
            }
            // Each stored channel is a JSON string, which is parsed only to read its id. The id is
            // sent as cid[i], so the first channel becomes cid[0].
            IsLikeCollectBean.DataBean.ChannelBean channelBean = GsonUtil.GsonToBean(localChannels.get(i).getChannel(), IsLikeCollectBean.DataBean.ChannelBean.class);
            params.put("cid[" + i + "]", channelBean.getId() + "");
        }

        RequestUtils.postField("api/v1/register", params, new BaseObserver() {
            @Override
            public void onSuccess(String data) {
                RegisterBean registerBean = GsonUtil.GsonToBean(data, RegisterBean.class);
                if (registerBean.getCode() == 0) {
                    SDToast.showToast("注册成功");
                    finish();
                } else {
                    // Any non-zero result is shown to the user as the raw number.
                    SDToast.showToast(registerBean.getCode() + "");
                }
            }

            @Override
            public void onFailure(Throwable e, String errorMsg) {
                SDToast.showToast("注册失败");
            }
        });
    }

    /**
     * 获取验证码
     */
    private void sendCode() {
        Map<String, String> params = new HashMap();//请求参数
        // The screen type is sent with the number, so this one call serves both modes.
        params.put("type", TYPE);
        params.put("phone_number", mobile);
        RequestUtils.postField("api/v1/code", params, new BaseObserver() {
            @Override
            public void onSuccess(String data) {
                SendCodeBean sendCodeBean = GsonUtil.GsonToBean(data, SendCodeBean.class);
                // Success starts the countdown on the button. One specific code restores the
                // button with a toast and a failure label, and any other non-zero code restores it
                // with the failure label only.
                if (sendCodeBean.getCode() == 0) {
                    send_code.start();
                } else if (sendCodeBean.getCode() == 10001) {
                    SDToast.showToast("该手机号已存在");
                    send_code.setText("获取失败");
                    send_code.setEnabled(true);
                } else {
                    send_code.setText("获取失败");
                    send_code.setEnabled(true);
                }
            }

            @Override
            public void onFailure(Throwable e, String errorMsg) {
                send_code.setText("获取失败");
                send_code.setEnabled(true);
            }
        });
    }

    /**
     * 验证手机号是否正确
     */
    private boolean checkPhoneNumber() {
        // The trimmed number is stored before validation, so even a rejected number replaces the
        // previous one.
        mobile = registerPhoneNumber.getText().toString().trim();
        if (TextUtils.isEmpty(mobile)) {
            SDToast.showToast("请填写手机号");
            return false;
        } else if (!RegexUtils.checkMobile(mobile)) {
            SDToast.showToast("手机号不合法");
            return false;
        }
        return true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the countdown when the screen is left; onPause does not restart it.
        send_code.cancle();
    }
}
