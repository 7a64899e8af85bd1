/*
 * Serves the data-source contract from on-device storage: search history, the logged-in user and a
 * like-status list live in ACache, and login answers from a JSON asset bundled with the app. The
 * search-history methods share one cache key built from SearchHistoryEntity's simple class name,
 * so renaming that class orphans stored history. login caches the mapped User under "user_info",
 * which getUserInfo reads back. Most other operations have empty bodies and never call their
 * callbacks, and register only schedules an empty task.
 */
package ai.talbevan.ttcloud.sdk.data.source.local;

import ai.talbevan.brvah.adapter.base.util.ReadAssetsUtil;
import ai.talbevan.ttcloud.sdk.data.entity.LoginEntity;
import ai.talbevan.ttcloud.sdk.data.entity.mapper.LoginEntityDataMapper;
import ai.talbevan.ttcloud.sdk.data.source.TalbeVanDataSource;
import ai.talbevan.ttcloud.sdk.domain.Config;
import ai.talbevan.ttcloud.sdk.domain.User;
import ai.talbevan.ttcloud.sdk.model.LikeStatusEntity;
import ai.talbevan.ttcloud.sdk.model.SearchHistoryEntity;
import ai.talbevan.ttcloud.sdk.util.ACache;
import ai.talbevan.ttcloud.sdk.util.ContextHolder;
import ai.talbevan.ttcloud.sdk.util.GsonUtil;

import android.os.Handler;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Local implementation of TalbeVanDataSource that keeps search history, login user and like status
 * in ACache. Most operations do nothing here.
 */
public class TalbeVanLocalDataSource implements TalbeVanDataSource {

    /**
     * Created on the first getInstance call and reused afterwards; the constructor is private, so
     * getInstance is the only way to get an instance.
     */
    private static TalbeVanLocalDataSource INSTANCE;

    public static TalbeVanLocalDataSource getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new TalbeVanLocalDataSource();
        }
        return INSTANCE;
    }

    private TalbeVanLocalDataSource() {
    }

    @Override
    public void getKs3Key(Ks3KeyCallback callback) {

    }

    @Override
    public void loginSDK(Map<String, String> submit_param, LoginCallback callback) {

    }

    @Override
    public List<String> getSearchHistory() {
        // A missing entry, or a stored entity without a list, yields an immutable empty list
        // rather than null.
        SearchHistoryEntity historyEntity = (SearchHistoryEntity) ACache.get(ContextHolder.getContext())
                .getAsObject(SearchHistoryEntity.class.getSimpleName());
        if (historyEntity == null || historyEntity.getList() == null) {
            return Collections.emptyList();
        }
        List<String> list = historyEntity.getList();
        // 最多取4条
        if (list.size() >= 4) {
            // subList gives a view over the cached list, not a copy; with 6 stored entries this
            // returns indexes 0 to 3.
            return list.subList(0, 4);
        }
        return list;
    }

    @Override
    public void saveSearchHistory(String word) {
        // Null or empty words are ignored and nothing is written.
        if (TextUtils.isEmpty(word)) return;
        ACache cache = ACache.get(ContextHolder.getContext());
        // Builds on the stored entity, creating a new entity or list when none is cached yet.
        SearchHistoryEntity entity = (SearchHistoryEntity) cache.getAsObject(SearchHistoryEntity.class.getSimpleName());
        if (entity == null) {
            entity = new SearchHistoryEntity();
        }
        List<String> list = entity.getList();
        if (list == null) {
            list = new ArrayList<>();
        }
        // Removal goes through the iterator, so the list can shrink inside the loop without a
        // ConcurrentModificationException. An entry is dropped when it equals word, which moves a
        // repeated search to the front instead of duplicating it, or when indexOf puts it at
        // position 4 or later at that moment. Example: stored [a, b, c, d, e] and word x keeps a
        // to d and removes e at index 4, then x is prepended, giving [x, a, b, c, d].
        Iterator<String> iterator = list.iterator();
        while (iterator.hasNext()) {
            String next = iterator.next();
            int i = list.indexOf(next);
            // String.valueOf turns a null entry into the text "null", so comparing it does not
            // throw.
            if (String.valueOf(next).equals(word) || i >= 4) {
                iterator.remove();
            }
        }
        // Index 0 keeps the list newest first, the order getSearchHistory returns.
        list.add(0, word);
        entity.setList(list);
        cache.put(SearchHistoryEntity.class.getSimpleName(), entity);
    }

    @Override
    public void clearSearchHistory() {
        // Drops the whole entity; getSearchHistory returns an empty list until the next save.
        ACache.get(ContextHolder.getContext()).remove(SearchHistoryEntity.class.getSimpleName());
    }

    @Override
    public void login(Map<String, String> queryMap, final LoginCallback callback) {
        // The asset is read synchronously before the delay, and queryMap is never consulted, so
        // every call yields the same canned result.
        final String json = ReadAssetsUtil.getJson(ContextHolder.getContext(), "login_succ.json");
        // new Handler() binds to the calling thread's Looper, so login must run on a thread that
        // has one; parsing and callbacks then run there after 1000 ms.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    // If the asset is missing or parses to null, neither callback is invoked.
                    if (json != null) {
                        LoginEntity loginEntity = GsonUtil.GsonToBean(json,
                                LoginEntity.class);
                        if (loginEntity != null) {
                            // Code 0 counts as success; any other code goes to onFail, where
                            // String.valueOf turns a null msg into "null".
                            if (loginEntity.code == 0) {
                                LoginEntityDataMapper dataMapper = new LoginEntityDataMapper();
                                User user = dataMapper.transform(loginEntity);
                                // The user is cached before the callback, so getUserInfo already
                                // returns it inside onLoginSuccess.
                                ACache.get(ContextHolder.getContext()).put("user_info", user);
                                // onLoginSuccess fires only when the mapper produced a user;
                                // otherwise no callback is made.
                                if (user != null) {
                                    callback.onLoginSuccess();
                                }
                            } else {
                                callback.onFail(String.valueOf(loginEntity.msg));
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Parse or mapping failures go to onFail with the exception message, which may
                    // be null.
                    callback.onFail(e.getMessage());
                }
            }
        }, 1000);
    }

    @Override
    public void register(Map<String, String> queryMap, final RegisterCallback callback) {
        // The posted task is empty, so the callback is never called.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
            }
        }, 1000);
    }

    @Override
    public void logout(Map<String, String> queryMap, LogoutCallback callback) {

    }

    @Override
    public void retrievePwd(Map<String, String> queryMap, RetrievePwdCallback callback) {

    }

    @Override
    public void changeAvatar(Map<String, String> queryMap, File file, ChangeAvatarCallback callback) {

    }

    @Override
    public void changeName(Map<String, String> postBodyParameters, ChangeAvatarCallback callback) {

    }

    @Override
    public void getHotSearch(@NonNull LoadHotSearchCallback callback) {

    }

    @Override
    public void getArticleInfo(Map<String, String> queryMap, GetArticleCallback callback) {

    }

    @Override
    public User getUserInfo() {
        Object asObject = ACache.get(ContextHolder.getContext()).getAsObject("user_info");
        if (asObject != null && asObject instanceof User) {
            return (User) asObject;
        }
        // With no stored user, or an entry of another type, a blank User is returned rather than
        // null, so callers cannot test for null to detect a logged-out state.
        return new User();
    }

    @Override
    public void upArticle(Map<String, String> postBodyParameters, upArticleCallback callback) {

    }

    @Override
    public boolean isUpArticle(String id) {
        // This class never writes the "pre_like_status" key, it only reads it.
        LikeStatusEntity object = (LikeStatusEntity)
                ACache.get(ContextHolder.getContext()).getAsObject("pre_like_status");
        if (object != null) {
            List<String> likes = object.getLikes();
            // contains compares with equals, so id must match a stored entry exactly; a missing
            // entity or list gives false.
            if (likes != null && likes.contains(id)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void downArticle(Map<String, String> postBodyParameters, downArticleCallback callback) {

    }

    @Override
    public void postComment(Map<String, String> postBodyParameters, PostCommentCallback callback) {

    }

    @Override
    public void getCommentList1(Map<String, String> postBodyParameters, GetCommentListCallback callback) {

    }

    @Override
    public void getCommentList2(Map<String, String> postBodyParameters, GetCommentListCallback callback) {

    }

    @Override
    public void collectArticle(Map<String, String> postBodyParameters, CollectArticleCallback callback) {

    }

    @Override
    public void unCollectArticle(Map<String, String> postBodyParameters, CollectArticleCallback callback) {

    }

    @Override
    public void getCollectNews(Map<String, String> queryMap, GetCollectArticleCallback callback) {

    }

    @Override
    public void feedback(Map<String, String> postBodyParameters, FeedBackCallback callback) {

    }

    @Override
    public void getVerifyCode(Map<String, String> queryMap, GetVerifyCodeCallback callback) {

    }

    @Override
    public void modifyProfile(Map<String, String> postBodyParameters, ModifyProfileCallback callback) {

    }

    /**
     * Does nothing; clearSearchHistory is the method that removes stored history.
     */
    @Override
    public void deleteSearchHistory() {

    }

    @Override
    public void addContentInfo(String url, Map<String, Object> params, LoadCallback callback) {

    }

    @Override
    public void addSource(String url, Map<String, String> params, LoadCallback callback) {

    }

    @Override
    public void getConfig(LoadConfigCallback callback) {

    }

    @Override
    public void getConfig(Map queryMap, String interface_type, LoadConfigCallback callback) {

    }

    @Override
    public void getConfigNew(String last_editor, LoadConfigCallback callback) {

    }

    @Override
    public void getConfigArticle(Map queryMap, LoadConfigCallback callback) {

    }

    @Override
    public void getConfigArticle(String last_editor, Map queryMap, LoadConfigCallback callback) {

    }

    @Override
    public void deleteCollectArticles(Map<String, String> postBodyParameters, DeleteCollectArticlesCallback callback) {

    }

    @Override
    public void dislikeArticle(Map<String, String> paramsMap) {

    }

    @Override
    public void clickEvent(Map<String, String> paramsMap) {

    }

    @Override
    public void getTlManagerUrl(Map<String, String> queryMap, GetTlManagerUrlCallback callback) {

    }

    @Override
    public void searchNews(Map<String, String> queryMap, LoadSearchResultCallback callback) {

    }

    @Override
    public void getNewsBySource(Map<String, String> map, LoadNewsBySourceIdCallback callback) {

    }

    @Override
    public void getRecNews(String last_editor, Config config, Map<String, String> postBodyParameters, LoadNewsCallback callback) {

    }

    @Override
    public void getTimeNews(Config config, Map<String, String> postBodyParameters, LoadNewsCallback callback) {

    }

    @Override
    public void getTimeNews(String last_editor, Config config, Map<String, String> postBodyParameters, LoadNewsCallback callback) {

    }

    @Override
    public void haikefeedback(Map<String, String> paramsMap, FeedBackCallback callback) {

    }
}
