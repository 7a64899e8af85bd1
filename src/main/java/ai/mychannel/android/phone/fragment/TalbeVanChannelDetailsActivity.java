package ai.mychannel.android.phone.fragment;

import ai.talbevan.ttcloud.api.TalbeVan;

import android.app.Activity;

/**
 * Android SDK Interface
 */
public class TalbeVanChannelDetailsActivity {


    /**
     * 不加粗不分割线风格
     */
    public static final int SDK_STYLE_NOR = 200;

    /**
     * Style constants from 200 to 203; none of them are read in this class.
     */
    public static final int SDK_STYLE_TL = 201;

    /**
     * 预留  加粗文字+分割线风格
     */
    public static final int SDK_STYLE_BOLD_DIVIDING = 202;
    /**
     * 预留  短视频
     */
    public static final int SDK_STYLE_SHORT_VIDEO = 203;



    /**
     * A lazy singleton without synchronization, meant to be reached only from a single thread.
     */
    private static TalbeVanChannelDetailsActivity instance;
    private TalbeVanApiChannelDetailsActivity brainApi;

    /**
     * This constructor leaves brainApi null, so every delegate call would throw; newInstance never
     * uses it.
     */
    private TalbeVanChannelDetailsActivity() {
    }

    public static TalbeVanChannelDetailsActivity newInstance() {
        if (instance == null) {
            // The implementation is fixed to TalbeVanImplChannelDetailsActivity the first time
            // this is called.
            instance = new TalbeVanChannelDetailsActivity(new TalbeVanImplChannelDetailsActivity());
        }
        return instance;
    }

    private TalbeVanChannelDetailsActivity(TalbeVanApiChannelDetailsActivity brainApi) {
        this.brainApi = brainApi;
    }

    /**
     * 获取BotBrain新闻Fragment
     *
     * @return newsFragment
     */
    public IndexFragmentChannelDetailsActivity getNewsFragment() {
        return brainApi.getNewsFragment();
    }

    /**
     * 获取BotBrain新闻Fragment
     *
     * @param newsCategories 新闻频道ID
     * @return newsFragment
     */
    public IndexFragmentChannelDetailsActivity getNewsFragment(String newsCategories) {
        return brainApi.getNewsFragment(newsCategories);
    }


    /**
     * 获取BotBrain新闻Fragment
     * 设置是否需要添加延后更新
     *
     * @param newsCategories 新闻频道ID
     * @return newsFragment
     */
    public IndexFragmentChannelDetailsActivity getNewsFragment(String newsCategories, boolean putBool) {
        return brainApi.getNewsFragment(newsCategories, putBool);
    }

    /**
     * 获取BotBrain视频Fragment
     *
     * @return videoFragment
     */
    public IndexFragmentChannelDetailsActivity getVideoFragment() {
        return brainApi.getVideoFragment();
    }

    /**
     * 设置登录账号
     * 调用登录状态接口说明：
     * 1.检查到未登录状态，调用登录接口
     * 2.用户登录成功及失败调用登录接口
     * 3.用户注销调用注销接口
     *
     * @param LoginUserId      登录账号ID
     * @param userNickName     用户昵称
     * @param profilePhotoPath 用户头像
     */
    public void login(String LoginUserId, String userNickName, String profilePhotoPath,
                      TalbeVan.LoginCallback callback) {
        brainApi.login(LoginUserId, userNickName, profilePhotoPath, callback);
    }

    /**
     * 设置登录账号
     * 调用登录状态接口说明：
     * 1.检查到未登录状态，调用登录接口
     * 2.用户登录成功及失败调用登录接口
     * 3.用户注销调用注销接口
     *
     * @param LoginUserId      登录账号ID
     * @param userNickName     用户昵称
     * @param profilePhotoPath 用户头像
     */
    public void login(String LoginUserId, String userNickName, String profilePhotoPath,
                      int limitTime) {
        brainApi.login(LoginUserId, userNickName, profilePhotoPath, limitTime);
    }

    /**
     * 退出登录账号,清除登录信息
     */
    public void logout() {
        brainApi.logout();
    }

    /**
     * 判断用户登录状态
     *
     * @return 是否登录
     */
    public boolean isLogin() {
        return brainApi.isLogin();
    }

    /**
     * This callback type is separate from TalbeVan.LoginCallback, and the login methods here take
     * only the latter.
     */
    public interface LoginCallback {
        void onSuccess();

        void onFail(String message);
    }

    /**
     * 跳转阅读
     *
     * @param originUrl 访问URL
     */
    public void openReadNews(Activity context, String originUrl) {
        brainApi.openReadNews(context, originUrl);
    }

    /**
     * 跳转搜索
     *
     * @param context 上下文
     */
    public void openSearchNews(Activity context) {
        brainApi.openSearchNews(context);
    }


    /**
     * 设置夜间主题
     */
    public void setNightTheme() {
        brainApi.setNightTheme();
    }

    /**
     * 设置日间主题
     */
    public void setDayTheme() {
        brainApi.setDayTheme();
    }

    /**
     * 获取当前主题
     */
    public int getCurrentTheme() { return brainApi.getCurrentTheme(); }
}
