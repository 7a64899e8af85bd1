/*
 * Declares the contract for every data operation the SDK uses, grouped into news, config, comment,
 * search, account, article and source calls. Requests are passed mostly as string-keyed maps.
 * Almost every operation returns void and reports its outcome through one of the nested callback
 * interfaces; only getSearchHistory, getUserInfo and isUpArticle return a value directly. Most
 * callbacks pair a success method with a failure method; upArticleCallback, downArticleCallback
 * and Ks3KeyCallback each have a single method. Several operations share one callback type, so one
 * callback implementation can serve related calls.
 */
package ai.talbevan.ttcloud.sdk.data.source;

import ai.talbevan.ttcloud.sdk.domain.Article;
import ai.talbevan.ttcloud.sdk.domain.Banner;
import ai.talbevan.ttcloud.sdk.domain.Comment;
import ai.talbevan.ttcloud.sdk.domain.Config;
import ai.talbevan.ttcloud.sdk.domain.ImagePager;
import ai.talbevan.ttcloud.sdk.domain.User;

import android.support.annotation.NonNull;

import java.io.File;
import java.util.List;
import java.util.Map;

public interface TalbeVanDataSource {
    /**
     * Interface constants are implicitly public static final, so every implementation and caller
     * shares this one key string.
     */
    String USER_INFO = "user_info";

    /**
     * Used by getRecNews and both getTimeNews overloads; a successful load delivers the article
     * list and the banner list together in one call.
     */
    interface LoadNewsCallback {

        void onNewsLoaded(List<Article> dataList, List<Banner> bannerList);

        void onDataNotAvailable();
    }

    /**
     * Shared by both getConfig overloads, getConfigNew and both getConfigArticle overloads, all of
     * which report a list of Config.
     */
    interface LoadConfigCallback {

        void onConfigLoaded(List<Config> dataList);

        void onConfigNotAvailable();
    }

    interface LoadCallback {

        void onSuccess();

        void onFail(String msg);
    }

    interface LoadNewsBySourceIdCallback {

        void onNewsBySourceId(List<Article> dataList);

        void onFail();
    }

    /**
     * Both getCommentList1 and getCommentList2 report through this same type.
     */
    interface GetCommentListCallback {

        void onCommentListLoaded(List<Comment> dataList);

        void onDataNotAvailable();
    }

    interface GetCollectArticleCallback {

        void onNewsLoaded(List<Article> list);

        void onDataNotAvailable();
    }

    interface DeleteCollectArticlesCallback {

        void onCancelSuccess();

        void onFail(String msg);
    }

    /**
     * Success delivers the article and its ImagePager list together in one call.
     */
    interface GetArticleCallback {

        void onArticleLoaded(Article article, List<ImagePager> list);

        void onDataNotAvailable();
    }

    interface LoadSearchResultCallback {
        void onLoadedNewsList(List<Article> articleList);

        void onErrorNewsList();
    }

    /**
     * Shared by feedback and haikefeedback; its failure method carries no message, unlike most
     * failure methods here.
     */
    interface FeedBackCallback {

        void onFeedBackSuccess();

        void onFeedbackFail();
    }

    interface LoadHotSearchCallback {
        void onHotSearchLoaded(List<String> hotSearchList);
        void onDataNotAvailable();
    }

    interface LoginCallback {

        void onLoginSuccess();

        void onFail(String msg);
    }

    interface LogoutCallback{

        void onLogoutSuccess();
        void onFail(String msg);
    }

    /**
     * Success hands back a User rather than just signalling completion.
     */
    interface RegisterCallback{

        void onRegisterSuccess(User user);
        void onFail(String msg);
    }

    /**
     * Used by both changeAvatar and changeName, so each reports success as a single string.
     */
    interface ChangeAvatarCallback {
        void onSuccess(String imageUrl);
        void onFail(String msg);
    }

    interface GetVerifyCodeCallback{
        void onGetCodeSucce();
        void onFail(String msg);
    }

    /**
     * Success delivers both a password and a username string.
     */
    interface RetrievePwdCallback{
        void onRetrievePwdSucce(String password, String username);
        void onFail(String msg);
    }

    interface ModifyProfileCallback{
         void onSuccess();
        void onFail(String msg);
    }

    interface GetTlManagerUrlCallback{
        void onSuccess(String url);
        void onFail(String msg);
    }

    interface PostCommentCallback {

        void onPostCommentSuccess();

        void onFail(String msg);
    }

    /**
     * Single method: success and failure both arrive here as the boolean, with no message.
     */
    interface upArticleCallback {
        void onLikeArticleLoaded(boolean isSuccess);
    }

    /**
     * Only a success method, so a failed call cannot be reported through this type.
     */
    interface downArticleCallback {
        void onDownArticlesuccess();
    }

    interface CollectArticleCallback {

        void onSuccess();

        void onFail(String msg);
    }

    /**
     * Only a success method; the string it receives carries the result.
     */
    interface Ks3KeyCallback {
        void onSuccess(String msg);
    }

    void getRecNews(String url, Config config, Map<String, String> map,LoadNewsCallback callback);
    void getTimeNews(String url, Config config, Map<String, String> map,LoadNewsCallback callback);
    /**
     * Overload without a url parameter; both getTimeNews overloads report through
     * LoadNewsCallback.
     */
    void getTimeNews(Config config, Map<String, String> map, LoadNewsCallback callback);
    /**
     * Takes no callback, so the caller gets no result or error back; clickEvent works the same
     * way.
     */
    void dislikeArticle(Map<String, String> map);
    void getCollectNews(Map<String, String> map, GetCollectArticleCallback callback);
    void deleteCollectArticles(Map<String, String> map, DeleteCollectArticlesCallback callback);
    void getArticleInfo(Map<String, String> map, GetArticleCallback callback);
    void feedback(Map<String, String> map, FeedBackCallback callback);
    void haikefeedback(Map<String, String> map, FeedBackCallback callback);

    /**
     * Synchronous: the list is returned directly rather than through a callback.
     */
    List<String> getSearchHistory();
    void saveSearchHistory(String keyword);
    void deleteSearchHistory();
    void searchNews(Map<String, String> map, LoadSearchResultCallback callback);
    void getHotSearch(@NonNull LoadHotSearchCallback callback);
    void clearSearchHistory();

    void login(Map<String, String> map, LoginCallback callback);
    void loginSDK(Map<String, String> map, LoginCallback callback);
    void logout(Map<String, String> map, LogoutCallback callback);
    void register(Map<String, String> map, RegisterCallback callback);
    /**
     * Takes the image as a File beside the string map; the other account methods take only a map.
     */
    void changeAvatar(Map<String, String> map, File file, ChangeAvatarCallback callback);
    void changeName(Map<String, String> map, ChangeAvatarCallback callback);
    User getUserInfo();
    void getVerifyCode(Map<String, String> map, GetVerifyCodeCallback callback);
    void retrievePwd(Map<String, String> map, RetrievePwdCallback callback);
    void modifyProfile(Map<String, String> map, ModifyProfileCallback callback);
    void getTlManagerUrl(Map<String, String> map, GetTlManagerUrlCallback callback);
    void postComment(Map<String, String> map, PostCommentCallback callback);
    void upArticle(Map<String, String> map, upArticleCallback callback);
    void downArticle(Map<String, String> map, downArticleCallback callback);
    boolean isUpArticle(String id);
    void collectArticle(Map<String, String> map, CollectArticleCallback callback);
    void unCollectArticle(Map<String, String> map, CollectArticleCallback callback);
    void getConfig(LoadConfigCallback callback);
    void getConfigNew(String code, LoadConfigCallback callback);
    void getConfig(Map map,String appkey, LoadConfigCallback callback);
    void getConfigArticle(String configId,Map map, LoadConfigCallback callback);
    void getConfigArticle(Map map, LoadConfigCallback callback);
    void addSource(String sourceId,Map<String, String> sourceInfo, LoadCallback callback);
    /**
     * Unlike the other map-based methods, values here are Object, so non-string data can be
     * passed.
     */
    void addContentInfo(String url,Map<String, Object> contentInfo,LoadCallback callback);
    void getNewsBySource(Map<String, String> map, LoadNewsBySourceIdCallback callback);
    void getKs3Key(Ks3KeyCallback callback);
    void clickEvent(Map<String, String> map);
    void getCommentList1(Map<String, String> map, GetCommentListCallback callback);
    void getCommentList2(Map<String, String> map, GetCommentListCallback callback);
}
