/*
 * Implements the data-source contract as a single shared instance that holds two injected sources
 * and forwards each call to one of them without changing arguments or callbacks. Search-history
 * calls, getUserInfo and isUpArticle go to the local source; the other forwarding methods go to
 * the remote source. Because callbacks are passed straight through, results reach the caller from
 * whichever source handled the call, and the class keeps no state besides the two references.
 * getInstance must be called with both sources before any other use.
 */
package ai.talbevan.ttcloud.sdk.data.source;

import ai.talbevan.ttcloud.sdk.domain.Config;
import ai.talbevan.ttcloud.sdk.domain.User;

import android.support.annotation.NonNull;

import java.io.File;
import java.util.List;
import java.util.Map;

public class TalbeVanRepository implements TalbeVanDataSource {
    /**
     * Static, so it lives as long as the class is loaded and every getInstance call after the
     * first reuses it.
     */
    private static TalbeVanRepository INSTANCE = null;
    /**
     * Final and set once in the constructor; receives all forwarded calls other than search
     * history, getUserInfo and isUpArticle.
     */
    private final TalbeVanDataSource mTalbeVanRemoteDataSource;
    /**
     * Final; answers only search-history calls, getUserInfo and isUpArticle.
     */
    private final TalbeVanDataSource mTalbeVanLocalDataSource;

    /**
     * Private, so getInstance is the only way to create the repository; both arguments are stored
     * as given, with no null check.
     */
    private TalbeVanRepository(TalbeVanDataSource mTalbeVanRemoteDataSource, TalbeVanDataSource mTalbeVanLocalDataSource) {
        this.mTalbeVanRemoteDataSource = mTalbeVanRemoteDataSource;
        this.mTalbeVanLocalDataSource = mTalbeVanLocalDataSource;
    }

    /**
     * Lazily creates the instance on the first call. Later calls return that same object and
     * ignore their arguments, so whichever pair of sources is passed first stays in use. A null
     * source is accepted here and only fails with NullPointerException once a method forwards to
     * it.
     */
    public static TalbeVanRepository getInstance(TalbeVanDataSource newsRemoteDataSource,
                                                 TalbeVanDataSource newsLocalDataSource) {
        if(INSTANCE == null){
            INSTANCE = new TalbeVanRepository(newsRemoteDataSource, newsLocalDataSource);
        }
        return INSTANCE;
    }

    /**
     * Forwards unchanged; the remote source alone decides when and whether the callback fires.
     */
    @Override
    public void getCommentList1(Map<String, String> map, GetCommentListCallback callback) {
        mTalbeVanRemoteDataSource.getCommentList1(map, callback);
    }

    @Override
    public void getCommentList2(Map<String, String> map, GetCommentListCallback callback) {
        mTalbeVanRemoteDataSource.getCommentList2(map, callback);
    }


    /**
     * Forwards url, config and map unchanged; the repository adds no caching, so every call
     * reaches the remote source.
     */
    @Override
    public void getRecNews(String url, Config config, Map<String, String> map, LoadNewsCallback callback) {
        mTalbeVanRemoteDataSource.getRecNews(url, config, map, callback);
    }

    @Override
    public void getTimeNews(String url,Config config, Map<String, String> map, LoadNewsCallback callback) {
        mTalbeVanRemoteDataSource.getTimeNews(url,config, map, callback);
    }

    /**
     * Overload without url, forwarded to the matching remote overload.
     */
    @Override
    public void getTimeNews(Config config, Map<String, String> map, LoadNewsCallback callback) {
        mTalbeVanRemoteDataSource.getTimeNews(config, map, callback);
    }

    /**
     * No callback, so the caller learns nothing about the outcome.
     */
    @Override
    public void dislikeArticle(Map map) {
        mTalbeVanRemoteDataSource.dislikeArticle(map);
    }

    @Override
    public void getCollectNews(Map<String, String> map, GetCollectArticleCallback callback) {
        mTalbeVanRemoteDataSource.getCollectNews(map, callback);
    }

    @Override
    public void deleteCollectArticles(Map<String, String> map, DeleteCollectArticlesCallback callback) {
        mTalbeVanRemoteDataSource.deleteCollectArticles(map, callback);
    }

    @Override
    public void getArticleInfo(Map<String, String> map, GetArticleCallback callback) {
        mTalbeVanRemoteDataSource.getArticleInfo(map, callback);
    }

    @Override
    public void feedback(Map<String, String> map, FeedBackCallback callback) {
        mTalbeVanRemoteDataSource.feedback(map, callback);
    }

    @Override
    public void haikefeedback(Map<String, String> map, FeedBackCallback callback) {
        mTalbeVanRemoteDataSource.haikefeedback(map,callback);
    }
    /**
     * Read from the local source only; the list returned is whatever that source returns.
     */
    @Override
    public List<String> getSearchHistory() {
        return  mTalbeVanLocalDataSource.getSearchHistory();
    }

    /**
     * Stored through the local source; nothing is sent to the remote source.
     */
    @Override
    public void saveSearchHistory(String keyword) {
        mTalbeVanLocalDataSource.saveSearchHistory(keyword);
    }

    @Override
    public void deleteSearchHistory() {
        mTalbeVanLocalDataSource.deleteSearchHistory();
    }

    @Override
    public void searchNews(Map<String, String> map, LoadSearchResultCallback callback) {
        mTalbeVanRemoteDataSource.searchNews(map, callback);
    }

    @Override
    public void getHotSearch(@NonNull LoadHotSearchCallback callback) {
        mTalbeVanRemoteDataSource.getHotSearch(callback);
    }

    /**
     * deleteSearchHistory and clearSearchHistory both go to the local source, each to its own
     * method there.
     */
    @Override
    public void clearSearchHistory() {
        mTalbeVanLocalDataSource.clearSearchHistory();
    }

    /**
     * Only forwards; this class itself never writes anything to the local source, login and
     * register included.
     */
    @Override
    public void login(Map<String, String> map, LoginCallback callback) {
        mTalbeVanRemoteDataSource.login(map, callback);
    }

    @Override
    public void loginSDK(Map<String, String> map, LoginCallback callback) {
        mTalbeVanRemoteDataSource.loginSDK(map, callback);
    }

    @Override
    public void logout(Map<String, String> map, LogoutCallback callback) {
        mTalbeVanRemoteDataSource.logout(map,callback);
    }

    @Override
    public void register(Map<String, String> map, RegisterCallback callback) {
        mTalbeVanRemoteDataSource.register(map,callback);
    }

    /**
     * The file is passed through alongside the map without being read here.
     */
    @Override
    public void changeAvatar(Map<String, String> map, File file, ChangeAvatarCallback callback) {
        mTalbeVanRemoteDataSource.changeAvatar(map, file, callback);
    }

    @Override
    public void changeName(Map<String, String> map, ChangeAvatarCallback callback) {
        mTalbeVanRemoteDataSource.changeName(map, callback);
    }

    /**
     * Read from the local source without contacting the remote one, so it reflects only what the
     * local source holds.
     */
    @Override
    public User getUserInfo() {
        return mTalbeVanLocalDataSource.getUserInfo();
    }

    @Override
    public void getVerifyCode(Map<String, String> map, GetVerifyCodeCallback callback) {
        mTalbeVanRemoteDataSource.getVerifyCode(map, callback);
    }

    @Override
    public void retrievePwd(Map<String, String> map, RetrievePwdCallback callback) {
        mTalbeVanRemoteDataSource.retrievePwd(map, callback);
    }

    @Override
    public void modifyProfile(Map<String, String> map, ModifyProfileCallback callback) {
        mTalbeVanRemoteDataSource.modifyProfile(map, callback);
    }

    @Override
    public void getTlManagerUrl(Map<String, String> map, GetTlManagerUrlCallback callback) {
        mTalbeVanRemoteDataSource.getTlManagerUrl(map, callback);
    }


    @Override
    public void postComment(Map<String, String> map, PostCommentCallback callback) {
        mTalbeVanRemoteDataSource.postComment(map, callback);
    }

    @Override
    public void upArticle(Map<String, String> map, upArticleCallback callback) {
        mTalbeVanRemoteDataSource.upArticle(map,callback);
    }

    @Override
    public void downArticle(Map<String, String> map, downArticleCallback callback) {

    }

    /**
     * Answered by the local source, while upArticle goes to the remote source; this class does not
     * link the two.
     */
    @Override
    public boolean isUpArticle(String id) {
        return mTalbeVanLocalDataSource.isUpArticle(id);
    }

    @Override
    public void collectArticle(Map<String, String> map, CollectArticleCallback callback) {
        mTalbeVanRemoteDataSource.collectArticle(map, callback);
    }

    @Override
    public void unCollectArticle(Map<String, String> map, CollectArticleCallback callback) {
        mTalbeVanRemoteDataSource.unCollectArticle(map,callback);
    }

    /**
     * Each config method, overloads included, forwards to the remote overload with the same
     * parameter list.
     */
    @Override
    public void getConfig(LoadConfigCallback callback) {
        mTalbeVanRemoteDataSource.getConfig(callback);
    }

    @Override
    public void getConfigNew(String code, LoadConfigCallback callback) {
        mTalbeVanRemoteDataSource.getConfigNew(code, callback);
    }

    @Override
    public void getConfig(Map map, String appkey, LoadConfigCallback callback) {
        mTalbeVanRemoteDataSource.getConfig(map, appkey, callback);
    }

    /**
     * The first argument is passed in the same position to the remote source, whatever name the
     * caller gives it.
     */
    @Override
    public void getConfigArticle(String appkey, Map map, LoadConfigCallback callback) {
        mTalbeVanRemoteDataSource.getConfigArticle(appkey,map,callback);
    }

    @Override
    public void getConfigArticle(Map map, LoadConfigCallback callback) {
        mTalbeVanRemoteDataSource.getConfigArticle(map,callback);
    }

    @Override
    public void addSource(String url,Map<String, String> sourceInfo, LoadCallback callback) {
        mTalbeVanRemoteDataSource.addSource(url,sourceInfo,callback);
    }

    /**
     * The Object-valued map is forwarded as is, with no conversion to strings.
     */
    @Override
    public void addContentInfo(String url,Map<String, Object> contentFileInfo, LoadCallback callback) {
        mTalbeVanRemoteDataSource.addContentInfo(url,contentFileInfo,callback);
    }

    @Override
    public void getNewsBySource(Map<String, String> parameters, LoadNewsBySourceIdCallback callback) {
        mTalbeVanRemoteDataSource.getNewsBySource(parameters, callback);
    }

    /**
     * Forwarded to the remote source; the callback only has a success method, so nothing here
     * reports a failure.
     */
    @Override
    public void getKs3Key(Ks3KeyCallback callback) {
        mTalbeVanRemoteDataSource.getKs3Key(callback);
    }

    /**
     * Like dislikeArticle, no result reaches the caller.
     */
    @Override
    public void clickEvent(Map<String, String> map) {
        mTalbeVanRemoteDataSource.clickEvent(map);
    }
}
