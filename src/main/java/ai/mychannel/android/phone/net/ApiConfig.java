/*
 * Collects the server addresses and request paths that the networking code uses. BASE_URL and
 * NEWSFEED_URL are read from JVM system properties and fall back to built-in defaults. The
 * newsfeed search and article URLs are absolute and are assembled once, when the class
 * initializes, from NEWSFEED_URL plus an app id or a channel key. All other constants are relative
 * api/v1 paths with no leading slash, which Retrofit resolves against its base URL when one is
 * passed as the @Url argument of a MovieService method.
 */
package ai.mychannel.android.phone.net;

import ai.talbevan.ttcloud.api.TtCloudManager;
import ai.mychannel.android.phone.fragment.MyChannelFragment;

/**
 * BASE_URL is a mutable static that RetrofitServiceManager reads whenever it builds a Retrofit, so
 * a new value reaches only instances created afterwards, and the shared instance from getInstance
 * keeps the value it saw on first use. The relative paths follow that base; the newsfeed URLs do
 * not.
 */
public class ApiConfig {
    /**域名配置如下**/
    //接口域名
    public static String BASE_URL = System.getProperty("mychannel.backend", "http://api.app.example");
    //新闻服务域名（-Dmychannel.newsfeed 可改；设置后也优先于 talbevan.properties 的 baseUrl*）
    public static final String NEWSFEED_DEFAULT = "https://api.newsfeed.example";
    /**
     * Static fields initialize in declaration order, so SEARCH_ARTICLES and GET_ARTICLE_JSON below
     * capture this value, together with TtCloudManager.getAppId() and MyChannelFragment.channelKey
     * as they are at that moment; reassigning NEWSFEED_URL or channelKey later leaves both strings
     * unchanged. With the property unset, SEARCH_ARTICLES is NEWSFEED_DEFAULT + "/rec/v1/" + appId
     * + "/search/".
     */
    public static String NEWSFEED_URL = System.getProperty("mychannel.newsfeed", NEWSFEED_DEFAULT);
    //搜索文章域名
    public static final String SEARCH_ARTICLES = NEWSFEED_URL + "/rec/v1/"+ TtCloudManager.getAppId()+"/search/";
    //获取文章内容域名
    public static final String GET_ARTICLE_JSON = NEWSFEED_URL + "/rec/v1/"+ MyChannelFragment.channelKey+"/get/";

    //系统设置
    public static final String GET_SYS_SETTINGS="api/v1/sys_setup";
    //推荐搜索关键字
    public static final String SEARCH_KEYWORD = "api/v1/get_keyword";
    //取消收藏文章
    public static final String ARTICAL_CANCEL_COLLECT = "api/v1/article_del";
    //获取验证码
    public static final String GET_CODE = "api/v1/code";
    //是否收藏文章
    public static final String ARTICAL_IS_COLLECT = "api/v1/article_exists";
    //注册
    public static final String REGISTER = "api/v1/register";
    //找回密码
    public static final String FIND_PASSWORD = "api/v1/retrieve_password";
    //绑定手机号
    public static final String PHONE_BIND = "api/v1/phone_ban";
    //解绑定
    public static final String PHONE_BIND_DEL = "api/v1/phone_ban_del";
    //绑定QQ号
    public static final String QQ_BIND = "api/v1/qq_ban";
    //解绑定QQ号
    public static final String QQ_BIND_DEL = "api/v1/qq_ban_del";
    //绑定微信号
    public static final String WECHAT_BIND = "api/v1/wx_ban";
    //解绑定微信号
    public static final String WECHAT_BIND_DEL = "api/v1/wx_ban_del";
    //第三方注册
    public static final String THIRD_PARTY_REGISTER = "api/v1/three_register";
    //登录
    public static final String LOGIN = "api/v1/login";
    //我的频道
    public static final String MY_CHANNEL = "api/v1/wo_channel";
    //发现
    public static final String DISCOVER = "api/v1/find";
    //阅读文章++
    public static final String READING = "api/v1/read_num";
    //首页
    public static final String HOME = "api/v1/home";

    //首页推荐
    public static final String FIRST_TUI_JIAN = "api/v1/tui";
    //微信登陆
    public static final String WEIXIN_LOGIN = "api/v1/wx_tokenis";
    //QQ登陆
    public static final String QQ_LOGIN = "api/v1/qq_tokenis";
    //收藏文章列表
    public static final String COLLECT_ARTICAL = "api/v1/article";
    //批量收藏频道
    public static final String MULTI_CHANNEL_COLLECT = "api/v1/collection_all";
    //收藏频道
    public static final String CHANNEL_COLLECT = "api/v1/collection";
    //编辑收藏
    public static final String COLLECT_MODIFY = "api/v1/collection_save";
    //取消收藏频道
    public static final String CANCEL_COLLECT = "api/v1/collection_del";
    //点赞文章
    public static final String ARTICLE_LIKE = "api/v1/article_zan";
    //取消点赞文章
    public static final String ARTICLE_LIKE_CANCEL = "api/v1/article_zan_del";
    //添加反馈
    public static final String FEEDBACK_ADD = "api/v1/feedback_add";
    //邀请好友
    public static final String INVITE_FRIENDS = "api/v1/sys_invitation";
    //分享
    public static final String SHARE = "api/v1/share_num";
    //推荐首页界面【该接口是首页接口】
    public static final String ALL_CHANNEL = "api/v1/all";
    //我的收藏文章
    public static final String MY_COLLECT_ARTICLE = "api/v1/wo_article";
    //我的收藏文章搜索
    public static final String MY_COLLECT_ARTICLE_SEARCH = "api/v1/wo_article_search";
    //邀请好友中的分享
    public static final String SHARE_INVITE_PAGE = "Web/invitation/我的频道号";
    //兑换商品
    public static final String EXHCNAGE_SHOP = "api/v1/shop_exchange";
    //兑换记录
    public static final String EXCHANGE_HISTORY = "api/v1/exchange_history";
    //积分商城列表
    public static final String SHOP_LIST = "api/v1/shop_lst";
    //首页 全部文章
    public static final String ALL_CHANNEL_SUO_YOU = "api/v1/channel_all";
    //获取全部频道和分类 接口
    public static final String CHANNEL_TYPE_ALL_CHANNEL = "api/v1/all_detail";
    //保存头像接口
    public static final String AVATAR_SAVE = "api/v1/avatar_save";
    //更新昵称接口
    public static final String NINK_NAME_SAVE = "api/v1/nickname_save";

    //查看评论列表接口
    public static final String COMMENT_LIST = "api/v1/comment_lst";
    //提交评论接口
    public static final String COMMENT = "api/v1/comment";
    //删除评论
    public static final String COMMENT_DELETE = "api/v1/comment_del";

}
