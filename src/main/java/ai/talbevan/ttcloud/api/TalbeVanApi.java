package ai.talbevan.ttcloud.api;

import ai.talbevan.ttcloud.sdk.view.fragment.IndexFragment;

import android.app.Activity;

/**
 * 对外接口
 */
public interface TalbeVanApi {

    /**
     * 获取新闻Fragment
     *
     */
    IndexFragment getNewsFragment();

    /**
     * 获取新闻Fragment
     *
     * @param appid appid
     */
    IndexFragment getNewsFragment(String appid);

    /**
     * 获取新闻Fragment
     *
     * @param appid  appid
     * @param isShow  isShow
     * @return IndexFragment
     */
    IndexFragment getNewsFragment(String appid, boolean isShow);

    /**
     * 获取 Video Fragment
     */
    IndexFragment getVideoFragment();

    /**
     * 登录
     *
     * @param uid      uid
     * @param userName 用户名
     * @param avatar   用户头像
     * @param callback 回调
     */
    void login(String uid, String userName, String avatar, TalbeVan.LoginCallback callback);
    /**
     * 登录
     *
     * @param uid      uid
     * @param userName 用户名
     * @param avatar   用户头像
     */
    void login(String uid, String userName, String avatar);

    /**
     * 登录预处理
     *
     * @param uid      uid
     * @param userName 用户名
     * @param avatar   用户头像
     * @param hours    设置缓存时间
     */
    void login(String uid, String userName, String avatar, int hours);

    /**
     * 退出
     */
    void logout();

    /**
     * 登录状态
     */
    boolean isLogin();

    /**
     * 跳转到新闻详情
     *
     * @param activity activity
     * @param url      url
     */
    void openReadNews(Activity activity, String url);

    /**
     * 跳转到搜索
     *
     * @param activity activity
     */
    void openSearchNews(Activity activity);

    /**
     * 设置白天模式
     */
    void setDayTheme();

    /**
     * 设置夜间模式
     */
    void setNightTheme();

    /**
     * Same numbering as TtCloudManager.getCurrentTheme, where 0 is day and 1 is night.
     */
    int getCurrentTheme();

}
