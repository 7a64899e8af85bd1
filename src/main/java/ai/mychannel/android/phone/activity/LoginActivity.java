/*
 * Runs the login screen: a phone number and password form, plus QQ and WeChat sign-in through
 * UMShareAPI, and links to RegisterActivity for registration (type "1") or password recovery (type
 * "2"). Every login path reads the locally stored article clicks and channel subscriptions from
 * LocalArticlesDao and sends them with the credentials, flattened into indexed form fields. On a
 * successful reply the profile is written into the LoginData singleton,
 * MyReadNewsActivityListener.login() is called, MineFragment.LOGIN_RESULT_CODE is set as the
 * result and the activity finishes. onActivityResult also hands every result to UMShareAPI.
 */
package ai.mychannel.android.phone.activity;

import org.greenrobot.eventbus.EventBus;
import ai.talbevan.statusbarutil.StatusBarUtil;
import ai.mychannel.android.phone.R;
import ai.mychannel.android.phone.bean.IsLikeCollectBean;
import ai.mychannel.android.phone.bean.LoginBean;
import ai.mychannel.android.phone.bean.WeChatLoginBean;
import ai.mychannel.android.phone.bean.eventbus.LoginSuccessEvent;
import ai.mychannel.android.phone.fragment.MineFragment;
import ai.mychannel.android.phone.listener.MyReadNewsActivityListener;
import ai.mychannel.android.phone.net.BaseObserver;
import ai.mychannel.android.phone.net.RequestUtils;
import ai.mychannel.android.phone.sharedpreference.LoginData;
import ai.mychannel.android.phone.sharedpreference.db.LocalArticlesBean;
import ai.mychannel.android.phone.sharedpreference.db.LocalArticlesDao;
import ai.mychannel.android.phone.sharedpreference.db.LocalChannelsBean;
import ai.talbevan.ttcloud.sdk.util.GsonUtil;
import ai.mychannel.android.phone.utils.RegexUtils;
import ai.mychannel.android.phone.utils.SDToast;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 登录界面
 */
public class LoginActivity extends BaseActivity {

    /**
     * These views are filled by ButterKnife.bind in onCreate and stay null until then.
     */
    @BindView(R.id.login_guanbi)
    ImageView loginGuanbi;
    @BindView(R.id.login_username)
    EditText loginUsername;
    @BindView(R.id.login_password)
    EditText loginPassword;
    @BindView(R.id.register_account)
    TextView registerAccount;
    @BindView(R.id.find_password)
    TextView findPassword;
    @BindView(R.id.login_btn)
    TextView loginBtn;
    @BindView(R.id.login_qq)
    ImageView loginQq;
    @BindView(R.id.login_wx)
    ImageView loginWx;
    /**
     * Set by isEmpty from the two inputs with all spaces removed, then read by checkPhoneNumber
     * and clickLogin, so isEmpty has to run before either of them.
     */
    private String mobile;
    private String password;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Binding has to follow setContentView so the bound ids exist, and has to come before
        // initView, which uses loginPassword and loginGuanbi.
        ButterKnife.bind(this);
        StatusBarUtil.setColor(this, 0, 0);
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists only from API 23, hence the version check; the
        // layout-fullscreen flag lets content extend under the status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //实现状态栏图标和文字颜色为暗色
            this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
        initView();
        initPermission();
    }

    /**
     * 动态申请权限
     */
    private void initPermission() {
        // Runtime permission requests apply only from API 23; below that, install-time grants are
        // used and nothing is asked.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String[] mPermissionsArrays = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CALL_PHONE,
                    Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.SET_DEBUG_APP};
            // Requests the whole array when any one of the four checked permissions is not
            // granted; the reply comes back under request code 123.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) !=
                    PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) !=
                    PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) !=
                    PackageManager.PERMISSION_GRANTED) {
                //  动态授权
                ActivityCompat.requestPermissions(this, mPermissionsArrays, 123);
            }
        }
    }

    /**
     * 初始化View
     */
    private void initView() {
        //将密码变成密文
        loginPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
        // Closing finishes without calling setResult, so the caller receives RESULT_CANCELED, not
        // LOGIN_RESULT_CODE.
        loginGuanbi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LoginActivity.this.finish();
            }
        });
    }

    /**
     * 各个控件的点击事件
     * @param view
     */
    @OnClick({R.id.find_password, R.id.login_btn, R.id.login_qq, R.id.login_wx, R.id.register_account})
    public void click(View view) {
        // The QQ and WeChat cases pass type codes 2 and 1, which qqAndWeChatLogin later uses to
        // choose the server endpoint.
        switch (view.getId()) {
            case R.id.find_password:
                // Both links open the same RegisterActivity; the "type" extra is what tells
                // recovery ("2") from registration ("1").
                Intent intent = new Intent(this, RegisterActivity.class);
                intent.putExtra("type", "2");
                startActivity(intent);
                break;
            //点击登录按钮
            case R.id.login_btn:
                clickLogin();
                break;
            //qq登录
            case R.id.login_qq:
                qqAndWeChatLogin(2, SHARE_MEDIA.QQ);
                break;
            //微信登录
            case R.id.login_wx:
                qqAndWeChatLogin(1, SHARE_MEDIA.WEIXIN);
                break;
            //注册
            case R.id.register_account:
                Intent intent1 = new Intent(this, RegisterActivity.class);
                intent1.putExtra("type", "1");
                startActivity(intent1);
                break;

        }
    }

    /**
     * qq和微信登录
     * @param type
     * @param media
     */
    private void qqAndWeChatLogin(int type, SHARE_MEDIA media) {
        // Only onComplete acts: start, error and cancel are empty, so a failed or cancelled
        // authorisation leaves the user on this screen with no message.
        UMAuthListener authListener = new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA platform) {
            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
                // Each value is read from the platform's map by key; a missing key gives null.
                String userId = data.get("uid");//用户Id
                String accessToken = data.get("access_token");
                String refreshToken = data.get("refresh_token");
                String expiresIn = data.get("expires_in");//accesstoken的失效时间
                String userName = data.get("name");//用户名
                String gender = data.get("gender");//用户性别
                String iconUrl = data.get("iconurl");//用户头像路径
                Log.e("login", "name=" + userName + ";iconurl=" + iconUrl);
                // type picks the endpoint, 1 for WeChat and 2 for QQ; any other value sends no
                // request.
                if (1 == type) {
                    requestWeChatLogin(userId, userName, iconUrl);
                } else if (2 == type){
                    requestQQLogin(userId, userName, iconUrl);
                }

            }

            @Override
            public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            }

            @Override
            public void onCancel(SHARE_MEDIA platform, int action) {
            }
        };
        // getPlatformInfo starts authorisation with the chosen platform; authListener is called
        // later with the user's profile.
        UMShareAPI.get(LoginActivity.this)
                .getPlatformInfo(this, media, authListener);
    }

    /**
     * qq登录网络请求和缓存数据重传
     * @param uid
     * @param userName
     * @param iconUrl
     */
    private void requestQQLogin(String uid, String userName, String iconUrl) {
        // Builds the same payload as requestWeChatLogin and differs only in the endpoint it posts
        // to.
        LocalArticlesDao localArticlesDao = new LocalArticlesDao(this);
        //获取本地保存的资讯点击的条数
        List<LocalArticlesBean> localArticlesBeans = localArticlesDao.queryArticleAll();
        //获取本地保存的频道订阅的个数
        List<LocalChannelsBean> localChannelsBeans = localArticlesDao.queryChannelAll();
        Map<String, String> map = new HashMap<>();
        // The platform's uid is sent under the key token, together with the nickname and avatar
        // from the platform.
        map.put("token", uid);
        map.put("nickname", userName);
        map.put("avatar_url", iconUrl);
        // Flattens the cached articles into indexed fields: with two cached articles the form gets
        // channel_id[0], article_id[0], json[0], channel_id[1], article_id[1] and json[1].
        for (int i = 0; i < localArticlesBeans.size(); i++) {
            map.put("channel_id[" + i + "]", localArticlesBeans.size() == 0 ? "" : localArticlesBeans.get(i).getChannelKey());
            map.put("article_id[" + i + "]", localArticlesBeans.size() == 0 ? "" : localArticlesBeans.get(i).getIid());
            map.put("json[" + i + "]", localArticlesBeans.size() == 0 ? "" : localArticlesBeans.get(i).getArticle());
        }
        for (int i = 0; i < localChannelsBeans.size(); i++) {
            if (localChannelsBeans.size() <= 0) return;
            // Each stored channel is a JSON string; it is parsed back into a ChannelBean only to
            // send its id as cid[i].
            IsLikeCollectBean.DataBean.ChannelBean channelBean = GsonUtil.GsonToBean(localChannelsBeans.get(i).getChannel(), IsLikeCollectBean.DataBean.ChannelBean.class);
            map.put("cid[" + i + "]", channelBean.getId() + "");
        }
        // Both third-party paths share loginReply for the server's answer.
        RequestUtils.postField("api/v1/qq_tokenis", map, loginReply);

    }

    /** The reply to a WeChat or QQ login (wx_tokenis, qq_tokenis): both have the same shape. */
    private final BaseObserver loginReply = new BaseObserver() {
        // The body is parsed twice: first as WeChatLoginBean for its code, then as LoginBean for
        // the profile. The activity finishes whenever the first code is 0, but the profile is
        // saved and LOGIN_RESULT_CODE is set only when the LoginBean code is also 0. Unlike
        // password login, no LoginSuccessEvent is posted.
        @Override
        public void onSuccess(String s) {
            WeChatLoginBean weChatLoginBean = GsonUtil.GsonToBean(s, WeChatLoginBean.class);
            if (weChatLoginBean.getCode() == 0) {
                LoginBean weChatLoginSuccessBean = GsonUtil.GsonToBean(s, LoginBean.class);
                SDToast.showToast("登录成功");
                if (weChatLoginSuccessBean.getCode() == 0) {
                    saveWeChatLoginData(weChatLoginSuccessBean.getData());
                    LoginActivity.this.setResult(MineFragment.LOGIN_RESULT_CODE);
                }
                LoginActivity.this.finish();
            } else {
                SDToast.showToast("登录失败");
            }
        }

        @Override
        public void onFailure(Throwable e, String errorMsg) {
            // A network or parse failure logs the message and stays on the screen so the user can
            // retry.
            Log.e("login", errorMsg);
            SDToast.showToast("登录失败");
        }
    };

    /**
     * 微信登录网络请求和缓存数据重传
     * @param uid
     * @param userName
     * @param iconUrl
     */
    private void requestWeChatLogin(String uid, String userName, String iconUrl) {
        LocalArticlesDao localArticlesDao = new LocalArticlesDao(this);
        //获取本地保存的资讯点击的条数
        List<LocalArticlesBean> localArticlesBeans = localArticlesDao.queryArticleAll();
        //获取本地保存的频道订阅的个数
        List<LocalChannelsBean> localChannelsBeans = localArticlesDao.queryChannelAll();
        Map<String, String> map = new HashMap<>();
        map.put("token", uid);
        map.put("nickname", userName);
        map.put("avatar_url", iconUrl);
        for (int i = 0; i < localArticlesBeans.size(); i++) {
            map.put("channel_id[" + i + "]", localArticlesBeans.size() == 0 ? "" : localArticlesBeans.get(i).getChannelKey());
            map.put("article_id[" + i + "]", localArticlesBeans.size() == 0 ? "" : localArticlesBeans.get(i).getIid());
            map.put("json[" + i + "]", localArticlesBeans.size() == 0 ? "" : localArticlesBeans.get(i).getArticle());
        }
        for (int i = 0; i < localChannelsBeans.size(); i++) {
            if (localChannelsBeans.size() <= 0) return;
            IsLikeCollectBean.DataBean.ChannelBean channelBean = GsonUtil.GsonToBean(localChannelsBeans.get(i).getChannel(), IsLikeCollectBean.DataBean.ChannelBean.class);
            map.put("cid[" + i + "]", channelBean.getId() + "");
        }
        RequestUtils.postField("api/v1/wx_tokenis", map, loginReply);
    }

    /**
     * 保存微信登录返回的数据
     * @param data
     */
    private void saveWeChatLoginData(LoginBean.DataBean data) {
        // Stores the same fields as saveLoginData; if getInstances() returns null, nothing is
        // stored and login() is not called.
        LoginData loginData = LoginData.getInstances();
        if (loginData != null) {
            int userID = data.getId();
            loginData.setUserId(userID + "");
            loginData.setUserMobile(data.getPhone_number());
            loginData.setNickName(data.getNickname());
            int integralNum = data.getIntegral_num();
            loginData.setIntegralNum(integralNum + "");
            loginData.setWechatToken(data.getWechat_token());
            loginData.setBindMobile(data.getPhone_number());
            loginData.setChannelNumber(data.getChannel_number());
            loginData.setAvatarUrl(data.getAvatar_url());
            MyReadNewsActivityListener.login();
        }
    }

    /**
     * 点击登录的事件
     */
    private void clickLogin() {
        // isEmpty has to run first because it fills mobile and password; the short-circuit stops
        // at the first failing check, so only one toast appears.
        if (!isEmpty() || !checkPhoneNumber())return;
        //登录时除用户名和密码之外，重传缓存的数据
        LocalArticlesDao localArticlesDao = new LocalArticlesDao(this);
        List<LocalArticlesBean> localArticlesBeans = localArticlesDao.queryArticleAll();
        List<LocalChannelsBean> localChannelsBeans = localArticlesDao.queryChannelAll();
        Map<String, String> map = new HashMap<>();
        // Sends the values cleaned by isEmpty, not the raw text of the inputs.
        map.put("phone_number", mobile);
        map.put("pwd", password);
        for (int i = 0; i < localArticlesBeans.size(); i++) {
            map.put("channel_id["+i+"]", localArticlesBeans.size() == 0 ? "" : localArticlesBeans.get(i).getChannelKey());
            map.put("article_id["+i+"]", localArticlesBeans.size() == 0 ? "" : localArticlesBeans.get(i).getIid());
            map.put("json["+i+"]", localArticlesBeans.size() == 0 ? "" : localArticlesBeans.get(i).getArticle());
        }
        for (int j = 0; j < localChannelsBeans.size(); j++) {
            if (localChannelsBeans.size() <= 0) return;
            IsLikeCollectBean.DataBean.ChannelBean channelBean = GsonUtil.GsonToBean(localChannelsBeans.get(j).getChannel(), IsLikeCollectBean.DataBean.ChannelBean.class);
            map.put("cid["+j+"]", channelBean.getId() + "");
        }
        // Code 0 saves the profile, posts LoginSuccessEvent(1), sets LOGIN_RESULT_CODE and
        // finishes. Codes 10003 and 10004 get their own messages. Any other code logs the raw body
        // and shows a generic failure.
        RequestUtils.postField("api/v1/login", map, new BaseObserver() {
            @Override
            public void onSuccess(String s) {
                LoginBean loginBean = GsonUtil.GsonToBean(s, LoginBean.class);
                if (loginBean.getCode() == 0) {
                    SDToast.showToast("登录成功");
                    saveLoginData(loginBean.getData());
                    EventBus.getDefault().post(new LoginSuccessEvent(1));
                    LoginActivity.this.setResult(MineFragment.LOGIN_RESULT_CODE);
                    LoginActivity.this.finish();
                } else if (loginBean.getCode() == 10003) {
                    SDToast.showToast("用户不存在");
                } else if (loginBean.getCode() == 10004) {
                    SDToast.showToast("用户密码错误");
                } else {
                    Log.e("login", s);
                    SDToast.showToast("登录失败");
                }
            }

            @Override
            public void onFailure(Throwable e, String errorMsg) {
                Log.e("login", errorMsg);
                SDToast.showToast("登录失败");
            }
        });
    }

    /**
     * 保存登录数据
     * @param data
     */
    private void saveLoginData(LoginBean.DataBean data) {
        // Ids and integral counts are stored as strings; phone_number fills both the user mobile
        // and the bound mobile.
        LoginData loginData = LoginData.getInstances();
        if (loginData != null) {
            int userID = data.getId();
            loginData.setUserId(userID + "");
            loginData.setUserMobile(data.getPhone_number());
            loginData.setNickName(data.getNickname());
            int integralNum = data.getIntegral_num();
            loginData.setIntegralNum(integralNum + "");
            loginData.setWechatToken(data.getWechat_token());
            loginData.setBindMobile(data.getPhone_number());
            loginData.setChannelNumber(data.getChannel_number());
            loginData.setAvatarUrl(data.getAvatar_url());
            MyReadNewsActivityListener.login();
        }
    }

    /**
     * 判断用户名，密码是否为空
     * @return
     */
    private boolean isEmpty() {
        // trim() followed by replace(" ", "") removes every space, inner ones too, so " 1 23 45 "
        // becomes "12345".
        mobile = loginUsername.getText().toString().trim().replace(" ", "");
        password = loginPassword.getText().toString().trim().replace(" ", "");

        // The username is checked before the password, so when both are empty only the username
        // message shows.
        if (TextUtils.isEmpty(mobile)) {
            SDToast.showToast("用户名不能为空！");
            return false;
        }
        if (TextUtils.isEmpty(password)) {
            SDToast.showToast("密码不能为空！");
            return false;
        }
        return true;
    }

    /**
     * 检验手机号是否合法
     * @return
     */
    private boolean checkPhoneNumber() {
        // After isEmpty this cannot be empty; the check matters only if this method is called
        // alone.
        if (TextUtils.isEmpty(mobile)) {
            SDToast.showToast("请填写手机号");
            return false;
        }
        // A number counts as valid exactly when RegexUtils.checkMobile accepts it.
        if (RegexUtils.checkMobile(mobile)) {
            return true;
        }
        SDToast.showToast("手机号不合法");
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Hands every activity result to UMShareAPI after the normal handling.
        UMShareAPI.get(LoginActivity.this).onActivityResult(requestCode, resultCode, data);
    }
}
