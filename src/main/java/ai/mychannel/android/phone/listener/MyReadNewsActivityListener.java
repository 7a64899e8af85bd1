/*
 * Implements the TalbeVan reader's ReadNewsActivityListener callbacks for the news-reading screen:
 * it shares an article to WeChat, WeChat Moments or QQ through the Umeng SDK, signs the user in by
 * phone, WeChat or QQ, and restyles the reader toolbar. getReadNewsView or goToLogin stores the
 * host activity in mActivity, and the share, dialog and third-party login paths all read it, so
 * one of those two must run first. A share runs onClickMore, then showChannelShareDialog or
 * shareChannel, then umShareListener, which reports the article to the backend for a signed-in
 * user. A WeChat or QQ sign-in runs tipGotoLogin, qqAndWeChatLogin, requestWeChatLogin or
 * requestQQLogin, loginReply, saveWeChatLoginData and login, and ends with a
 * LoginSuccessSetInfoEvent on EventBus; a phone sign-in comes back through onActivityResult
 * instead. The helpers at the end download a bitmap and write it as a JPEG under external storage.
 */
package ai.mychannel.android.phone.listener;

import org.greenrobot.eventbus.EventBus;
import ai.talbevan.ttcloud.api.TalbeVan;
import ai.talbevan.ttcloud.api.ReadNewsActivityListener;
import ai.talbevan.ttcloud.api.ReadNewsView;
import ai.talbevan.ttcloud.sdk.domain.Article;
import ai.mychannel.android.phone.R;
import ai.mychannel.android.phone.activity.BindingPhoneActivity;
import ai.mychannel.android.phone.activity.LoginActivity;
import ai.mychannel.android.phone.app.App;
import ai.mychannel.android.phone.bean.IsLikeCollectBean;
import ai.mychannel.android.phone.bean.WeChatLoginBean;
import ai.mychannel.android.phone.bean.LoginBean;
import ai.mychannel.android.phone.bean.eventbus.LoginSuccessSetInfoEvent;
import ai.mychannel.android.phone.fragment.MineFragment;
import ai.mychannel.android.phone.fragment.MyChannelFragment;
import ai.mychannel.android.phone.net.ApiConfig;
import ai.mychannel.android.phone.net.BaseObserver;
import ai.mychannel.android.phone.net.RequestUtils;
import ai.mychannel.android.phone.sharedpreference.LoginData;
import ai.mychannel.android.phone.sharedpreference.db.LocalArticlesBean;
import ai.mychannel.android.phone.sharedpreference.db.LocalArticlesDao;
import ai.mychannel.android.phone.sharedpreference.db.LocalChannelsBean;
import ai.talbevan.ttcloud.sdk.util.GsonUtil;
import ai.mychannel.android.phone.utils.SDToast;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyReadNewsActivityListener implements ReadNewsActivityListener {

    /**
     * Log tag used only by the lifecycle callbacks below.
     */
    private static final String TAG = MyReadNewsActivityListener.class.getSimpleName();

    /**
     * Host activity for dialogs, toasts, Umeng calls and the local database. Only getReadNewsView
     * and goToLogin assign it, and every other method that uses it assumes one of them has already
     * run.
     */
    private Activity mActivity;

    /**
     * The four values onClickMore accepts as its type argument: 0 opens the platform picker, and 1
     * to 3 share straight to one platform.
     */
    public static final int COMMON_DIALOG = 0;//分享至...
    public static final int WECHAT_SHARE = 1;//分享微信好友
    public static final int WECHAT_CIRCLE_SHARE = 2;//分享至微信朋友圈
    public static final int QQ_SHARE = 3;//分享至QQ好友

    /**
     * Labels for the onMultipleClick menu. AlertDialog reports the tapped row by position, so the
     * order of this array must match the case numbers in that switch (row 0 is case 0, row 7 is
     * case 7).
     */
    String[] menuItems = {"设置导航栏背景颜色",
            "设置导航栏返回图标",
            "设置导航栏右侧菜单",
            "设置导航栏标题颜色",
            "隐藏底部评论框",
            "设置分享icon",
            "设置点赞的icon",
            "隐藏点赞"};

    @Override
    public void getReadNewsView(Activity activity, ReadNewsView readNewsView) {
        // Only stores the activity. The ReadNewsView passed here is not kept; onMultipleClick
        // receives its own view argument.
        mActivity = activity;
    }

    @Override
    public void onClickShare(Article article) {

    }

    @Override
    public void onClickShare(Activity activity, Article article) {

    }

    /**
     * 评论点击事件
     */
    @Override
    public void onComment(Article article) {

    }

    @Override
    public void onCollect(Article article) {

    }

    /**
     * 点赞点击事件
     */
    @Override
    public void onClickLike(Article article) {

    }

    @Override
    public void onClickMore(Article article, int type,String pictureUrl) {
        // Dispatches on the type constants above. Any other value matches no branch, so nothing is
        // shown or shared.
        if (type == COMMON_DIALOG) {
            showChannelShareDialog(article,pictureUrl);
        } else if (type == WECHAT_SHARE) {
            shareChannel(article, SHARE_MEDIA.WEIXIN,pictureUrl);
        } else if (type == WECHAT_CIRCLE_SHARE) {
            shareChannel(article, SHARE_MEDIA.WEIXIN_CIRCLE,pictureUrl);
        } else if (type == QQ_SHARE) {
            shareChannel(article, SHARE_MEDIA.QQ,pictureUrl);
        }
    }

    /**
     * 显示分享对话框
     */
    private void showChannelShareDialog(Article article,String pictureUrl) {
        // The layout is inflated with a null parent, so its root layout params are dropped; the
        // window settings at the end of this method set the dialog's width and position instead.
        View dialog = LayoutInflater.from(mActivity).inflate(R.layout.channel_share_layout, null);
        final Dialog mDialog = new Dialog(mActivity, R.style.common_dialog);

        mDialog.setContentView(dialog);
        mDialog.show();

        // One listener serves all four buttons and switches on the clicked view's id. A share
        // button starts shareChannel first and then closes the sheet, and every click, cancel
        // included, ends with the dismiss below.
        final View.OnClickListener btnListener = new View.OnClickListener()
        {
            public void onClick(View at)
            {
                switch (at.getId())
                {
                    case R.id.share_cancel_btn:
                        mDialog.dismiss();
                        break;
                    case R.id.view_share_qq:
                        shareChannel(article,SHARE_MEDIA.QQ,pictureUrl);
                        break;
                    case R.id.view_share_weixin:
                        shareChannel(article,SHARE_MEDIA.WEIXIN,pictureUrl);
                        break;
                    case R.id.view_share_weixinfriend:
                        shareChannel(article,SHARE_MEDIA.WEIXIN_CIRCLE,pictureUrl);
                        break;
                }

                mDialog.dismiss();
            }
        };

        // Each local variable holds whichever view the id passed to findViewById names. The
        // listener switches on that id, not on the variable, so the share platform follows the id.
        RelativeLayout view_share_qq = (RelativeLayout) dialog.findViewById(R.id.view_share_weixin);
        RelativeLayout view_share_qqfriend = (RelativeLayout) dialog.findViewById(R.id.view_share_weixinfriend);
        RelativeLayout view_share_sina = (RelativeLayout) dialog.findViewById(R.id.view_share_qq);
        TextView share_cancel_btn = (TextView) dialog.findViewById(R.id.share_cancel_btn);

        view_share_qq.setOnClickListener(btnListener);
        view_share_qqfriend.setOnClickListener(btnListener);
        view_share_sina.setOnClickListener(btnListener);
        share_cancel_btn.setOnClickListener(btnListener);

        // Zero decor padding, full width and bottom gravity together make the dialog a full-width
        // sheet attached to the bottom edge of the screen.
        Window dialogwindow = mDialog.getWindow();
        dialogwindow.getDecorView().setPadding(0, 0, 0, 0);

        WindowManager.LayoutParams plp = dialogwindow.getAttributes();
        plp.width = WindowManager.LayoutParams.MATCH_PARENT;
        plp.gravity = Gravity.BOTTOM;
        dialogwindow.setAttributes(plp);
    }

    private void shareChannel(Article article, SHARE_MEDIA platName,String pictureUrl) {
        UMImage image;
        // The thumbnail is the article's first image when the list exists, is not empty, and that
        // first entry is neither null nor an empty string. In every other case the pictureUrl
        // passed in is used.
        if (article.getImages() != null && article.getImages().size() > 0 && article.getImages().get(0) != null && !"".equals(article.getImages().get(0))) {
            image = new UMImage(mActivity, article.getImages().get(0));
        } else {
            image = new UMImage(mActivity, pictureUrl);
        }

        //获得文章分享链接
        Log.e("sharearticle", article.getView_url());
       String columnId;
        String h5_key;
        String guid;
        String url = article.getView_url();
        int v2_index = url.indexOf("v2/");
        int h5_index = url.indexOf("/h5");
        int h5_2_index = url.indexOf("h5/");
        int column_index = url.indexOf("?column_id");
        int column_id_index = url.indexOf("column_id=");
        int plt_index = url.indexOf("&plt");
        int scene_id_index = url.indexOf("&scene_id");
        int guidtag_index = url.indexOf("guid=");

       // The offsets 5, 10 and 3 are the lengths of "guid=", "column_id=" and "h5/", so each
       // substring starts just after its marker and stops at the next marker.
       guid  = url.substring(guidtag_index+5,scene_id_index);
       columnId =url.substring(column_id_index + 10,plt_index);
        h5_key = url.substring(h5_2_index + 3,column_index);
        // Only this log line uses columnId, guid and the v2 segment. The shared link itself is
        // built from h5_key alone.
        Log.e("sharearticles",url.substring(v2_index+3,h5_index)+"/"+h5_key+"/"+columnId+"/"+guid);

        // The share card is a web link built from the share host plus h5_key, with the article's
        // title, summary and the thumbnail chosen above.
        UMWeb web = new UMWeb("http://share-host.example/s/"+h5_key);
        web.setTitle(article.getTitle());//标题
        web.setThumb(image);  //缩略图
        web.setDescription(article.getSummary() );

        // Stored before share() starts, so umShareListener can read the article when the result
        // arrives. A second share started before the first one reports would replace it.
        mSharedArticle = article;
        new ShareAction(mActivity).setPlatform(platName).setCallback(umShareListener)
                .withMedia(web)
                .share();
    }

    /** The article of the share in progress, which umShareListener reports once it is done. */
    private Article mSharedArticle;

    /**
     * Receives the result of every share started by shareChannel. Errors and cancellations only
     * show a toast, and nothing is sent to the backend for them.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            // A finished share of a signed-in user is reported with its article, as the reader
            // reports reading (read_num); the backend credits the share points.
            if (!"".equals(LoginData.getInstances().getUserId())) {
                Map<String, String> map = new HashMap<>();
                map.put("uid", LoginData.getInstances().getUserId());
                // The channel id comes from the static MyChannelFragment.channelKey, the value
                // held there at the moment the share finishes, and not from the shared article.
                map.put("channel_id", "" + MyChannelFragment.channelKey);
                map.put("article_id", mSharedArticle.getIid());
                // The reply to the share report is ignored on both success and failure, so the
                // user gets no feedback from it.
                RequestUtils.postField(ApiConfig.SHARE, map, new BaseObserver() {
                    @Override
                    public void onSuccess(String json) {
                    }

                    @Override
                    public void onFailure(Throwable e, String errorMsg) {
                    }
                });
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            SDToast.showToast("分享失败");
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            SDToast.showToast("取消分享");
        }

        @Override
        public void onStart(SHARE_MEDIA platform) {
        }
    };

    @Override
    public void onCreate(Activity activity) {
        // Each of the six lifecycle callbacks only writes its name to the log under TAG.
        Log.i(TAG, "onCreate()");
    }

    @Override
    public void onStart(Activity activity) {
        Log.i(TAG, "onStart()");
    }

    @Override
    public void onResume(Activity activity) {
        Log.i(TAG, "onResume()");
    }

    @Override
    public void onPause(Activity activity) {
        Log.i(TAG, "onPause()");
    }

    @Override
    public void onStop(Activity activity) {
        Log.i(TAG, "onStop()");
    }

    @Override
    public void onDestroy(Activity activity) {
        Log.i(TAG, "onDestroy()");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Umeng's share and WeChat/QQ authorization finish through the activity result, so every
        // result is passed to UMShareAPI first, before the login check. This relies on mActivity
        // already being set.
        UMShareAPI.get(mActivity).onActivityResult(requestCode, resultCode, data);
        // LOGIN_RESULT_CODE serves as both the request code in tipGotoLogin's phone-login button
        // and the expected result code. Only when both match is the login treated as successful
        // and broadcast, the same event loginReply posts.
        if (requestCode == MineFragment.LOGIN_RESULT_CODE && resultCode == MineFragment.LOGIN_RESULT_CODE) {
            EventBus.getDefault().post(new LoginSuccessSetInfoEvent(true));
        }
    }

    @Override
    public void onMultipleClick(Activity activity, final ReadNewsView view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setItems(menuItems, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 0:
                        view.setToolBarBackgroundColor(App.getApp().getResources().getColor(R.color.color_e19797));
                        break;
                    case 1:
                        view.setToolBarNavigationIcon(R.drawable.ic_time_to_leave_black_24dp);
                        break;
                    case 2:

                        break;
                    case 3:
                        view.setToolBarTitleColor(App.getApp().getResources().getColor(R.color.colorPrimary));
                        break;
                    case 4:

                        break;
                    case 5:
                        view.setShareImageRes(R.drawable.ic_share_black_24dp);
                        break;
                    case 6:

                        break;
                    case 7:
                        view.hideUpView();
                        break;
                }
            }
        });
        builder.show();
    }

    @Override
    public void goToLogin(Activity activity) {
        // Stored here because the WeChat and QQ paths started from the dialog read mActivity
        // rather than this parameter, and so does onActivityResult.
        mActivity = activity;

        //跳转去登录
        tipGotoLogin(activity);
    }

    private void tipGotoLogin(final Activity activity) {
        // Builds a custom dialog with four buttons. Every button dismisses the dialog after it
        // starts its action, so the dialog never stays open behind the login flow it launched.
        AlertDialog.Builder mBuilder = new AlertDialog.Builder(activity, R.style.dialog);
        View dialog = LayoutInflater.from(activity).inflate(R.layout.read_news_login_layout, null);
        mBuilder.setView(dialog);
        final AlertDialog ldDialog = mBuilder.create();

        //取消
        dialog.findViewById(R.id.read_news_layout_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ldDialog.dismiss();
            }
        });

        //手机号登录
        dialog.findViewById(R.id.read_news_layout_phone_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Started for a result so the phone login reports back through this listener's
                // onActivityResult with LOGIN_RESULT_CODE.
                activity.startActivityForResult(new Intent(activity, LoginActivity.class), MineFragment.LOGIN_RESULT_CODE);
                ldDialog.dismiss();
            }
        });

        //微信登录
        dialog.findViewById(R.id.read_news_layout_wechat_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The codes 1 and 2 select which backend request qqAndWeChatLogin makes once Umeng
                // returns the profile.
                qqAndWeChatLogin(1, SHARE_MEDIA.WEIXIN);
                ldDialog.dismiss();
            }
        });

        //QQ登录
        dialog.findViewById(R.id.read_news_layout_qq_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                qqAndWeChatLogin(2, SHARE_MEDIA.QQ);
                ldDialog.dismiss();
            }
        });

        ldDialog.show();
    }

    /**
     * 登录
     */
    public static void login() {
        // Logs in to TalbeVan as the app's signed-in user (id, nickname and avatar from
        // LoginData), so the SDK's own screens see the same user. Every sign-in of the app and the
        // start of a signed-in app call this; the app's own sign-in already says how it went.
        LoginData user = LoginData.getInstances();
        TalbeVan.newInstance().login(user.getUserId(), user.getNickName(), user.getAvatarUrl(), new TalbeVan.LoginCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onFail(String s) {
            }
        });
    }

    private void showMessage(String message) {
        // Shows the message in a plain dialog with one button that only closes it.
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        builder.setTitle("回调信息!");
        builder.setMessage(message);
        builder.setPositiveButton("确定", null);
        builder.show();
    }

    private void initPermission() {
        // Runtime permissions apply from API 23 on; on older versions the manifest grants them and
        // nothing is requested.
        if (Build.VERSION.SDK_INT >= 23) {
            int REQUEST_CODE_CONTACT = 123;
            // If even one of the ten permissions is missing, the whole array is requested in a
            // single system prompt. The answer goes to the activity's onRequestPermissionsResult
            // with request code 123.
            String[] permissions = {
                    Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CALL_PHONE,
                    Manifest.permission.READ_LOGS, Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.SET_DEBUG_APP, Manifest.permission.SYSTEM_ALERT_WINDOW, Manifest.permission.GET_ACCOUNTS,
                    Manifest.permission.WRITE_APN_SETTINGS
            };
            //验证是否许可权限
            if (ContextCompat.checkSelfPermission(mActivity, permissions[0]) != PackageManager.PERMISSION_GRANTED ||
                    ContextCompat.checkSelfPermission(mActivity, permissions[1]) != PackageManager.PERMISSION_GRANTED ||
                    ContextCompat.checkSelfPermission(mActivity, permissions[2]) != PackageManager.PERMISSION_GRANTED ||
                    ContextCompat.checkSelfPermission(mActivity, permissions[3]) != PackageManager.PERMISSION_GRANTED ||
                    ContextCompat.checkSelfPermission(mActivity, permissions[4]) != PackageManager.PERMISSION_GRANTED ||
                    ContextCompat.checkSelfPermission(mActivity, permissions[5]) != PackageManager.PERMISSION_GRANTED ||
                    ContextCompat.checkSelfPermission(mActivity, permissions[6]) != PackageManager.PERMISSION_GRANTED ||
                    ContextCompat.checkSelfPermission(mActivity, permissions[7]) != PackageManager.PERMISSION_GRANTED ||
                    ContextCompat.checkSelfPermission(mActivity, permissions[8]) != PackageManager.PERMISSION_GRANTED ||
                    ContextCompat.checkSelfPermission(mActivity, permissions[9]) != PackageManager.PERMISSION_GRANTED) {
                //进入到这里代表没有权限
                ActivityCompat.requestPermissions(mActivity, permissions, REQUEST_CODE_CONTACT);
            }

        }
    }

    /**
     * 微信和QQ登录
     *
     * @param platType 1 微信，2 QQ
     */
    private void qqAndWeChatLogin(final int platType, SHARE_MEDIA share_media) {
        // getPlatformInfo authorizes with the platform and returns the user's profile as a string
        // map. Only the uid, name and iconurl entries are passed on; the other entries are read
        // but not used after this point.
        UMAuthListener umAuthListener = new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                String userId = map.get("uid");
                String openId = map.get("openid");
                String unionId = map.get("unionid");
                String accessToken = map.get("access_token");
                String refreshToken = map.get("refresh_token");
                String expiration = map.get("expires_in");
                String nickName = map.get("name");
                String sex = map.get("gender");
                String iconUrl = map.get("iconurl");

                Log.e("login", ":::::" + userId);
                // A platType other than 1 or 2 matches neither branch, and no backend request is
                // made.
                if (1 == platType) {
                    //微信
                    requestWeChatLogin(userId,nickName,iconUrl);
                } else if (2 == platType) {
                    //QQ
                    requestQQLogin(userId,nickName,iconUrl);
                }
            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                // An authorization failure shows the SDK's message in a long toast. Cancellation
                // is silent.
                Toast.makeText(mActivity, "失败：" + throwable.getMessage(), Toast.LENGTH_LONG).show();
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {
            }
        };

        //登录方式：SHARE_MEDIA.WEIXIN、SHARE_MEDIA.QQ
        UMShareAPI.get(mActivity).getPlatformInfo(mActivity, share_media, umAuthListener);
    }

    /**
     * 请求微信登录
     *
     * @param token 第三方登录返回的 uid
     */
    private void requestWeChatLogin(String token,String nickname,String avatar_url) {
        // Besides the third-party uid (sent as token), nickname and avatar, the form carries
        // everything stored locally. Each saved article i becomes the fields channel_id[i],
        // article_id[i] and json[i], so two stored articles give channel_id[0], channel_id[1] and
        // so on. Each saved channel i becomes cid[i], whose value is the id parsed from that
        // channel's stored JSON.
        LocalArticlesDao localArticlesDao = new LocalArticlesDao(mActivity);
        List<LocalArticlesBean> articlesBeans = localArticlesDao.queryArticleAll();
        List<LocalChannelsBean> channelsBeans = localArticlesDao.queryChannelAll();

        Map<String, String> map = new HashMap<>();
        map.put("token", token);
        map.put("nickname",nickname);
        map.put("avatar_url",avatar_url);
        for (int i = 0; i < articlesBeans.size(); i++) {
            map.put("channel_id[" + i + "]", articlesBeans.size() == 0 ? "" : articlesBeans.get(i).getChannelKey());
            map.put("article_id[" + i + "]", articlesBeans.size() == 0 ? "" : articlesBeans.get(i).getIid());
            map.put("json[" + i + "]", articlesBeans.size() == 0 ? "" : articlesBeans.get(i).getArticle());
        }
        for (int i = 0; i < channelsBeans.size(); i++) {
            if (channelsBeans.size() <= 0) {
                return;
            }
            IsLikeCollectBean.DataBean.ChannelBean channelBean = GsonUtil.GsonToBean(channelsBeans.get(i).getChannel(), IsLikeCollectBean.DataBean.ChannelBean.class);
            map.put("cid[" + i + "]", "" + channelBean.getId());
        }

        // The reply is handled by loginReply, which this request shares with requestQQLogin.
        RequestUtils.postField("api/v1/wx_tokenis", map, loginReply);
    }

    /** The reply to a WeChat or QQ login (wx_tokenis, qq_tokenis): both have the same shape. */
    private final BaseObserver loginReply = new BaseObserver() {
        @Override
        public void onSuccess(String response) {
            WeChatLoginBean weChatLoginBean = GsonUtil.GsonToBean(response, WeChatLoginBean.class);
            if (weChatLoginBean.getCode() == 0) {
                LoginBean weChatLoginSuccessBean = GsonUtil.GsonToBean(response, LoginBean.class);
                SDToast.showToast("登录成功");
                if (weChatLoginSuccessBean.getCode() == 0) {
                    //保存登录成功的信息
                    saveWeChatLoginData(weChatLoginSuccessBean.getData());
                    //通知登录成功
                    EventBus.getDefault().post(new LoginSuccessSetInfoEvent(true));
                }
            } else {
                int code = weChatLoginBean.getCode();
            }
        }

        @Override
        public void onFailure(Throwable e, String errorMsg) {
        }
    };

    /**
     * 请求QQ登录
     *
     * @param openId 第三方登录返回的 uid
     */
    private void requestQQLogin(String openId,String nickname,String avatar_url) {
        // Builds the same form as requestWeChatLogin, with the QQ openid as the token, and posts
        // it to the QQ endpoint.
        LocalArticlesDao localArticlesDao = new LocalArticlesDao(mActivity);
        List<LocalArticlesBean> articlesBeans = localArticlesDao.queryArticleAll();
        List<LocalChannelsBean> channelsBeans = localArticlesDao.queryChannelAll();

        Map<String, String> map = new HashMap<>();
        map.put("token", openId);
        map.put("nickname",nickname);
        map.put("avatar_url",avatar_url);
        for (int i = 0; i < articlesBeans.size(); i++) {
            map.put("channel_id[" + i + "]", articlesBeans.size() == 0 ? "" : articlesBeans.get(i).getChannelKey());
            map.put("article_id[" + i + "]", articlesBeans.size() == 0 ? "" : articlesBeans.get(i).getIid());
            map.put("json[" + i + "]", articlesBeans.size() == 0 ? "" : articlesBeans.get(i).getArticle());
        }
        for (int i = 0; i < channelsBeans.size(); i++) {
            if (channelsBeans.size() <= 0) {
                return;
            }
            IsLikeCollectBean.DataBean.ChannelBean channelBean = GsonUtil.GsonToBean(channelsBeans.get(i).getChannel(), IsLikeCollectBean.DataBean.ChannelBean.class);
            map.put("cid[" + i + "]", "" + channelBean.getId());
        }

        RequestUtils.postField("api/v1/qq_tokenis", map, loginReply);

    }

    /**
     * 去绑定手机号页面
     */
    private void gotoBindingPhone(String smsType, String accessToken) {
        // Starts the phone-binding screen with the given values as the extras "sfType" and
        // "access_token".
        mActivity.startActivity(new Intent(mActivity, BindingPhoneActivity.class).putExtra("sfType", smsType).putExtra("access_token", accessToken));
    }

    /**
     * Copies the server's user record into the LoginData singleton, turning numeric fields into
     * strings. The phone number is stored both as the user's mobile and as the bound mobile.
     */
    private void saveWeChatLoginData(LoginBean.DataBean data) {
        LoginData loginData = LoginData.getInstances();
        if (loginData != null) {
            loginData.setUserId(data.getId() + "");
            loginData.setUserMobile(data.getPhone_number());
            loginData.setNickName(data.getNickname());
            loginData.setIntegralNum(data.getIntegral_num() + "");
            loginData.setWechatToken(data.getWechat_token());
            loginData.setBindMobile(data.getPhone_number());
            loginData.setChannelNumber(data.getChannel_number());
            loginData.setAvatarUrl(data.getAvatar_url());
            // Called last because login() reads the id, nickname and avatar from LoginData, so the
            // setters above must run first.
            login();
        }
    }

    /**
     * Downloads the image at path and decodes it. This is blocking network I/O: on Android's main
     * thread it throws NetworkOnMainThreadException, which the catch turns into a null result. Any
     * other failure, such as a bad URL, a non-HTTP connection or an undecodable stream, also
     * returns null.
     */
    public Bitmap getBitmap(String path) {
        URL url;
        Bitmap bitmap = null;
        try {
            url = new URL(path);
            URLConnection conn = url.openConnection();
            // The content length is used as the buffer size. It is -1 when the server does not
            // report a length, and then the default buffer size is used.
            int length = ((HttpURLConnection) conn).getContentLength();
            // Reading the content length already opens the connection, so connect() has no further
            // effect here.
            conn.connect();
            // 获得图像的字符流
            InputStream is = conn.getInputStream();
            // A positive length is used as the buffer size; a zero or -1 length uses
            // BufferedInputStream's default size.
            BufferedInputStream bis = length > 0 ? new BufferedInputStream(is, length) : new BufferedInputStream(is);
            bitmap = BitmapFactory.decodeStream(bis);
            bis.close();
            is.close();// 关闭流
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Writes bm as a JPEG at quality 80 into the MyChannel folder under external storage, using
     * url as the file name. An existing file with that name is overwritten.
     */
    public static File saveFile(Bitmap bm, String url) throws IOException {
        String sdPath = getSDPath();
        if (sdPath == null) {
            throw new IOException("External storage is not mounted");
        }
        String path = sdPath + "/MyChannel/";
        File dirFile = new File(path);
        if (!dirFile.exists()) {
            // mkdir creates only this last folder, which works because the storage root from
            // getSDPath already exists once it is mounted.
            dirFile.mkdir();
        }
        File myCaptureFile = new File(path + url);
        BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(
                myCaptureFile));
        try {
            bm.compress(Bitmap.CompressFormat.JPEG, 80, bos);
            bos.flush();
        } finally {
            bos.close();
        }
        return myCaptureFile;
    }

    /**
     * sdDir stays null when external storage is not mounted, and null is returned.
     */
    public static String getSDPath() {
        File sdDir = null;
        // Only MEDIA_MOUNTED counts as available. Storage mounted read-only reports a different
        // state, so it also yields null.
        boolean sdCardExist = Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);
        if (sdCardExist) {
            sdDir = Environment.getExternalStorageDirectory();
        }
        return sdDir == null ? null : sdDir.toString();
    }
}
