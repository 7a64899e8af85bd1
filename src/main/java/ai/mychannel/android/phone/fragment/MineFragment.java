/*
 * Shows the profile page (avatar, name, points and an invitation banner) and sends taps on its
 * rows to other screens, asking for a login first on rows that need an account. Login state is
 * read from the LoginData singleton, and an empty user id means logged out. The invitation payload
 * from the server is kept in data; it supplies the banner image and is passed to the invite
 * screen. Views are redrawn from three paths: the invitation response (initView), a login event or
 * login result (loginSuccess), and activity results for avatar, nickname and logout. QQ and WeChat
 * login go through Umeng authorization, then a server call that uploads locally saved articles and
 * channels, stores the returned account and redraws the header.
 */
package ai.mychannel.android.phone.fragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import ai.mychannel.android.phone.R;
import ai.mychannel.android.phone.activity.CollectActivity;
import ai.mychannel.android.phone.activity.ExchangeActivity;
import ai.mychannel.android.phone.activity.InviteFriendsActivity;
import ai.mychannel.android.phone.activity.JiFenActivity;
import ai.mychannel.android.phone.activity.LoginActivity;
import ai.mychannel.android.phone.activity.SettingsActivity;
import ai.mychannel.android.phone.activity.UserInfoActivity;
import ai.mychannel.android.phone.app.App;
import ai.mychannel.android.phone.bean.InviteFriendsBean;
import ai.mychannel.android.phone.bean.IsLikeCollectBean;
import ai.mychannel.android.phone.bean.WeChatLoginBean;
import ai.mychannel.android.phone.bean.LoginBean;
import ai.mychannel.android.phone.bean.eventbus.LoginSuccessSetInfoEvent;
import ai.mychannel.android.phone.listener.MyReadNewsActivityListener;
import ai.mychannel.android.phone.net.BaseObserver;
import ai.mychannel.android.phone.net.RequestUtils;
import ai.mychannel.android.phone.sharedpreference.LoginData;
import ai.mychannel.android.phone.sharedpreference.db.LocalArticlesBean;
import ai.mychannel.android.phone.sharedpreference.db.LocalArticlesDao;
import ai.mychannel.android.phone.sharedpreference.db.LocalChannelsBean;
import ai.mychannel.android.phone.utils.GlideCircleTransform;
import ai.talbevan.ttcloud.sdk.util.GsonUtil;
import ai.mychannel.android.phone.utils.SDToast;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * mContext, used below for analytics and the local DAO, is inherited from BaseFragment since it is
 * not declared here.
 */
public class MineFragment extends BaseFragment {

    /**
     * Bound views are filled by ButterKnife.bind in onCreateView and set back to null by unbind in
     * onDestroyView, so callbacks that arrive later must check them for null.
     */
    @BindView(R.id.mine_user_img)
    ImageView mineUserImg;
    @BindView(R.id.mine_user_name)
    TextView mineUserName;
    @BindView(R.id.mine_channel_number)
    TextView mineChannelNumber;
    @BindView(R.id.mine_ji_fen_text)
    TextView mineJiFenText;
    @BindView(R.id.mine_user_edit_icon)
    ImageView mineUserEditIcon;
    @BindView(R.id.mine_friends_description_bg)
    ImageView mineFriendsDescriptionBg;
    @BindView(R.id.mine_friends_description_text)
    TextView mineFriendsDescriptionText;
    @BindView(R.id.mine_friends_description_des)
    TextView mineFriendsDescriptionDes;
    @BindView(R.id.mine_friends_description_img)
    ImageView mineFriendsDescriptionImg;
    /**
     * Released in onDestroyView; unbinding a second time throws.
     */
    Unbinder unbinder;

    public MineFragment() {
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching, because the fragment manager attaches the returned view
        // itself.
        View view = inflater.inflate(R.layout.fragment_mine, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Registered here and unregistered in onDestroyView, so login events are received only
        // while the view and its bound fields exist.
        EventBus.getDefault().register(this);
        requestMineData();
        // The invitation request is also sent from onStart, so on first display it goes out twice;
        // each successful response overwrites data and reruns initView.
        requestFriendsDesData();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        requestFriendsDesData();
    }

    /**
     * Delivered on the main thread, so loginSuccess can change views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginSuccessSetInfoEvent(LoginSuccessSetInfoEvent event) {
        loginSuccess();
    }

    private void requestMineData() {

    }

    /**
     * Paints the header from LoginData and the banner from data. It is called only from the
     * invitation response callback, which can arrive after onDestroyView has nulled the bound
     * views; that is why it checks mineUserImg first.
     */
    private void initView() {
        if (mineUserImg == null) {
            return;
        }
        Glide.with(App.getApp()).load(LoginData.getInstances().getAvatarUrl()).apply(new RequestOptions().
                transform(new GlideCircleTransform(getContext())).
                placeholder(R.drawable.mine_user_img).
                error(R.drawable.mine_user_img)).into(mineUserImg);
        // The points text is shown exactly as LoginData stores it.
        mineJiFenText.setText(LoginData.getInstances().getIntegralNum());

        // An empty user id is the logged-out state: show the logged-out label and hide the edit
        // icon and channel number. The banner is left as it is.
        if ("".equals(LoginData.getInstances().getUserId())) {
            mineUserName.setText("未登录");
            mineUserEditIcon.setVisibility(View.GONE);
            mineChannelNumber.setVisibility(View.GONE);
        } else {
            // With no nickname, fall back to a masked mobile number; with neither, hide the name.
            if("".equals(LoginData.getInstances().getNickName())){

           String mobile = LoginData.getInstances().getUserMobile();
           if(mobile == null || mobile.length() == 0) {
               mineUserName.setVisibility(View.GONE);
           }else {
               mineUserName.setVisibility(View.VISIBLE);
               // Keeps the first three and last four digits of an 11-digit number, e.g.
               // 12345678901 becomes 123****8901. substring(7,11) requires at least 11 characters.
               String mobileNew = mobile.substring(0,3) + "****"+mobile.substring(7,11);
               if (mobileNew ==null||mobileNew.equals("")){
                mineUserName.setText(LoginData.getInstances().getNickName());
               }else {
               mineUserName.setText(mobileNew);}
           }
        }else {
                mineUserName.setVisibility(View.VISIBLE);
                mineUserName.setText(LoginData.getInstances().getNickName());
            }
            // Logged in: the banner shows the server's invitation image, with the bundled
            // background as placeholder and error image, and the default banner text and icon are
            // hidden.
            Glide.with(App.getApp()).load(data.getPhoto_url()).apply(new RequestOptions().placeholder(R.drawable.mine_friends_description_bg).
                    error(R.drawable.mine_friends_description_bg)).into(mineFriendsDescriptionBg);
            mineFriendsDescriptionText.setVisibility(View.GONE);
            mineFriendsDescriptionDes.setVisibility(View.GONE);
            mineFriendsDescriptionImg.setVisibility(View.GONE);

        }
        // The channel number ends up hidden in every branch.
        mineChannelNumber.setVisibility(View.GONE);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls every bound field and detaches the row listeners, so later callbacks
        // must not assume views exist.
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Handles the six rows wired by the binding. Collection and settings open without a login
     * check; user info, points, invite and exchange need a non-empty user id and otherwise show
     * the login dialog.
     */
    @OnClick({R.id.user_info_layout, R.id.mine_collect_layout, R.id.mine_ji_fen_layout, R.id.mine_friends_description_layout, R.id.mine_exchange_layout, R.id.mine_setting_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.user_info_layout:
                if ("".equals(LoginData.getInstances().getUserId())) {
                    tipGotoLogin(getActivity());
                } else {
                    // Request code 100 lets onActivityResult pick up avatar or nickname changes
                    // made on that screen.
                    startActivityForResult(new Intent(getActivity(), UserInfoActivity.class), 100);
                }
                break;
            case R.id.mine_collect_layout:
                // Each row records a Umeng analytics event with its own id before navigating.
                MobclickAgent.onEvent(mContext, "collection");
                startActivity(new Intent(getContext(), CollectActivity.class));
                break;
            case R.id.mine_ji_fen_layout:
                MobclickAgent.onEvent(mContext, "point");
                //判断登录状态
                if ("".equals(LoginData.getInstances().getUserId())) {
                    tipGotoLogin(getActivity());
                } else {
                    startActivity(new Intent(getContext(), JiFenActivity.class));
                }
                break;
            case R.id.mine_friends_description_layout:
                MobclickAgent.onEvent(mContext, "share");
                if ("".equals(LoginData.getInstances().getUserId())) {
                    tipGotoLogin(getActivity());
                } else {
                    // Passes the last invitation payload, which is still null if the request has
                    // not succeeded yet.
                    startActivity(new Intent(getActivity(), InviteFriendsActivity.class).putExtra("data", data));
                }
                break;
            case R.id.mine_exchange_layout:
                MobclickAgent.onEvent(mContext, "score");
                if ("".equals(LoginData.getInstances().getUserId())) {
                    tipGotoLogin(getActivity());
                } else {
                    startActivity(new Intent(getContext(), ExchangeActivity.class));
                }

                break;
            case R.id.mine_setting_layout:
                MobclickAgent.onEvent(mContext, "set");
                // onActivityResult resets the header to the logged-out look only when the result
                // code is also OUT_RESULT_CODE.
                startActivityForResult(new Intent(getContext(), SettingsActivity.class), OUT_RESULT_CODE);

                break;
            default:
                break;
        }
    }

    /**
     * Latest invitation payload; written by requestFriendsDesData on success and read by initView,
     * loginSuccess and the invite row.
     */
    InviteFriendsBean.DataBean data;

    /**
     * Posts an empty form to the invitation endpoint. On code 0 it stores the payload and redraws
     * the header; other codes and failures leave data and the views unchanged.
     */
    private void requestFriendsDesData() {
        String url = "api/v1/sys_invitation";
        Map<String, String> parames = new HashMap<>();
        RequestUtils.postField(url, parames, new BaseObserver() {
            @Override
            public void onSuccess(String resultBean) {
                InviteFriendsBean bean = GsonUtil.GsonToBean(resultBean, InviteFriendsBean.class);
                if (bean.getCode() == 0) {
                    data = bean.getData();
                    initView();
                }
            }

            @Override
            public void onFailure(Throwable e, String errorMsg) {
            }
        });
    }

    /**
     * Results arrive here because every launch uses the fragment's own startActivityForResult.
     * Each case is a separate if that matches on both request and result code.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Avatar change: reload the picture from the local file whose path getTouxiang builds.
        if (requestCode == 100 && resultCode == UserInfoActivity.AVATAR_RESULT_CODE) {
            getTouxiang();
        }
        // Nickname change: only the name text is updated, from LoginData.
        if (requestCode == 100 && resultCode == UserInfoActivity.NICK_NAME_RESULT_CODE) {
            mineUserName.setText(LoginData.getInstances().getNickName());
        }
        // The dialog's phone option uses 102 as its request code; the header refreshes only when
        // the login screen also returns 102.
        if (requestCode == LOGIN_RESULT_CODE && resultCode == LOGIN_RESULT_CODE) {
            loginSuccess();
        }
        // Logout: restore the bundled avatar and banner, show the logged-out label and banner
        // texts, and hide the edit icon and channel number. LoginData is not read here.
        if (requestCode == OUT_RESULT_CODE && resultCode == OUT_RESULT_CODE) {
            mineUserImg.setImageResource(R.drawable.mine_user_img);
            mineUserName.setText("未登录");
            mineUserEditIcon.setVisibility(View.GONE);
            mineChannelNumber.setVisibility(View.GONE);
            mineFriendsDescriptionBg.setImageResource(R.drawable.mine_friends_description_bg);
            mineFriendsDescriptionText.setVisibility(View.VISIBLE);
            mineFriendsDescriptionDes.setVisibility(View.VISIBLE);
            mineFriendsDescriptionImg.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Used both as the request code and as the expected result code.
     */
    public static final int LOGIN_RESULT_CODE = 102;
    public static final int OUT_RESULT_CODE = 103;

    /**
     * Redraws the header for a logged-in user. It is shared by the event subscriber, the login
     * result and both social login callbacks. Unlike initView, it also shows the edit icon and
     * leaves the points text alone.
     */
    private void loginSuccess() {
        if (mineUserImg == null) {
            return;
        }
        Glide.with(App.getApp()).load(LoginData.getInstances().getAvatarUrl()).apply(new RequestOptions().
                transform(new GlideCircleTransform(getContext())).
                placeholder(R.drawable.mine_user_img).
                error(R.drawable.mine_user_img)).into(mineUserImg);
        mineUserEditIcon.setVisibility(View.VISIBLE);

        if("".equals(LoginData.getInstances().getNickName())){
            String mobile = LoginData.getInstances().getUserMobile();
            if(mobile == null || mobile.length() == 0) {
                mineUserName.setVisibility(View.GONE);
            }else {
                mineUserName.setVisibility(View.VISIBLE);
                // Same masking as in initView, e.g. 12345678901 shows as 123****8901.
                String mobileNew = mobile.substring(0,3) + "****"+mobile.substring(7,11);
                if (mobileNew ==null||mobileNew.equals("")){
                    mineUserName.setText(LoginData.getInstances().getNickName());
                }else {
                    mineUserName.setText(mobileNew);}
            }
        }else {

            mineUserName.setVisibility(View.VISIBLE);
            mineUserName.setText(LoginData.getInstances().getNickName());
        }
        mineChannelNumber.setVisibility(View.GONE);
        // the invitation data may not have arrived yet
        if (data != null) {
            Glide.with(App.getApp()).load(data.getPhoto_url()).apply(new RequestOptions().placeholder(R.drawable.mine_friends_description_bg).
                    error(R.drawable.mine_friends_description_bg)).into(mineFriendsDescriptionBg);
        }
        // Banner text and icon are hidden even when data is null, which leaves the placeholder
        // background showing.
        mineFriendsDescriptionText.setVisibility(View.GONE);
        mineFriendsDescriptionDes.setVisibility(View.GONE);
        mineFriendsDescriptionImg.setVisibility(View.GONE);
    }


    /**
     * Loads the avatar from external storage; e.g. user id 42 maps to
     * <external>/mychannelIcon/42avatar.jpg. Does nothing if the file is missing.
     */
    private void getTouxiang() {
        String path = Environment.getExternalStorageDirectory() + File.separator + "mychannelIcon/" + LoginData.getInstances().getUserId() + "avatar.jpg";
        File file = new File(path);
        if (!file.exists()) {
            return;
        }
        // Memory and disk caches are skipped because a replaced avatar keeps the same path, and a
        // cached image would show the old picture. The second apply adds the circle crop and the
        // fallback images.
        Glide.with(this).load(file).apply(new RequestOptions().dontAnimate().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE))
                .apply(new RequestOptions().transform(new GlideCircleTransform(getContext())).
                placeholder(R.drawable.mine_user_img).
                error(R.drawable.mine_user_img)).into(mineUserImg);
    }

    /**
     * 去登录
     */
    private void tipGotoLogin(final Activity activity) {
        // Builds a dialog with a custom layout; every button starts its action and then dismisses
        // the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.dialog);
        View tipView = LayoutInflater.from(activity).inflate(R.layout.read_news_login_layout, null);
        builder.setView(tipView);
        final AlertDialog alertDialog = builder.create();
        tipView.findViewById(R.id.read_news_layout_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });

        tipView.findViewById(R.id.read_news_layout_phone_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Started from the fragment so the result reaches this fragment's onActivityResult
                // with LOGIN_RESULT_CODE.
                startActivityForResult(new Intent(activity, LoginActivity.class), LOGIN_RESULT_CODE);
                alertDialog.dismiss();
            }
        });

        tipView.findViewById(R.id.read_news_layout_wechat_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type 1 routes to the WeChat server call in qqAndWeChatLogin's callback, and type
                // 2 routes to the QQ call.
                qqAndWeChatLogin(1, SHARE_MEDIA.WEIXIN);
                alertDialog.dismiss();
            }
        });

        tipView.findViewById(R.id.read_news_layout_qq_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                qqAndWeChatLogin(2, SHARE_MEDIA.QQ);
                alertDialog.dismiss();
            }
        });
        alertDialog.show();
    }

    /**
     * qq   微信登录
     *
     * @param loginType
     * @param loginPlatform
     */
    private void qqAndWeChatLogin(final int loginType, final SHARE_MEDIA loginPlatform) {
        // Only completion does work; an error shows a toast with its message and a cancel is
        // ignored.
        UMAuthListener umAuthListener = new UMAuthListener() {
            @Override

            public void onStart(SHARE_MEDIA platform) {

            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
                //成功
                String id = data.get("uid");
                String open = data.get("openid");
                String unionId = data.get("unionid");
                String token = data.get("access_token");
                String redToken = data.get("refresh_token");
                String expiresIn = data.get("expires_in");
                String name = data.get("name");
                String gender = data.get("gender");
                String profileUrl = data.get("iconurl");

                Log.e("login", ":::::" + id);
                // The platform uid is sent as the server's token field, together with the platform
                // name and icon URL; the other values read above are not used.
                if (1 == loginType) {
                    requestWeChatLogin(id, name, profileUrl);
                } else if (2 == loginType) {
                    requestQQLogin(id, name, profileUrl);
                }
            }

            @Override
            public void onError(SHARE_MEDIA platform, int action, Throwable t) {
                //失败
                Toast.makeText(getContext(), "失败：" + t.getMessage(), Toast.LENGTH_LONG).show();
            }

            @Override
            public void onCancel(SHARE_MEDIA platform, int action) {
                //取消

            }
        };
        // getPlatformInfo authorizes with the chosen platform and returns the user profile map to
        // the listener.
        UMShareAPI mShareAPI = UMShareAPI.get(getContext());
        /*友盟第三方登录*/
        mShareAPI.getPlatformInfo(getActivity(), loginPlatform, umAuthListener);
    }


    /**
     * QQ登录
     *
     * @param token
     * @param nickName
     * @param avatorUrl
     */
    private void requestQQLogin(String token, String nickName, String avatorUrl) {
        // Locally saved articles and channels are read so they can be uploaded with the login
        // request.
        LocalArticlesDao dao = new LocalArticlesDao(mContext);
        List<LocalArticlesBean> localArticlesBeans = dao.queryArticleAll();
        List<LocalChannelsBean> localChannelsBeans = dao.queryChannelAll();
        String url = "api/v1/qq_tokenis";
        Map<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("nickname", nickName);
        params.put("avatar_url", avatorUrl);

        // Each saved article adds three indexed fields; e.g. two articles give channel_id[0],
        // article_id[0], json[0], channel_id[1], article_id[1] and json[1].
        for (int i = 0; i < localArticlesBeans.size(); i++) {
            params.put("channel_id[" + i + "]", localArticlesBeans.size() == 0 ? "" : localArticlesBeans.get(i).getChannelKey());
            params.put("article_id[" + i + "]", localArticlesBeans.size() == 0 ? "" : localArticlesBeans.get(i).getIid());
            params.put("json[" + i + "]", localArticlesBeans.size() == 0 ? "" : localArticlesBeans.get(i).getArticle());
        }

        for (int i = 0; i < localChannelsBeans.size(); i++) {
            if (localChannelsBeans.size() <= 0) {
                return;
            }
            // Each channel is stored as JSON; only its parsed id is sent, as cid[i].
            String channelStr = localChannelsBeans.get(i).getChannel();
            IsLikeCollectBean.DataBean.ChannelBean channel = GsonUtil.GsonToBean(channelStr, IsLikeCollectBean.DataBean.ChannelBean.class);
            params.put("cid[" + i + "]", channel.getId() + "");
        }

        RequestUtils.postField(url, params, new BaseObserver() {
            @Override
            public void onSuccess(String model) {
                // The reply is parsed first as WeChatLoginBean only to read the code, and on code
                // 0 it is parsed again as LoginBean for the account fields. Code 1 shows a failure
                // toast and any other code does nothing.
                WeChatLoginBean bean = GsonUtil.GsonToBean(model, WeChatLoginBean.class);
                if (bean.getCode() == 0) {
                    LoginBean success = GsonUtil.GsonToBean(model, LoginBean.class);
                    SDToast.showToast("登录成功");
                    if (success.getCode() == 0) {
                        //保存登录信息
                        saveWeChatLoginData(success.getData());
                        //通知刷新 账户信息
                        loginSuccess();
                    }
                } else if (bean.getCode() == 1) {
                    SDToast.showToast("登录失败");
                }
            }

            @Override
            public void onFailure(Throwable e, String errorMsg) {
                SDToast.showToast("登录失败");
            }
        });
    }

    /**
     * 微信登录
     *
     * @param token
     * @param nickName
     * @param avatorUrl
     */
    private void requestWeChatLogin(String token, String nickName, String avatorUrl) {
        // Builds the same parameters as requestQQLogin and posts them to the WeChat endpoint.
        LocalArticlesDao dao = new LocalArticlesDao(mContext);
        List<LocalArticlesBean> localArticlesBeans = dao.queryArticleAll();
        List<LocalChannelsBean> localChannelsBeans = dao.queryChannelAll();

        String url = "api/v1/wx_tokenis";

        Map<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("nickname", nickName);
        params.put("avatar_url", avatorUrl);

        // Indexed article fields, filled the same way as on the QQ path.
        for (int i = 0; i < localArticlesBeans.size(); i++) {
            params.put("channel_id[" + i + "]", localArticlesBeans.size() == 0 ? "" : localArticlesBeans.get(i).getChannelKey());
            params.put("article_id[" + i + "]", localArticlesBeans.size() == 0 ? "" : localArticlesBeans.get(i).getIid());
            params.put("json[" + i + "]", localArticlesBeans.size() == 0 ? "" : localArticlesBeans.get(i).getArticle());
        }

        for (int i = 0; i < localChannelsBeans.size(); i++) {
            if (localChannelsBeans.size() <= 0) {
                return;
            }
            String channelStr = localChannelsBeans.get(i).getChannel();
            IsLikeCollectBean.DataBean.ChannelBean channel = GsonUtil.GsonToBean(channelStr, IsLikeCollectBean.DataBean.ChannelBean.class);
            params.put("cid[" + i + "]", channel.getId() + "");
        }

        RequestUtils.postField(url, params, new BaseObserver() {
            @Override
            public void onSuccess(String model) {
                // Same handling as on the QQ path: code 0 saves the account and redraws the
                // header.
                WeChatLoginBean bean = GsonUtil.GsonToBean(model, WeChatLoginBean.class);
                if (bean.getCode() == 0) {
                    LoginBean success = GsonUtil.GsonToBean(model, LoginBean.class);
                    SDToast.showToast("登录成功");
                    if (success.getCode() == 0) {
                        //保存登录信息
                        saveWeChatLoginData(success.getData());
                        //通知刷新 账户信息
                        loginSuccess();
                    }
                } else if (bean.getCode() == 1) {
                    SDToast.showToast("登录失败");
                }
            }

            @Override
            public void onFailure(Throwable e, String errorMsg) {
                SDToast.showToast("登录失败");
            }
        });
    }

    /**
     * 保存登录信息
     *
     * @param dataBean
     */
    private void saveWeChatLoginData(LoginBean.DataBean dataBean) {
        // Used for both QQ and WeChat logins. The numeric id and points are turned into strings
        // with + "", and the phone number is stored both as user mobile and as bound mobile. The
        // stored user id drives every logged-in check in this fragment.
        LoginData loginData = LoginData.getInstances();
        if (loginData != null) {
            loginData.setUserId(dataBean.getId() + "");
            loginData.setUserMobile(dataBean.getPhone_number());
            loginData.setNickName(dataBean.getNickname());
            loginData.setIntegralNum(dataBean.getIntegral_num() + "");
            loginData.setWechatToken(dataBean.getWechat_token());
            loginData.setBindMobile(dataBean.getPhone_number());
            loginData.setChannelNumber(dataBean.getChannel_number());
            loginData.setAvatarUrl(dataBean.getAvatar_url());
            // Called after all fields are set, so anything it triggers reads the new login data.
            MyReadNewsActivityListener.login();
        }
    }

}
