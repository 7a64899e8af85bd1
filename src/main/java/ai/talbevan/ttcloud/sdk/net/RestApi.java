/*
 * Declares the network layer: endpoint path constants and one method per request, most reporting
 * back through a StringCallback. Many paths are relative and several repeat, the behavior and meta
 * prefixes above all, so the path alone does not tell those requests apart. Other constants
 * already start with ApiConfig.NEWSFEED_URL and are full URLs. coldStartHttp, getYouKuConfig and
 * reportVid take no callback, so a caller gets no result or error from them through this
 * interface.
 */
package ai.talbevan.ttcloud.sdk.net;

import ai.mychannel.android.phone.net.ApiConfig;
import ai.talbevan.okgo.callback.StringCallback;
import ai.talbevan.ttcloud.sdk.model.TopTitleEntity;

import java.io.File;
import java.util.Map;

public interface RestApi {

    /**
     * Both base URLs equal ApiConfig.NEWSFEED_URL, so requests built from either go to the same
     * host and prefix.
     */
    String API_BASE_URL = ApiConfig.NEWSFEED_URL;
    String API_BASE_URL_BEHAVIOR = ApiConfig.NEWSFEED_URL;
    String API_URL_GET_ARTICLE = "/view/v2/";
    String API_URL_GET_COMMENT_LIST = "/comment/v2/";
    /**
     * Comment posting, dislike, like and the second collect step all use this same behavior path.
     */
    String API_URL_POST_COMMENT = "/behavior/v1/";
    String API_URL_GET_DISLIKE_ARTICLE = "/behavior/v1/";
    /**
     * Already a full URL, unlike the relative second collect path below; joining it to a base URL
     * again would repeat the host.
     */
    String API_URL_GET_COLLECT_ARTICLE = ApiConfig.NEWSFEED_URL + "/meta/v1/";
    String API_URL_GET_COLLECT_ARTICLE_SECOND = "/behavior/v1/";
    String API_URL_GET_LIKE = "/behavior/v1/";
    /**
     * Login, manager url, captcha, password retrieval, profile edit, logout and feedback all share
     * this meta path.
     */
    String API_URL_LOGIN = "/meta/v1/";
    String API_URL_POST_TLMANAGERURL = "/meta/v1/";
    String API_URL_CAPTCHA = "/meta/v1/";
    String API_URL_POST_RETRIEVEPWD = "/meta/v1/";
    String API_URL_POST_MODIFY_PROFILE = "/meta/v1/";
    String API_URL_LOGINOUT = "/meta/v1/";
    String API_URL_POST_UPLOAD_AVATAR = "/t/api/";
    String API_URL_POST_FEED_BACK = "/meta/v1/";
    /**
     * API_URL_UB, API_URL_AD_CLICK, API_URL_BAIDU_AD_KEY, API_URL_GET_YOUKU_SECRET and
     * API_URL_SEARCH_VIDEOS are full URLs; prefixing API_BASE_URL would double the host.
     */
    String API_URL_UB = ApiConfig.NEWSFEED_URL + "/v3/ub/";
    String API_URL_AD_CLICK = ApiConfig.NEWSFEED_URL + "/v3/ad/ub/adclick";
    String API_URL_CONFIG_ARTICLE = "/config/v1/";
    //搜索接口
    String API_URL_SEARCH_NEWS = "/rec/v1/";

    String API_URL_GET_FEED_LIST = "/rec/v3/";

    String API_URL_BAIDU_AD_KEY = ApiConfig.NEWSFEED_URL + "/v3/config/baidu/";
    //优酷配置
    String API_URL_GET_YOUKU_SECRET = ApiConfig.NEWSFEED_URL + "/v3/config/video/";

    /**
     * Video search sits under the v3 prefix as a full URL, separate from the relative news search
     * path.
     */
    String API_URL_SEARCH_VIDEOS = ApiConfig.NEWSFEED_URL + "/v3/v/search";

    //资源添加
    void addContentInfo(String url, Map<String, Object> params, StringCallback callback);

    /**
     * 获取分类
     */
    void getConfig(StringCallback callback);

    /**
     * 获取列表数据
     */
    void getFeedData(StringCallback callback, int currentPage, String noCacheTime, TopTitleEntity.Columns column, int size);


    /**
     * 文章资源请求
     */
    void getArticle(Map<String, String> params, StringCallback callback);

    /**
     * 推荐列表
     */
    void feedList(String urlRoot, Map<String, String> params, StringCallback callback);

    /**
     * 搜索列表
     */
    void searchNews(Map<String, String> params, StringCallback callback);

    /**
     * 获取收藏文章
     */
    void getCollectArticle(Map<String, String> params, StringCallback callback);

    /**
     * 文章获取评论列表
     */
    void commentList(Map<String, String> params, StringCallback callback);

    /**
     * 文章提交评论请求
     */
    void postComment(Map<String, String> params, StringCallback callback);

    /**
     * 文章新获取评论列表
     */
    void subCommentListNew(Map<String, String> params, StringCallback callback);

    /**
     * 文章分享收藏请求
     */
    void collectArticle(Map<String, String> params, StringCallback callback);

    /**
     * 不喜欢文章
     */
    void dislikeArticle(Map<String, String> params, StringCallback callback);

    /**
     * 喜欢文章
     */
    void likeArticle(Map<String, String> params, StringCallback callback);

    //搜索关键词接口
    void searchGet(StringCallback stringCallback);

    void login(Map<String, String> params, StringCallback callback);

    void loginSdk(Map<String, String> params, StringCallback callback);

    void getTlManagerUrl(Map<String, String> params, StringCallback callback);

    /**
     * 获取验证码
     */
    void getCaptcha(Map<String, String> params, StringCallback callback);

    /**
     * 忘记密码修改密码
     */
    void retrievePwd(Map<String, String> params, StringCallback callback);

    /**
     * 修改资料
     */
    void modifyProfile(Map<String, String> params, StringCallback callback);

    /**
     * 退出登录
     */
    void logout(Map<String, String> params, StringCallback callback);

    /**
     * 意见反馈
     */
    void feedBack(Map<String, String> params, StringCallback callback);

    /**
     * 根据资源获取文章列表
     */
    void getNewsBySource(Map<String, String> params, StringCallback callback);

    /**
     * coldStartHttp takes a ready url and a params string and has no callback, so callers get no
     * result or error back.
     */
    void coldStartHttp(String url, String params);


    /**
     * Unlike the other calls, changeAvatar takes a File next to its string parameters.
     */
    void changeAvatar(Map<String, String> params, File file, StringCallback callback);


    /**
     * The two getArticleConfig overloads differ only in whether the caller supplies the URL root;
     * params is a raw Map, so its key and value types are unchecked.
     */
    void getArticleConfig(String urlRoot, Map params, StringCallback callback);

    void getArticleConfig(Map params, StringCallback callback);

    void eventClick(Map<String, String> params, StringCallback callback);

    /**
     * Like feedList and addSource, this form takes an explicit URL, while the overload below
     * leaves the URL choice to the implementation.
     */
    void feedListTime(String apiUrl, Map<String, String> json, StringCallback callback);

    void feedListTime(Map<String, String> params, StringCallback callback);

    //获取百度广告key
    void getBaiduAdKey(StringCallback callback);

    //添加资源列表
    void addSource(String apiUrl, Map<String, String> json, StringCallback callback);

    /**
     * 文章点赞和不喜欢的反馈
     */
    void haikeFeedBack(Map<String, String> params, StringCallback callback);

    /**
     * 获取优酷开发者账号的id/secret
     */
    void getYouKuConfig();

    /**
     * reportVid takes an int hash and a vids string and, like coldStartHttp, reports nothing back
     * through a callback.
     */
    void reportVid(int hash, String vids);

    void register(Map<String, String> map, StringCallback callback);

    void deleteCollectArticles(Map<String, String> params, StringCallback callback);
}
