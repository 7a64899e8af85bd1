package ai.talbevan.ttcloud.api;

import ai.talbevan.ttcloud.sdk.view.fragment.IndexFragment;

import android.app.Activity;

/**
 * 新闻调用入口类
 */
public class TalbeVan {
    /**
     * Shared instance returned by newInstance. It is created on the first call and kept for the
     * rest of the process.
     */
    private static TalbeVan instance;

    private TalbeVan() {
    }

    /**
     * Despite its name, this returns the same object on every call after the first. Every public
     * method forwards to a TalbeVanImpl.
     */
    public static TalbeVan newInstance() {
        if (instance == null) {
            instance = new TalbeVan(new TalbeVanImpl());
        }
        return instance;
    }

    private TalbeVanApi brainApi;

    /**
     * This is the only constructor that sets brainApi. newInstance always uses it.
     */
    private TalbeVan(TalbeVanApi brainApi) {
        this.brainApi = brainApi;
    }

    //普通模式
    public static final int SDK_STYLE_NOR = 200;

    //头条模式
    public static final int SDK_STYLE_TL = 201;

    //加粗分界线
    public static final int SDK_STYLE_BOLD_DIVIDING = 202;

    //视频模式
    public static final int SDK_STYLE_SHORT_VIDEO = 203;


    /**
     * 获取新闻Fragment
     *
     */
    public IndexFragment getNewsFragment() {
        return brainApi.getNewsFragment();
    }

    /**
     * 获取新闻Fragment
     *
     * @param appid appid
     */
    public IndexFragment getNewsFragment(String appid) {
        return brainApi.getNewsFragment(appid);
    }

    /**
     * 获取新闻Fragment
     *
     * @param appid  appid
     * @param isShow  isShow
     * @return IndexFragment
     */
    public IndexFragment getNewsFragment(String appid, boolean isShow) {
        return brainApi.getNewsFragment(appid,isShow);
    }

    /**
     * 获取 Video Fragment
     */
    public IndexFragment getVideoFragment() {
        return brainApi.getVideoFragment();
    }

    /**
     * 登录
     *
     * @param uid      uid
     * @param userName 用户名
     * @param avatar   用户头像
     * @param callback 回调
     */
    public void login(String uid, String userName, String avatar, LoginCallback callback) {
        // Network login. The result is reported through the callback, not through the return
        // value.
        brainApi.login(uid, userName, avatar, callback);
    }

    /**
     * 登录预处理
     *
     * @param uid      uid
     * @param userName 用户名
     * @param avatar   用户头像
     * @param hours 设置缓存时间
     */
    public void login(String uid, String userName, String avatar,int hours) {
        // Unlike the callback overload, this sends nothing. It only caches the non-empty user
        // fields locally, each expiring after the given number of hours.
        brainApi.login(uid, userName, avatar,hours);
    }

    /**
     * 退出
     */
    public void logout() {
        brainApi.logout();
    }

    /**
     * 登录状态
     */
    public boolean isLogin() {
        return brainApi.isLogin();
    }

    /**
     * 跳转到新闻详情
     *
     * @param activity activity
     * @param url      url
     */
    public void openReadNews(Activity activity, String url) {
        brainApi.openReadNews(activity, url);
    }

    /**
     * 跳转到搜索
     *
     * @param activity activity
     */
    public void openSearchNews(Activity activity) {
        brainApi.openSearchNews(activity);
    }

    /**
     * 设置白天模式
     */
    public void setDayTheme() {
        brainApi.setDayTheme();
    }

    /**
     * 设置夜间模式
     */
    public void setNightTheme() {
        brainApi.setNightTheme();
    }

    /**
     * Theme code reported by the underlying api. TtCloudManager stores 0 for day and 1 for night.
     */
    public int getCurrentTheme() {
        return brainApi.getCurrentTheme();
    }

    /**
     * Result of a network login. For each attempt, either onSuccess is called or onFail is called
     * with a message.
     */
    public interface LoginCallback {
        void onSuccess();

        void onFail(String msg);
    }
}
