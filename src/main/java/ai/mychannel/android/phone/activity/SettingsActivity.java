/*
 * Runs the settings screen: the theme switch, cache size and cleanup, the masked bound phone
 * number, and WeChat and QQ bind switches for the user held in the LoginData singleton. onStart
 * calls initView and initListener again, so the switches are redrawn from LoginData each time the
 * screen comes back, for example after the login or phone binding screens. Bind and unbind clicks
 * post forms through RequestUtils.postField; on result code 0 they update LoginData and set the
 * matching switch. A WeChat bind with no stored token runs in order: UMShareAPI profile request,
 * wx_tokenis login post, saving the returned data, then bindWechat. onActivityResult must pass
 * results to UMShareAPI for that chain to start.
 */
package ai.mychannel.android.phone.activity;

import org.greenrobot.eventbus.EventBus;
import ai.talbevan.statusbarutil.StatusBarUtil;
import ai.talbevan.ttcloud.api.TalbeVan;
import ai.talbevan.ttcloud.api.TtCloudManager;
import ai.talbevan.ttcloud.sdk.util.WeakHandler;
import ai.mychannel.android.phone.R;
import ai.mychannel.android.phone.app.App;
import ai.mychannel.android.phone.bean.BindingPhoneBean;
import ai.mychannel.android.phone.bean.IsLikeCollectBean;
import ai.mychannel.android.phone.bean.WeChatLoginBean;
import ai.mychannel.android.phone.bean.LoginBean;
import ai.mychannel.android.phone.bean.SysSetupBean;
import ai.mychannel.android.phone.bean.eventbus.LoginSuccessEvent;
import ai.mychannel.android.phone.fragment.MineFragment;
import ai.mychannel.android.phone.net.ApiConfig;
import ai.mychannel.android.phone.net.BaseObserver;
import ai.mychannel.android.phone.net.RequestUtils;
import ai.mychannel.android.phone.service.UpdateService;
import ai.mychannel.android.phone.sharedpreference.LoginData;
import ai.mychannel.android.phone.sharedpreference.db.LocalArticlesBean;
import ai.mychannel.android.phone.sharedpreference.db.LocalArticlesDao;
import ai.mychannel.android.phone.sharedpreference.db.LocalChannelsBean;
import ai.mychannel.android.phone.utils.CommonDialog;
import ai.mychannel.android.phone.utils.DataClearManager;
import ai.talbevan.ttcloud.sdk.util.GsonUtil;
import ai.mychannel.android.phone.utils.SDToast;
import ai.mychannel.android.phone.utils.UpDateAppDialog;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SettingsActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {


    @BindView(R.id.night_mode_switch)
    Switch nightModeSwitch;
    @BindView(R.id.wechat_bind_switch)
    Switch wechatBindSwitch;
    @BindView(R.id.cache_text)
    TextView cacheText;
    @BindView(R.id.login_out_btn)
    TextView loginOutBtn;
    @BindView(R.id.phone_bind_num)
    TextView phoneBindNum;
    @BindView(R.id.version_num)
    TextView versionNum;
    @BindView(R.id.qq_bind_switch)
    Switch qqBindSwitch;

    /**
     * Set by either branch of the night mode click and cleared when read on exit. When true,
     * leaving the screen starts MainActivity in a new task instead of only finishing this one.
     */
    private boolean isRestart = false;
    /**
     * Receives the delayed message from clearCache. what 1 shows a success toast and sets the
     * label; what 2 leaves the screen as it is.
     */
    private WeakHandler handler = new WeakHandler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    SDToast.showToast("清理成功");
                    // A fixed text is written instead of measuring again with getCache.
                    cacheText.setText("0.0KB");
                    break;
                case 2:
                    // 清理缓存失败
                    break;
            }
            return false;
        }
    });

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        ButterKnife.bind(this);
        StatusBarUtil.setColor(this, 0, 0);
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists only from API 23, so both flags are set only on
        // those versions; older devices keep the default status bar flags.
        if (Build.VERSION.SDK_INT >= 23) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Running both here rather than in onCreate makes every return to the screen re-read
        // LoginData. Each set call replaces the listener attached on the previous pass, so
        // listeners do not pile up.
        initView();
        initListener();

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cancels any showing toast so it does not stay over the next screen.
        SDToast.cancel();
    }

    private void initListener() {
        // onCheckedChanged is empty, so all switch logic is in the click listeners below. A click
        // arrives after the Switch has toggled itself, and each branch then calls setChecked to
        // force the state it wants.
        nightModeSwitch.setOnCheckedChangeListener(this);
        nightModeSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.night_mode_switch) {
                    // 1 表示当前是夜间模式
                    if (TtCloudManager.getCurrentTheme() == 1) {
                        // The switch is set from the theme that was just applied, not from its own
                        // toggled state.
                        TtCloudManager.setDayTheme();
                        nightModeSwitch.setChecked(false);
                        SDToast.showToast("关闭");
                        isRestart = true;
                    } else {
                        TtCloudManager.setNightTheme();
                        nightModeSwitch.setChecked(true);
                        SDToast.showToast("开启");
                        isRestart = true;
                    }
                }
            }
        });
        wechatBindSwitch.setOnCheckedChangeListener(this);
        wechatBindSwitch.setOnCheckedChangeListener(this);
        wechatBindSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.wechat_bind_switch) {
                    // An empty user id means logged out, so the switch is turned back off. A
                    // stored token leads to unbind. An empty token starts third-party
                    // authorization.
                    if ("".equals(LoginData.getInstances().getUserId())) {
                        // 提示先去登入
                        SDToast.showToast("请登录");
                        wechatBindSwitch.setChecked(false);
                    } else if (!"".equals(LoginData.getInstances().getWechatToken())) {
                        // 取消绑定
                        unbindWechat();
                    } else if ("".equals(LoginData.getInstances().getWechatToken())) {
                        // The switch is set off first and is turned on only by bindWechat when the
                        // server returns code 0 at the end of the authorization chain.
                        wechatBindSwitch.setChecked(false);
                        qqAndWeChatLogin(1, SHARE_MEDIA.WEIXIN);
                    } else {
                        //  绑定
                        bindWechat();
                    }
                }
            }
        });

        qqBindSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.qq_bind_switch) {
                    // Same branching as the WeChat switch, keyed on the QQ token.
                    if ("".equals(LoginData.getInstances().getUserId())) {
                        // 提示先去登入
                        SDToast.showToast("请登录");
                        qqBindSwitch.setChecked(false);
                    } else if (!"".equals(LoginData.getInstances().getQQToken())) {
                        // 取消绑定
                        unbindQQ();
                    } else if ("".equals(LoginData.getInstances().getQQToken())) {
                        qqBindSwitch.setChecked(false);
                        qqAndWeChatLogin(2, SHARE_MEDIA.QQ);
                    } else {
                        //  绑定
                        bindQQ();
                    }

                }

            }
        });
    }

    /**
     * Redraws every control from LoginData. An empty user id counts as logged out: the logout
     * button is hidden and every binding is shown as unbound.
     */
    private void initView() {
        getCache();
        if (TtCloudManager.getCurrentTheme() == 1) {
            nightModeSwitch.setChecked(true);
        } else {
            nightModeSwitch.setChecked(false);
        }
        if ("".equals(LoginData.getInstances().getUserId()) || LoginData.getInstances() == null) {
            loginOutBtn.setVisibility(View.GONE);
            wechatBindSwitch.setChecked(false);
            phoneBindNum.setText("");
            qqBindSwitch.setChecked(false);
        } else {
            loginOutBtn.setVisibility(View.VISIBLE);
            // 先设置绑定的手机号，再根据微信和qq判断是否已经绑定
            if ("".equals(LoginData.getInstances().getBindMobile())) {
                phoneBindNum.setText("");
            } else {
                String mobile = LoginData.getInstances().getBindMobile();
                // Keeps the first three and the last four of eleven characters, so "13812345678"
                // shows as "138****5678". A value shorter than 11 characters makes substring
                // throw.
                String bindMobilePhone = mobile.substring(0, 3) + "****" + mobile.substring(7, 11);
                phoneBindNum.setText(bindMobilePhone);
            }
            // 微信状态
            if (!"".equals(LoginData.getInstances().getWechatToken())) {
                wechatBindSwitch.setChecked(true);
            } else {
                wechatBindSwitch.setChecked(false);
            }
            // qq 状态
            if (!"".equals(LoginData.getInstances().getQQToken())) {
                qqBindSwitch.setChecked(true);
            } else {
                qqBindSwitch.setChecked(false);
            }
        }

    }

    /**
     * Measures the app's internal cache directory through DataClearManager as a formatted size
     * string. If that throws, the stack trace is printed and the label keeps its earlier text.
     */
    private void getCache() {
        File file = new File(this.getCacheDir().getPath());
        try {
            String cacheSize = DataClearManager.getCacheSize(file);
            cacheText.setText(cacheSize);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * One method handles clicks from several views. A bound id with no case in the switch does
     * nothing.
     */
    @OnClick({R.id.back_image, R.id.clear_cache_layout, R.id.feedback_layout, R.id.about_us_layout, 2131231649,
            R.id.login_out_btn, R.id.phone_bind_layout, 2131231674, 2131231326})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.back_image:
                // Same exit path as onKeyDown. The flag is cleared before the relaunch.
                if (isRestart) {
                    isRestart = false;
                    Intent intent = new Intent(this, MainActivity.class);
                    intent.putExtra("fragment", 4);
                    // NEW_TASK together with CLEAR_TASK removes the existing task, so MainActivity
                    // is created again from scratch and receives fragment=4 as its extra.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                }
                finish();
                break;
            case R.id.clear_cache_layout:
                clearCache();
                break;
            case R.id.feedback_layout:
                startActivity(new Intent(this, FeedBackActivity.class));
                break;
            case R.id.about_us_layout:
                startActivity(new Intent(this, AboutUsActivity.class));
                break;
            case R.id.login_out_btn:
                // Logout clears the stored login and signs the SDK out, then posts
                // LoginSuccessEvent(1) to EventBus subscribers and sets result 103 for the caller.
                // initView then redraws the screen as logged out without leaving it.
                LoginData.getInstances().clearData();
                TalbeVan.newInstance().logout();
                EventBus.getDefault().post(new LoginSuccessEvent(1));
                SDToast.showToast("已退出");
                setResult(MineFragment.OUT_RESULT_CODE);
                initView();
                break;
            case R.id.phone_bind_layout:
                bindPhone();
                break;
            case R.id.version_layout:
                checkUpDate();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // The back key follows the same path as the back image. Other keys return false, which
        // leaves them unconsumed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isRestart) {
                isRestart = false;
                Intent intent = new Intent(this, MainActivity.class);
                intent.putExtra("fragment", 4);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);

            }
            finish();
            return super.onKeyDown(keyCode, event);
        }
        return false;
    }

    /**
     * The server's current version and its download address come from the system settings.
     */
    private String downUrl;

    private void checkUpDate() {
        Map<String, String> map = new HashMap<>();
        map.put("uid", LoginData.getInstances().getUserId());
        map.put("system_type", "1");
        map.put("edition", App.versionName);
        map.put("qudao", App.qudao);
        RequestUtils.postField(ApiConfig.GET_SYS_SETTINGS, map, new BaseObserver() {
            @Override
            public void onSuccess(String response) {
                SysSetupBean bean = GsonUtil.GsonToBean(response, SysSetupBean.class);
                if (bean.getCode() == 0) {
                    downUrl = bean.getData().getDownload_url();
                    checkUpdateApp(bean.getData().getVersion());
                }
            }

            @Override
            public void onFailure(Throwable e, String errorMsg) {
            }
        });
    }


    /**
     * Compares versions part by part between the dots, each part by its leading digits. For
     * example, "1.2" is older than "1.10", so a newer service version shows the update dialog.
     * Both strings must contain a dot; a missing part counts as 0.
     */
    private void checkUpdateApp(String serviceVersion) {
        if (null == serviceVersion) {
            return;
        }
        String localVersion = getAppVersionName();

        if (TextUtils.isEmpty(serviceVersion) || TextUtils.isEmpty(localVersion) || !serviceVersion.contains(".") || !localVersion.contains(".")) {
            return;
        }
        // 比较版本号

        if (compareVersion(serviceVersion, localVersion) > 0) {
            // 有新版本
            UpDateAppDialog dialog = new UpDateAppDialog(this);
            dialog.show();
            dialog.setOnClickListenerButton(new UpDateAppDialog.ClickButton() {
                @Override
                public void rightClick() {
                    //执行下载
                    Intent intent = new Intent(SettingsActivity.this, UpdateService.class);
                    intent.putExtra("getDownurl", downUrl);
                    startService(intent);
                    SDToast.showToast("开始下载");
                }

                @Override
                public void leftClick() {

                }
            });

        } else {
            // 没有新版本
            AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.dialog);
            View view = LayoutInflater.from(this).inflate(R.layout.have_news_v_layout, null);
            builder.setView(view);
            // Declared final so the anonymous click listener can capture it and dismiss the dialog
            // from the layout's click view.
            final Dialog dialog = builder.create();
            View clickText = view.findViewById(R.id.click);
            clickText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
            });
            dialog.show();

        }


    }

    private static int compareVersion(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            String p = i < x.length ? versionPart(x[i]) : "";
            String q = i < y.length ? versionPart(y[i]) : "";
            int c = p.length() != q.length() ? p.length() - q.length() : p.compareTo(q);
            if (c != 0) {
                return c;
            }
        }
        return 0;
    }

    private static String versionPart(String s) {
        return s.trim().replaceAll("\\D.*", "").replaceFirst("^0+", "");
    }

    /**
     * Reads versionName from PackageManager for the app's own package. It returns null if the
     * package is not found, and checkUpdateApp then returns without showing anything.
     */
    public String getAppVersionName() {
        try {
            PackageInfo info = App.getApp().getApplicationContext()
                    .getPackageManager().getPackageInfo(
                            App.getApp().getPackageName(), 0);
            return info.versionName ;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Cleans the cache at once on the calling thread, then posts the result to the handler one
     * second later. The success message's toast and label update therefore show up after that
     * delay.
     */
    private void clearCache() {

        Message handlerMsg = new Message();
        try {

            DataClearManager.cleanInternalCache(getApplicationContext());
            handlerMsg.what = 1;
        } catch (Exception e) {
            e.printStackTrace();
            handlerMsg.what = 2;
        }
        handler.sendMessageDelayed(handlerMsg, 1000);
    }

    /**
     * Left empty on purpose of the design above: state changes are handled in the click listeners,
     * and a change made here would also fire on every setChecked call.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

    }

    /**
     * Three cases: a logged-out user goes to LoginActivity. A bound phone asks for confirmation
     * and then calls unbindPhone. An unbound phone opens BindingPhoneActivity.
     */
    private void bindPhone() {
        if ("".equals(LoginData.getInstances().getUserId()) || LoginData.getInstances() == null) {
            startActivity(new Intent(this, LoginActivity.class));
        } else if (!"".equals(LoginData.getInstances().getBindMobile())) {
            // 解绑
            CommonDialog.getInstance().showDialog(this, "您确定要解绑此手机号么？", "取消", "确定", new CommonDialog.clickLinstener() {
                @Override
                public void posttionClick() {
                    unbindPhone();
                }
            });
        } else if ("".equals(LoginData.getInstances().getBindMobile())) {
            // 跳转到绑定页面
            startActivity(new Intent(this, BindingPhoneActivity.class));
        }
    }

    /**
     * Sends the user id and the bound mobile number as "token". Code 0 clears the stored number
     * and the label, and code 10019 shows a "cannot unbind" toast. Any other code and network
     * failures change nothing.
     */
    private void unbindPhone() {
        Map<String, String> param = new HashMap<>();
        param.put("uid", LoginData.getInstances().getUserId());
        param.put("token", LoginData.getInstances().getBindMobile());
        RequestUtils.postField("api/v1/phone_ban_del", param, new BaseObserver() {
            @Override
            public void onSuccess(String response) {
                BindingPhoneBean bindingPhoneBean = GsonUtil.GsonToBean(response, BindingPhoneBean.class);
                if (bindingPhoneBean.getCode() == 0) {
                    LoginData.getInstances().setBindMobile("");
                    SDToast.showToast("解绑成功");
                    phoneBindNum.setText("");
                } else if (bindingPhoneBean.getCode() == 10019) {
                    SDToast.showToast("不能解绑");
                }
            }

            @Override
            public void onFailure(Throwable e, String errorMsg) {

            }
        });
    }

    /**
     * Posts the user id and stored QQ token. Only code 0 has an effect: a toast and the switch
     * turned on.
     */
    private void bindQQ() {
        Map<String, String> param = new HashMap<>();
        param.put("uid", LoginData.getInstances().getUserId());
        param.put("token", LoginData.getInstances().getQQToken());
        RequestUtils.postField("api/v1/qq_ban", param, new BaseObserver() {
            @Override
            public void onSuccess(String response) {
                BindingPhoneBean bindingPhoneBean = GsonUtil.GsonToBean(response, BindingPhoneBean.class);
                if (bindingPhoneBean.getCode() == 0) {
                    SDToast.showToast("绑定成功");
                    qqBindSwitch.setChecked(true);
                }
            }

            @Override
            public void onFailure(Throwable e, String errorMsg) {

            }
        });
    }

    /**
     * Reads the WeChat token from LoginData, so saveWeChatLoginData must run before it. Code 0
     * marks WeChat as bound and turns the switch on. Code 10015 or a failure turns the switch off.
     */
    private void bindWechat() {
        Map<String, String> map = new HashMap<>();
        map.put("uid", LoginData.getInstances().getUserId());
        map.put("token", LoginData.getInstances().getWechatToken());
        RequestUtils.postField("api/v1/wx_ban", map
                , new BaseObserver() {
                    @Override
                    public void onSuccess(String response) {
                        BindingPhoneBean bindingPhoneBean = GsonUtil.GsonToBean(response, BindingPhoneBean.class);
                        if (bindingPhoneBean.getCode() == 0) {
                            // 绑定成功
                            LoginData.getInstances().setBindWechat(true);
                            LoginData.getInstances().setWechatToken(LoginData.getInstances().getWechatToken());
                            SDToast.showToast("绑定成功");
                            wechatBindSwitch.setChecked(true);
                        } else if (bindingPhoneBean.getCode() == 10015) {
                            SDToast.showToast("该微信号已绑定");
                            wechatBindSwitch.setChecked(false);
                        }

                    }

                    @Override
                    public void onFailure(Throwable e, String errorMsg) {
                        wechatBindSwitch.setChecked(false);
                    }
                });
    }

    /**
     * The click has already toggled the switch off. A refusal (10019) or a failure sets it back on
     * so it still matches the stored token, and only code 0 clears the token and binding flag.
     */
    private void unbindWechat() {
        Map<String, String> map = new HashMap<>();
        map.put("uid", LoginData.getInstances().getUserId());
        map.put("token", LoginData.getInstances().getWechatToken());
        RequestUtils.postField("api/v1/wx_ban_del", map, new BaseObserver() {
            @Override
            public void onSuccess(String response) {
                BindingPhoneBean bindingPhoneBean = GsonUtil.GsonToBean(response, BindingPhoneBean.class);
                if (bindingPhoneBean.getCode() == 0) {
                    SDToast.showToast("解绑成功");
                    LoginData.getInstances().setBindWechat(false);
                    LoginData.getInstances().setWechatToken("");
                    wechatBindSwitch.setChecked(false);
                } else if (bindingPhoneBean.getCode() == 10019) {
                    SDToast.showToast("不能解绑");
                    wechatBindSwitch.setChecked(true);
                }

            }

            @Override
            public void onFailure(Throwable e, String errorMsg) {
                wechatBindSwitch.setChecked(true);
            }
        });
    }

    /**
     * Same pattern as unbindWechat, applied to the QQ token and the QQ bind flag.
     */
    private void unbindQQ() {
        Map<String, String> map = new HashMap<>();
        map.put("uid", LoginData.getInstances().getUserId());
        map.put("token", LoginData.getInstances().getQQToken());
        RequestUtils.postField("api/v1/qq_ban_del", map, new BaseObserver() {
            @Override
            public void onSuccess(String response) {
                BindingPhoneBean bindingPhoneBean = GsonUtil.GsonToBean(response, BindingPhoneBean.class);
                if (bindingPhoneBean.getCode() == 0) {
                    SDToast.showToast("解绑成功");
                    LoginData.getInstances().setIsBindQQ(false);
                    LoginData.getInstances().setQqToken("");
                    qqBindSwitch.setChecked(false);
                } else if (bindingPhoneBean.getCode() == 10019) {
                    SDToast.showToast("不能解绑");
                    qqBindSwitch.setChecked(true);
                }

            }

            @Override
            public void onFailure(Throwable e, String errorMsg) {
                qqBindSwitch.setChecked(true);
            }
        });
    }

    // type: 1 微信, 2 QQ
    private void qqAndWeChatLogin(final int type, SHARE_MEDIA platform) {
        // Only uid, name and iconurl from the returned profile map are used. Error and cancel put
        // the switch for the given type back off. A type other than 1 or 2 reaches no branch.
        UMAuthListener umAuthListener = new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                String uid = map.get("uid");
                String accessToken = map.get("access_token");
                String refreshToken = map.get("refresh_token");
                String expiresIn = map.get("expires_in");
                String name = map.get("name");
                String gender = map.get("gender");
                String iconurl = map.get("iconurl");
                if (1 == type) {
                    requestWeChatLogin(uid, name, iconurl);
                } else if (2 == type) {
                    requestQQLogin(uid, name, iconurl);
                }

            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                if (1 == type) {
                    wechatBindSwitch.setChecked(false);
                } else if (2 == type) {
                    qqBindSwitch.setChecked(false);
                }

            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {
                if (1 == type) {
                    wechatBindSwitch.setChecked(false);
                } else if (2 == type) {
                    qqBindSwitch.setChecked(false);
                }
            }

        };
        // The result arrives through the listener only after onActivityResult has forwarded the
        // authorization activity's result to UMShareAPI.
        UMShareAPI.get(this).getPlatformInfo(this, platform, umAuthListener);
    }

    /**
     * Builds one form from the profile and all locally stored articles and channels. Each index
     * gets its own keys, so two articles give channel_id[0], article_id[0], json[0],
     * channel_id[1], article_id[1] and json[1]. With no stored data only token, nickname and
     * avatar_url are sent. On code 0 the QQ token is stored and bindQQ runs.
     */
    private void requestQQLogin(String token, String nickName, String iconUrl) {
        LocalArticlesDao dao = new LocalArticlesDao(this);
        List<LocalArticlesBean> listLocalArticles = dao.queryArticleAll();
        List<LocalChannelsBean> listLocalChannles = dao.queryChannelAll();
        Map<String, String> map = new HashMap<>();
        map.put("token", token);
        map.put("nickname", nickName);
        map.put("avatar_url", iconUrl);
        for (int i = 0; i < listLocalArticles.size(); i++) {
            map.put("channel_id[" + i + "]", listLocalArticles.size() == 0 ? "" : listLocalArticles.get(i).getChannelKey());
            map.put("article_id[" + i + "]", listLocalArticles.size() == 0 ? "" : listLocalArticles.get(i).getIid());
            map.put("json[" + i + "]", listLocalArticles.size() == 0 ? "" : listLocalArticles.get(i).getArticle());
        }

        for (int i = 0; i < listLocalChannles.size(); i++) {
            if (listLocalChannles.size() <= 0) {
                return;
            }
            // Each stored channel is a JSON string. It is parsed into a ChannelBean so its id can
            // be sent as cid[i].
            IsLikeCollectBean.DataBean.ChannelBean channelBean = GsonUtil.GsonToBean(listLocalChannles.get(i).getChannel(), IsLikeCollectBean.DataBean.ChannelBean.class);
            map.put("cid[" + i + "]", channelBean.getId() + "");
        }

        RequestUtils.postField("api/v1/qq_tokenis", map, new BaseObserver() {
            @Override
            public void onSuccess(String response) {
                WeChatLoginBean qqLoginBean = GsonUtil.GsonToBean(response, WeChatLoginBean.class);
                if (qqLoginBean.getCode() == 0) {
                    LoginData.getInstances().setQqToken(token);
                    bindQQ();
                }
            }

            @Override
            public void onFailure(Throwable e, String errorMsg) {

            }
        });
    }


    /**
     * The platform uid is sent under "token", with the same indexed article and channel keys as
     * the QQ request. On code 0 the body is parsed a second time as LoginBean to
     * reach its data. The data is saved before bindWechat runs, because bindWechat reads the saved
     * WeChat token.
     */
    private void requestWeChatLogin(String uid, String name, String iconurl) {
        LocalArticlesDao dao = new LocalArticlesDao(this);
        List<LocalArticlesBean> listLocalArticles = dao.queryArticleAll();
        List<LocalChannelsBean> listLocalChannles = dao.queryChannelAll();
        Map<String, String> map = new HashMap<>();
        map.put("token", uid);
        map.put("nickname", name);
        map.put("avatar_url", iconurl);
        for (int i = 0; i < listLocalArticles.size(); i++) {
            map.put("channel_id[" + i + "]", listLocalArticles.size() == 0 ? "" : listLocalArticles.get(i).getChannelKey());
            map.put("article_id[" + i + "]", listLocalArticles.size() == 0 ? "" : listLocalArticles.get(i).getIid());
            map.put("json[" + i + "]", listLocalArticles.size() == 0 ? "" : listLocalArticles.get(i).getArticle());
        }

        for (int i = 0; i < listLocalChannles.size(); i++) {
            if (listLocalChannles.size() <= 0) {
                return;
            }
            IsLikeCollectBean.DataBean.ChannelBean channelBean = GsonUtil.GsonToBean(listLocalChannles.get(i).getChannel(), IsLikeCollectBean.DataBean.ChannelBean.class);
            map.put("cid[" + i + "]", channelBean.getId() + "");
        }
        RequestUtils.postField("api/v1/wx_tokenis", map, new BaseObserver() {
            @Override
            public void onSuccess(String data) {
                WeChatLoginBean weChatLoginBean = GsonUtil.GsonToBean(data, WeChatLoginBean.class);
                if (weChatLoginBean.getCode() == 0) {
                    LoginBean weChatLoginSuccessBean = GsonUtil.GsonToBean(data, LoginBean.class);
                    if (weChatLoginSuccessBean.getCode() == 0) {
                        // 登入成功
                        saveWeChatLoginData(weChatLoginSuccessBean.getData());
                        bindWechat();
                    }

                }
            }

            @Override
            public void onFailure(Throwable e, String errorMsg) {
                // Only a network failure resets the switch. A non-zero code leaves it off, as it
                // was set before authorization.
                wechatBindSwitch.setChecked(false);
            }
        });

    }

    /**
     * Copies nickname, points (integral number turned into a string) and WeChat token into
     * LoginData. If getInstances returns null, nothing is saved.
     */
    private void saveWeChatLoginData(LoginBean.DataBean dataBean) {
        LoginData instance = LoginData.getInstances();
        if (instance != null) {
            // 昵称
            instance.setNickName(dataBean.getNickname());
            // 积分
            instance.setIntegralNum(dataBean.getIntegral_num() + "");
            // 微信token
            instance.setWechatToken(dataBean.getWechat_token());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // UMShareAPI needs this forwarded result to call the UMAuthListener given to
        // getPlatformInfo. Without it the bind chain never goes on.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
