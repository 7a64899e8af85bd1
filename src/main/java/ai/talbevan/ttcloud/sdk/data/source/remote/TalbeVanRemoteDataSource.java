/*
 * Connects the data-source interface to a remote API: most methods send a request through a new
 * RestApiImpl and pass it an anonymous StringCallback that parses the JSON body with GsonUtil.
 * Each callback then checks the entity's numeric code (usually 0 means success), maps any data
 * through the mapper classes, and calls the caller's callback. Shared state is small: one instance
 * held in a static field, a main-looper Handler used for delays and for returning results to the
 * UI thread, and on-device stores written through ACache (user info, like status),
 * SaveUserInfoUtil (source id) and TsdSPUtils (feed cursors). Feed replies, cached or from the
 * network, pass through MyStringCall into onSuccessNews, which saves paging cursors, maps articles
 * and banners, notifies a global listener on a worker thread and then posts the result to the main
 * thread. A few methods read bundled asset JSON instead of sending a request.
 */
package ai.talbevan.ttcloud.sdk.data.source.remote;

import ai.talbevan.brvah.adapter.base.util.ReadAssetsUtil;
import ai.talbevan.okgo.callback.StringCallback;
import ai.talbevan.okgo.model.Response;
import ai.talbevan.ttcloud.api.TalbeVanDataSourceInterceptor;
import ai.talbevan.ttcloud.api.TtCloudManager;
import ai.talbevan.ttcloud.sdk.data.entity.ChangeAvatarEntity;
import ai.talbevan.ttcloud.sdk.data.entity.LoginEntity;
import ai.talbevan.ttcloud.sdk.data.entity.LogoutEntity;
import ai.talbevan.ttcloud.sdk.data.entity.ModifyProfileEntity;
import ai.talbevan.ttcloud.sdk.data.entity.RecommendNewsEntity;
import ai.talbevan.ttcloud.sdk.data.entity.RedirectEntity;
import ai.talbevan.ttcloud.sdk.data.entity.RegisterEntity;
import ai.talbevan.ttcloud.sdk.data.entity.RetrievePwdEntity;
import ai.talbevan.ttcloud.sdk.data.entity.SourceEntity;
import ai.talbevan.ttcloud.sdk.data.entity.SubCommentEntity;
import ai.talbevan.ttcloud.sdk.data.entity.ViewEntity;
import ai.talbevan.ttcloud.sdk.data.entity.mapper.LoginEntityDataMapper;
import ai.talbevan.ttcloud.sdk.data.entity.mapper.RecommendNewsEntityDataMapper;
import ai.talbevan.ttcloud.sdk.data.entity.mapper.RegisterEntityDataMapper;
import ai.talbevan.ttcloud.sdk.data.entity.mapper.SubCommentsEntityDataMapper;
import ai.talbevan.ttcloud.sdk.data.entity.mapper.TopicTitleEntityDataMapper;
import ai.talbevan.ttcloud.sdk.data.entity.mapper.ViewEntityDataMapper;
import ai.talbevan.ttcloud.sdk.data.source.TalbeVanDataSource;
import ai.talbevan.ttcloud.sdk.domain.Article;
import ai.talbevan.ttcloud.sdk.domain.Comment;
import ai.talbevan.ttcloud.sdk.domain.Config;
import ai.talbevan.ttcloud.sdk.domain.ImagePager;
import ai.talbevan.ttcloud.sdk.domain.User;
import ai.talbevan.ttcloud.sdk.model.FeedBackEntity;
import ai.talbevan.ttcloud.sdk.model.LikeStatusEntity;
import ai.talbevan.ttcloud.sdk.model.PublishCommentEntity;
import ai.talbevan.ttcloud.sdk.model.SubCommentsEntity;
import ai.talbevan.ttcloud.sdk.model.TopTitleEntity;
import ai.talbevan.ttcloud.sdk.model.UpCountEntity;
import ai.talbevan.ttcloud.sdk.net.RestApiImpl;
import ai.talbevan.ttcloud.sdk.util.ACache;
import ai.talbevan.ttcloud.sdk.util.ContextHolder;
import ai.talbevan.ttcloud.sdk.util.GsonUtil;
import ai.talbevan.ttcloud.sdk.util.SaveUserInfoUtil;
import ai.talbevan.ttcloud.sdk.util.ToastUtil;
import ai.talbevan.ttcloud.sdk.util.TsdSPUtils;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Callbacks can run on different threads: StringCallback methods run wherever the HTTP layer
 * delivers them, Runnables posted to mHandler run on the main thread, and the onRefresh listener
 * in onSuccessNews runs on a worker thread of its own.
 */
public class TalbeVanRemoteDataSource implements TalbeVanDataSource {

    /**
     * Set on the first getInstance call and reused afterwards, so every caller of getInstance
     * shares the handler below.
     */
    private static TalbeVanRemoteDataSource INSTANCE;
    /**
     * Bound to the main looper, so any Runnable posted through it runs on the UI thread whichever
     * thread posts it. postComment, deleteCollectArticles and onSuccessNews rely on this; login,
     * register and getVerifyCode instead construct new Handler objects, which bind to the looper
     * of the thread that creates them.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Lazy creation: the first call builds the instance and every later call returns that same
     * object.
     */
    public static TalbeVanRemoteDataSource getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new TalbeVanRemoteDataSource();
        }
        return INSTANCE;
    }


    @Override
    public void unCollectArticle(Map<String, String> params, CollectArticleCallback callback) {

    }

    /**
     * Serves the collected-news list from the bundled asset file data.json rather than from a
     * request, then runs it through the same parse-and-map steps as the feed methods. No callback
     * fires when the asset read gives null or when data or items is missing.
     */
    @Override
    public void getCollectNews(Map<String, String> params, GetCollectArticleCallback callback) {
        String resultsString = ReadAssetsUtil.getJson(ContextHolder.getContext(), "data.json");
        if (resultsString != null) {
            try {
                RecommendNewsEntity recommendNewsEntity = GsonUtil.GsonToBean(resultsString, RecommendNewsEntity.class);
                if (recommendNewsEntity != null) {
                    int code = recommendNewsEntity.code;
                    // Only code 1 counts as an error here; any other value, such as 0 or 2, falls
                    // through to the mapping branch.
                    if (code == 1) {
                        String msg = recommendNewsEntity.msg;
                        // String.valueOf turns a null msg into the text "null" instead of
                        // throwing, so the toast call is never handed a null.
                        ToastUtil.showShort(ContextHolder.getContext(), String.valueOf(msg));
                        callback.onDataNotAvailable();
                    } else {
                        RecommendNewsEntity.Data data = recommendNewsEntity.data;
                        if (data != null) {
                            List<RecommendNewsEntity.Items> items = data.items;
                            if (items != null) {
                                RecommendNewsEntityDataMapper recommendNewsEntityDataMapper = RecommendNewsEntityDataMapper.newInstance();
                                // Passes a null Config, so this path gives the mapper no list
                                // style or id, unlike onSuccessNews, which passes the caller's
                                // config and the request id.
                                List<Article> articles = recommendNewsEntityDataMapper.transform(items, null);
                                callback.onNewsLoaded(articles);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                // Parsing, mapping and the callback itself share this catch, so an exception
                // thrown inside onNewsLoaded also ends in onDataNotAvailable after it.
                e.printStackTrace();
                callback.onDataNotAvailable();
            }
        }
    }

    @Override
    public void saveSearchHistory(String search) {

    }

    @Override
    public List<String> getSearchHistory() {
        return null;
    }

    @Override
    public void deleteSearchHistory() {

    }

    @Override
    public void clearSearchHistory() {

    }


    @Override
    public void downArticle(Map<String, String> params, downArticleCallback callback) {

    }

    @Override
    public void searchNews(Map<String, String> params, final LoadSearchResultCallback callback) {
        // A new RestApiImpl is built for each call; no client object is kept on this instance.
        RestApiImpl restApi = new RestApiImpl();
        restApi.searchNews(params, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String resultsString = response.body();
                // The null check sits inside the try, so a null body and a parse failure both end
                // in onErrorNewsList.
                try {
                    if (resultsString != null) {
                        RecommendNewsEntity recommendNewsEntity = GsonUtil.GsonToBean(resultsString, RecommendNewsEntity.class);
                        if (recommendNewsEntity != null) {
                            int code = recommendNewsEntity.code;
                            // Success needs code exactly 0 here. Code 1 reports an error, and any
                            // other code, such as 2, returns without calling the callback at all.
                            if (code == 0) {
                                RecommendNewsEntity.Data data = recommendNewsEntity.data;
                                if (data != null) {
                                    List<RecommendNewsEntity.Items> items = data.items;
                                    // A missing data block or items list on code 0 also returns
                                    // without a callback.
                                    if (items != null) {
                                        RecommendNewsEntityDataMapper recommendNewsEntityDataMapper = RecommendNewsEntityDataMapper.newInstance();
                                        List<Article> articles = recommendNewsEntityDataMapper.transform(items, null);
                                        callback.onLoadedNewsList(articles);
                                    }
                                }

                            } else if (code == 1) {
                                callback.onErrorNewsList();
                            }
                        }

                    } else {
                        callback.onErrorNewsList();
                    }
                } catch (Exception e) {
                    callback.onErrorNewsList();
                }
            }

            @Override
            public void onError(Response<String> response) {
                // The superclass handler runs first; the caller then hears of the failure through
                // the same onErrorNewsList used for bad bodies.
                super.onError(response);
                callback.onErrorNewsList();
            }
        });
    }


    @Override
    public void getHotSearch(@NonNull final LoadHotSearchCallback callback) {

        RestApiImpl restApi = new RestApiImpl();
        restApi.searchGet(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {

                String result = response.body();
                // A null body is dropped quietly: neither onHotSearchLoaded nor onDataNotAvailable
                // is called.
                if (result != null) {

                    try {
                        // Parsed into the same TopTitleEntity type used for the column config;
                        // only data.search_config.hot_words is read here.
                        TopTitleEntity topTitleEntity = GsonUtil.GsonToBean(result, TopTitleEntity.class);
                        if (topTitleEntity != null) {
                            int code = topTitleEntity.code;
                            if (code == 0) {
                                TopTitleEntity.Data data = topTitleEntity.data;
                                if (data != null) {
                                    // hot_words may be null and is passed through unchanged. A
                                    // non-zero code shows a toast and reports no data.
                                    TopTitleEntity.SearchConfig search_config = data.search_config;
                                    // A missing data block or search_config on code 0 leaves the
                                    // callback uncalled.
                                    if (search_config != null) {
                                        List<String> hot_words = search_config.hot_words;
                                        callback.onHotSearchLoaded(hot_words);
                                    }
                                }
                            } else {
                                String msg = topTitleEntity.msg;
                                ToastUtil.showShort(ContextHolder.getContext(), String.valueOf(msg));
                                callback.onDataNotAvailable();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        callback.onDataNotAvailable();
                    }

                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                // A network failure reports no data without a toast, unlike a non-zero code in the
                // reply.
                callback.onDataNotAvailable();
            }
        });
    }

    @Override
    public void addSource(String contentType, Map<String, String> params, final LoadCallback callback) {
        // Registers a source and stores the returned id. The response code is not examined, so any
        // parsed body that has a data block counts as success.
        RestApiImpl restApi = new RestApiImpl();
        restApi.addSource(contentType, params, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String result = response.body();
                if (result != null) {
                    try {
                        SourceEntity sourceEntity = GsonUtil.GsonToBean(result, SourceEntity.class);
                        if (sourceEntity != null) {
                            SourceEntity.Data data = sourceEntity.data;
                            if (data != null) {
                                String source_id = data.source_id;
                                // The id is saved before onSuccess runs, so code reacting to the
                                // callback can already read the new source id through
                                // SaveUserInfoUtil. A null source_id is handed to updateSourceId
                                // unchanged.
                                SaveUserInfoUtil.newInstance().updateSourceId(source_id);
                                callback.onSuccess();
                            }
                        }
                    } catch (Exception e) {
                        // A parse failure is only printed; no method on the caller's callback
                        // runs.
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(Response<String> response) {
                // A network error also reaches only the superclass handler; no method on the
                // caller's callback is invoked.
                super.onError(response);
            }
        });
    }

    @Override
    public void addContentInfo(String contentType, Map<String, Object> jsonObject, final LoadCallback callback) {
        RestApiImpl restApi = new RestApiImpl();
        // Sends the content map and reads only the top-level code of the reply, using org.json
        // rather than Gson.
        restApi.addContentInfo(contentType, jsonObject, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String result = response.body();
                if (result != null) {
                    try {
                        JSONObject jsonObject1 = new JSONObject(result);
                        // getInt throws a JSONException when code is absent or cannot be read as
                        // an int. The catch below absorbs it, so only an explicit code 0 leads to
                        // onSuccess and every other outcome produces no callback.
                        int code = jsonObject1.getInt("code");
                        if (code == 0) {
                            callback.onSuccess();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(Response<String> response) {
                // As in addSource, a network error calls nothing on the caller's callback.
                super.onError(response);
            }
        });
    }

    @Override
    public void getNewsBySource(Map<String, String> params, final LoadNewsBySourceIdCallback callback) {
        RestApiImpl restApi = new RestApiImpl();
        restApi.getNewsBySource(params, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String result = response.body();
                if (result != null) {
                    try {
                        RecommendNewsEntity recommendNewsEntity = GsonUtil.GsonToBean(result, RecommendNewsEntity.class);
                        if (recommendNewsEntity != null) {
                            int code = recommendNewsEntity.code;
                            // Code 1 shows the server message and calls onFail; every other code
                            // is handled as success, the same rule getCollectNews applies.
                            if (code == 1) {
                                String msg = recommendNewsEntity.msg;
                                ToastUtil.showShort(ContextHolder.getContext(), String.valueOf(msg));
                                callback.onFail();
                            } else {
                                RecommendNewsEntity.Data data = recommendNewsEntity.data;
                                if (data != null) {
                                    List<RecommendNewsEntity.Items> items = data.items;
                                    if (items != null) {
                                        RecommendNewsEntityDataMapper recommendNewsEntityDataMapper = RecommendNewsEntityDataMapper.newInstance();
                                        // A fresh Config is built here instead of taking one from
                                        // the caller: its list style is set to 108 and every other
                                        // field keeps the value a new Config starts with, so all
                                        // articles from this call are mapped with that style.
                                        Config config = new Config();
                                        config.setListStyle(108);
                                        List<Article> articles = recommendNewsEntityDataMapper.transform(items, config);
                                        callback.onNewsBySourceId(articles);
                                    }
                                }

                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Parse and mapping exceptions report onFail, while the network error
                        // handler below calls nothing on the callback.
                        callback.onFail();
                    }
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
            }
        });
    }

    @Override
    public void getKs3Key(final Ks3KeyCallback callback) {
        RestApiImpl restApi = new RestApiImpl();
        restApi.getKs3Key(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // The raw body is handed over unparsed, and any decoding is left to the callback.
                // A null body or a network error produces no callback.
                String result = response.body();
                if (result != null) {
                    callback.onSuccess(result);
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
            }
        });
    }

    @Override
    public void clickEvent(Map<String, String> params) {
        // The reply is ignored and there is no onError override, so failures get only
        // StringCallback's default handling.
        RestApiImpl restApi = new RestApiImpl();
        restApi.eventClick(params, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {

            }
        });
    }

    @Override
    public void login(final Map<String, String> params, final LoginCallback callback) {
        RestApiImpl restApi = new RestApiImpl();
        restApi.login(params, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // Declared final so the delayed Runnable can still read it after onSuccess has
                // returned.
                final String json = response.body();

                // Handling of the reply is pushed back by 1000 ms on a Handler bound to the looper
                // of the thread running onSuccess, so success or failure reaches the caller at
                // least one second after the reply arrives. Only this path is delayed; onError
                // below reports at once.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        try {
                            // A null body or a null parsed entity ends the Runnable without any
                            // callback.
                            if (json != null) {
                                LoginEntity loginEntity = GsonUtil.GsonToBean(json, LoginEntity.class);
                                if (loginEntity != null) {

                                    int code = loginEntity.code;
                                    if (code == 0) {
                                        // The User is built from the response through
                                        // LoginEntityDataMapper, unlike loginSDK, which builds it
                                        // from the request params.
                                        User user = new LoginEntityDataMapper().transform(loginEntity);
                                        // The cache write under user_info comes before the null
                                        // check, so it runs even when the mapper returns null.
                                        // onLoginSuccess only follows for a non-null user, and by
                                        // then the user is already in ACache for the callback to
                                        // read.
                                        ACache.get(ContextHolder.getContext()).put("user_info", user);
                                        if (user != null) {
                                            callback.onLoginSuccess();
                                        }

                                    } else {
                                        // Any non-zero code forwards the server message, with
                                        // String.valueOf turning a null message into the text
                                        // "null".
                                        callback.onFail(String.valueOf(loginEntity.msg));
                                    }

                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // Exceptions from parsing, mapping, caching or the success callback
                            // all end here with the same fixed network-error message.
                            callback.onFail("网络错误!稍后再试");
                        }

                    }
                }, 1000);

            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                callback.onFail("网络错误!稍后再试");
            }
        });
    }

    @Override
    public void loginSDK(final Map<String, String> params, final LoginCallback callback) {
        // Uses the same result codes as login, but with no delay and no mapper: the reply only
        // decides success or failure, while the stored user is assembled from the caller's params.
        RestApiImpl restApi = new RestApiImpl();
        restApi.loginSdk(params, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String result = response.body();
                // A parse exception is reported through onFail.
                if (result != null) {
                    LoginEntity loginEntity;
                    try {
                        loginEntity = GsonUtil.GsonToBean(result, LoginEntity.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                        callback.onFail("网络错误!稍后重试");
                        return;
                    }
                    if (loginEntity != null) {
                        int code = loginEntity.code;
                        if (code == 0) {
                            // Only keys present in params are copied. For example, params holding
                            // uid and user_name but no icon give a User whose uid and nick are set
                            // and whose avatar_url is not set. A key mapped to null is still
                            // copied as null.
                            User user = new User();
                            if (params.containsKey("uid")) {
                                user.setUid(params.get("uid"));
                            }
                            if (params.containsKey("user_name")) {
                                user.setNick(params.get("user_name"));
                            }
                            if (params.containsKey("icon")) {
                                user.setAvatar_url(params.get("icon"));
                            }
                            // Stored under the same user_info key that login and register write,
                            // so whichever of these calls succeeded last decides the cached user.
                            ACache.get(ContextHolder.getContext()).put("user_info", user);
                            callback.onLoginSuccess();
                        } else {
                            // Non-zero codes forward the server message as text; a null entity
                            // produces no callback.
                            callback.onFail(String.valueOf(loginEntity.msg));
                        }
                    }
                }
            }


            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                callback.onFail("网络错误!稍后重试");
            }
        });
    }

    @Override
    public void logout(Map<String, String> params, final LogoutCallback callback) {
        RestApiImpl restApi = new RestApiImpl();
        restApi.logout(params, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String json = response.body();
                // A null body ends without any callback.
                if (json != null) {
                    try {
                        LogoutEntity logoutEntity = GsonUtil.GsonToBean(json, LogoutEntity.class);
                        if (logoutEntity != null) {
                            int code = logoutEntity.code;
                            // Code 0 is success. Other codes pass msg to onFail as it is, without
                            // the String.valueOf that login uses, so onFail can receive null.
                            if (code == 0) {

                                callback.onLogoutSuccess();
                            } else {

                                callback.onFail(logoutEntity.msg);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        callback.onFail("网络错误，稍后再试!");
                    }
                }

            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                callback.onFail("网络错误，稍后再试!");
            }
        });
    }

    @Override
    public void register(final Map<String, String> params, final RegisterCallback callback) {
        // Here the request itself is sent 1000 ms after the call, on a Handler bound to the
        // calling thread's looper, rather than the reply being delayed as in login. The calling
        // thread must therefore have a looper, or the Handler constructor throws.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                RestApiImpl restApi = new RestApiImpl();
                restApi.register(params, new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String json = response.body();
                        if (json != null) {
                            try {
                                RegisterEntity registerEntity = GsonUtil.GsonToBean(json, RegisterEntity.class);
                                if (registerEntity != null) {
                                    // Success needs both code 0 and a data block. Code 0 without
                                    // data fails with the server message, as does any non-zero
                                    // code.
                                    if (registerEntity.code == 0) {
                                        if (registerEntity.data != null) {
                                            User user = new RegisterEntityDataMapper().transform(registerEntity);
                                            // As in login, the user is cached under user_info
                                            // before the null check, and onRegisterSuccess
                                            // receives the same User reference that was handed to
                                            // the cache.
                                            ACache.get(ContextHolder.getContext()).put("user_info", user);

                                            if (user != null) {
                                                callback.onRegisterSuccess(user);
                                            }
                                        } else {
                                            callback.onFail(String.valueOf(registerEntity.msg));
                                        }
                                    } else {
                                        String msg = registerEntity.msg;
                                        callback.onFail(String.valueOf(msg));
                                    }
                                }

                            } catch (Exception e) {
                                // A parse exception here is printed and reported as a failure.
                                e.printStackTrace();
                                callback.onFail("网络异常,请您稍后重试!");
                            }
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // A network failure uses the same fixed message as a parse failure, so the
                        // caller cannot tell the two apart by text.
                        callback.onFail("网络异常,请您稍后重试!");
                    }
                });
            }
        }, 1000);


    }

    @Override
    public void changeAvatar(Map<String, String> params, File file, final ChangeAvatarCallback callback) {
        RestApiImpl restApi = new RestApiImpl();
        restApi.changeAvatar(params, file, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String json = response.body();
                if (json != null) {
                    try {
                        ChangeAvatarEntity changeAvatarEntity = GsonUtil.GsonToBean(json, ChangeAvatarEntity.class);
                        if (changeAvatarEntity != null) {
                            int code = changeAvatarEntity.code;
                            // In this reply code 1 marks success, the opposite of most other calls
                            // here. For example, code 1 with a data block passes data.url to
                            // onSuccess, while code 0 goes to onFail with the server message.
                            if (code == 1) {
                                ChangeAvatarEntity.Data data = changeAvatarEntity.data;

                                // Code 1 with no data block produces no callback.
                                if (data != null) {
                                    String avatarPath = data.url;
                                    callback.onSuccess(avatarPath);
                                }
                            } else {
                                callback.onFail(changeAvatarEntity.msg);
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        callback.onFail("网络异常，请您稍后重试!");
                    }
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                callback.onFail("网络异常，请您稍后重试!");
            }
        });
    }

    @Override
    public void changeName(Map<String, String> params, final ChangeAvatarCallback callback) {

    }

    @Override
    public User getUserInfo() {
        return null;
    }


    @Override
    public void getVerifyCode(final Map<String, String> params, final GetVerifyCodeCallback callback) {
        // The captcha request is sent 1000 ms after the call, on a Handler bound to the calling
        // thread's looper, so this method too must be called from a thread that has one.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                RestApiImpl restApi = new RestApiImpl();
                restApi.getCaptcha(params, new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // Any successful HTTP reply counts as success. The body is not read, so an
                        // error code inside it still reaches onGetCodeSucce.
                        callback.onGetCodeSucce();
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // A network error calls nothing on the caller's callback, so a failed send
                        // gives the caller no signal.
                        super.onError(response);
                    }
                });
            }
        }, 1000);

    }

    @Override
    public void retrievePwd(Map<String, String> params, final RetrievePwdCallback callback) {
        RestApiImpl restApi = new RestApiImpl();
        restApi.retrievePwd(params, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String json = response.body();
                if (json != null) {
                    try {
                        RetrievePwdEntity retrievePwdEntity = GsonUtil.GsonToBean(json, RetrievePwdEntity.class);
                        if (retrievePwdEntity != null) {
                            int code = retrievePwdEntity.code;
                            // Success needs code 0 plus both data and data.user_info; if either
                            // block is missing on code 0, no callback fires.
                            if (code == 0) {
                                RetrievePwdEntity.Data data = retrievePwdEntity.data;
                                if (data != null) {
                                    RetrievePwdEntity.UserInfo userInfo = data.user_info;
                                    if (userInfo != null) {
                                        String uid = userInfo.uid;
                                        String sign1 = data.sign;
                                        // sign is wrapped with String.valueOf, so a missing sign
                                        // arrives as the text "null"; uid is passed as it is and
                                        // may be null.
                                        callback.onRetrievePwdSucce(String.valueOf(sign1), uid);
                                    }
                                }

                            } else {

                                // Non-zero codes pass the server message unchanged, possibly null.
                                callback.onFail(retrievePwdEntity.msg);
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        callback.onFail("网络错误,稍后再试!");
                    }
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                callback.onFail("网络错误,稍后再试!");
            }
        });
    }

    @Override
    public void modifyProfile(Map<String, String> params, final ModifyProfileCallback callback) {
        RestApiImpl restApi = new RestApiImpl();
        restApi.modifyProfile(params, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String json = response.body();
                if (json != null) {
                    try {
                        ModifyProfileEntity modifyProfileEntity = GsonUtil.GsonToBean(json, ModifyProfileEntity.class);
                        if (modifyProfileEntity != null) {
                            int code = modifyProfileEntity.code;
                            // Code 0 is success; any other code forwards its message as text
                            // through String.valueOf. A null body or null entity ends without a
                            // callback.
                            if (code == 0) {

                                callback.onSuccess();
                            } else {
                                callback.onFail(String.valueOf(modifyProfileEntity.msg));
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        callback.onFail("网络错误,稍后再试!");
                    }
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                callback.onFail("网络错误,稍后再试!");
            }
        });
    }

    @Override
    public void getTlManagerUrl(Map<String, String> params, final GetTlManagerUrlCallback callback) {

        RestApiImpl restApi = new RestApiImpl();
        restApi.getTlManagerUrl(params, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String json = response.body();
                if (json != null) {
                    try {
                        RedirectEntity redirectEntity = GsonUtil.GsonToBean(json, RedirectEntity.class);
                        if (redirectEntity != null) {
                            int code = redirectEntity.code;
                            // Codes 0 and 1 are both accepted as long as a data block is present.
                            // redirect_url itself is not checked and may reach onSuccess as null.
                            // Every failure case uses the same fixed message and drops the
                            // server's msg.
                            if (code == 0 || code == 1) {
                                RedirectEntity.Data data = redirectEntity.data;
                                if (data != null) {
                                    String redirect_url = data.redirect_url;
                                    callback.onSuccess(redirect_url);
                                } else {
                                    callback.onFail("网络错误，稍后重试");
                                }
                            } else {

                                callback.onFail("网络错误，稍后重试");
                            }
                        }


                    } catch (Exception e) {
                        e.printStackTrace();
                        callback.onFail("网络错误，稍后重试");
                    }
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                callback.onFail("网络错误，稍后重试");
            }
        });
    }

    @Override
    public void postComment(final Map<String, String> params, final PostCommentCallback callback) {

        // The request is started after 500 ms from the main thread through mHandler, wherever
        // postComment itself was called from.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                RestApiImpl restApi = new RestApiImpl();
                restApi.postComment(params, new StringCallback() {
                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        callback.onFail("网络错误，稍后重试!");
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        String json = response.body();
                        if (json != null) {
                            try {
                                PublishCommentEntity publishCommentEntity = GsonUtil.GsonToBean(json, PublishCommentEntity.class);
                                if (publishCommentEntity != null) {
                                    int code = publishCommentEntity.code;
                                    // Code 0 is success; other codes pass msg to onFail as it is.
                                    if (code == 0) {
                                        callback.onPostCommentSuccess();
                                    } else {
                                        callback.onFail(publishCommentEntity.msg);
                                    }
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                                callback.onFail("网络错误，稍后重试!");
                            }
                        }
                    }
                });
            }
        }, 500);

    }

    @Override
    public void upArticle(final Map<String, String> params, final upArticleCallback callback) {
        RestApiImpl restApi = new RestApiImpl();
        restApi.likeArticle(params, new StringCallback() {
            @Override
            public void onError(Response<String> response) {
                super.onError(response);
            }

            @Override
            public void onSuccess(Response<String> response) {
                String result = response.body();

                if (result != null) {
                    try {
                        UpCountEntity upCountEntity = GsonUtil.GsonToBean(result, UpCountEntity.class);
                        if (upCountEntity != null) {
                            int code = upCountEntity.code;
                            // On code 0 the caller is told first and the liked id is recorded
                            // afterwards, so code inside onLikeArticleLoaded(true) that reads
                            // pre_like_status does not yet see this iid.
                            if (code == 0) {
                                callback.onLikeArticleLoaded(true);
                                // The id comes from the request params; if the iid key is absent,
                                // get returns null and saveLike appends null.
                                String iid = params.get("iid");
                                saveLike(iid);
                            } else {
                                // A non-zero code reports false and passes msg to the toast
                                // directly, without String.valueOf.
                                callback.onLikeArticleLoaded(false);
                                String msg = upCountEntity.msg;
                                ToastUtil.showShort(ContextHolder.getContext(), msg);
                            }
                        }
                    } catch (Exception e) {
                        // Exceptions, including any thrown by saveLike after the true callback has
                        // already fired, are only printed. Network errors likewise produce no
                        // callback.
                        e.printStackTrace();
                    }

                }
            }
        });
    }


    @Override
    public boolean isUpArticle(String articleId) {
        return false;
    }


    @Override
    public void collectArticle(Map<String, String> params, final CollectArticleCallback callback) {
        RestApiImpl restApi = new RestApiImpl();
        // Any successful HTTP reply is treated as collected. The body is not parsed, so an error
        // code inside it still reaches onSuccess.
        restApi.collectArticle(params, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                callback.onSuccess();
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                callback.onFail("网络错误，稍后重试!");
            }
        });
    }


    @Override
    public void getArticleInfo(Map params, final GetArticleCallback callback) {
        RestApiImpl restApi = new RestApiImpl();
        restApi.getArticle(params, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String result = response.body().toString();
                if (result != null) {
                    try {
                        List<ImagePager> imagePagers = null;
                        ViewEntity viewEntity = GsonUtil.GsonToBean(result, ViewEntity.class);
                        if (viewEntity != null) {
                            int code = viewEntity.code;
                            // Code 0 with a data block leads to the mapping below; a non-zero code
                            // reports no data, and a missing data block on code 0 ends without a
                            // callback.
                            if (code == 0) {
                                ViewEntity.Data data = viewEntity.data;
                                if (data != null) {
                                    ViewEntity.Item item = data.item;
                                     // Both mappings run before item is checked, so a null item
                                     // reaches the mapper first. Any exception that results is
                                     // printed and reported as no data.
                                     imagePagers = ViewEntityDataMapper.newInstance().transform(item);
                                    // transformSecond builds the Article from the same item that
                                    // transform used for the image pages, so both values given to
                                    // onArticleLoaded describe one item.
                                    Article article = ViewEntityDataMapper.newInstance()
                                            .transformSecond(item);
                                    if (item != null) {
                                        callback.onArticleLoaded(article, imagePagers);
                                    }
                                }
                            } else {
                                callback.onDataNotAvailable();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        callback.onDataNotAvailable();
                    }
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                callback.onDataNotAvailable();
            }
        });
    }

    @Override
    public void getCommentList1(Map<String, String> params, final GetCommentListCallback callback) {
        RestApiImpl restApi = new RestApiImpl();
        restApi.commentList(params, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String resultsString = response.body();
                try {
                    // The body is parsed without a null check; any exception GsonUtil raises for
                    // it is caught below and reported as no data.
                    SubCommentsEntity subCommentsEntity = GsonUtil.GsonToBean(resultsString, SubCommentsEntity.class);
                    if (subCommentsEntity != null) {
                        // Code 0 with a list delivers mapped comments and code 1 reports no data.
                        // Any other code, or code 0 with a null list, returns without a callback.
                        if (subCommentsEntity.code == 0) {
                            List<SubCommentEntity> subCommentsEntityList = subCommentsEntity.data;
                            if (subCommentsEntityList != null) {
                                SubCommentsEntityDataMapper mapper = SubCommentsEntityDataMapper.newInstance();
                                List<Comment> commentsList = mapper.transform(subCommentsEntityList);
                                callback.onCommentListLoaded(commentsList);
                            }
                        } else if (subCommentsEntity.code == 1) {
                            callback.onDataNotAvailable();
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onDataNotAvailable();
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                callback.onDataNotAvailable();
            }
        });
    }

    @Override
    public void getCommentList2(Map<String, String> params, final GetCommentListCallback callback) {

        RestApiImpl restApi = new RestApiImpl();
        restApi.subCommentListNew(params, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String result = response.body();

                if (result != null) {
                    try {
                        SubCommentsEntity subCommentsEntity = GsonUtil.GsonToBean(result, SubCommentsEntity.class);
                        if (subCommentsEntity != null) {
                            // Unlike getCommentList1, the response code is not examined: the data
                            // list of any parsed entity, null or not, goes to the mapper and the
                            // result goes to onCommentListLoaded. A null body ends without a
                            // callback.
                            List<SubCommentEntity> data = subCommentsEntity.data;
                            List<Comment> commentList = SubCommentsEntityDataMapper.newInstance().transform(data);
                            callback.onCommentListLoaded(commentList);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        callback.onDataNotAvailable();
                    }

                }
            }


            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                callback.onDataNotAvailable();
            }
        });

    }

    @Override
    public void getRecNews(String requestUrl, final Config config, Map<String, String> headersList, final LoadNewsCallback mNewsCallback) {
        RestApiImpl restApi = new RestApiImpl();
        // Each feed call wraps its config and callback in a MyStringCall, so a page from the cache
        // or the network is parsed and its cursors are saved under that config's id.
        restApi.feedList(requestUrl, headersList, new MyStringCall(config, mNewsCallback));
    }

    @Override
    public void getTimeNews(String requestUrl, final Config config, Map<String, String> headersList, final LoadNewsCallback mNewsCallback) {
        RestApiImpl restApi = new RestApiImpl();
        // Handled the same way as getRecNews; only the RestApiImpl method used for the request
        // differs.
        restApi.feedListTime(requestUrl, headersList, new MyStringCall(config, mNewsCallback));
    }

    @Override
    public void getTimeNews(Config config, Map<String, String> headersList, LoadNewsCallback mNewsCallback) {
        RestApiImpl restApi = new RestApiImpl();
        // No URL is passed here, so the request target is chosen inside RestApiImpl.
        restApi.feedListTime(headersList, new MyStringCall(config, mNewsCallback));
    }

    @Override
    public void dislikeArticle(Map<String, String> body) {
        RestApiImpl restApi = new RestApiImpl();
        // The reply is ignored and there is no onError override, so the caller learns nothing
        // about the outcome.
        restApi.dislikeArticle(body, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {

            }
        });

    }

    /**
     * Carries the config and callback of one feed request so that both the cached and the network
     * reply go through onSuccessNews. When the HTTP layer delivers both, the callback can receive
     * onNewsLoaded twice for one request. As an inner class it uses the outer instance's
     * onSuccessNews and mHandler.
     */
    public class MyStringCall extends StringCallback {
        private final LoadNewsCallback mNewsCallback;
        /**
         * Passed unchanged to onSuccessNews; saveCursor reads its id to build the cursor keys, so
         * with a null config no cursors are stored.
         */
        private Config mConfig;

        public MyStringCall(Config config, LoadNewsCallback newsCallback) {
            mNewsCallback = newsCallback;
            mConfig = config;
        }

        @Override
        public void onError(Response<String> response) {
            super.onError(response);
            // A failed request reports no data without a toast, unlike a code-1 reply.
            mNewsCallback.onDataNotAvailable();
        }


        @Override
        public void onCacheSuccess(Response<String> response) {
            // The super call runs first; the cached body is then handled exactly like a fresh one,
            // including saving cursors and notifying the global listener.
            super.onCacheSuccess(response);

            String resultsString = response.body();
            onSuccessNews(mConfig, resultsString, mNewsCallback);

        }

        @Override
        public void onSuccess(Response<String> response) {
            String resultsString = response.body();
            // Network replies take the same path as cached ones, so the two can only differ in the
            // body they carry.
            onSuccessNews(mConfig, resultsString, mNewsCallback);
        }
    }


    private void onSuccessNews(final Config config, String resultsString, final LoadNewsCallback mNewsCallback) {
        // Shared parser for feed replies. Code 1 shows the message and reports no data; every
        // other code is parsed further. A null body, a missing data block or a null items list
        // ends without a callback.
        if (resultsString != null) {
            try {
                RecommendNewsEntity recommendNewsEntity = GsonUtil.GsonToBean(resultsString, RecommendNewsEntity.class);
                if (recommendNewsEntity != null) {
                    int code = recommendNewsEntity.code;
                    if (code == 1) {
                        String msg = recommendNewsEntity.msg;
                        ToastUtil.showShort(ContextHolder.getContext(), String.valueOf(msg));
                        mNewsCallback.onDataNotAvailable();
                    } else {
                        final RecommendNewsEntity.Data data = recommendNewsEntity.data;
                        if (data != null) {
                            final List<RecommendNewsEntity.Items> dataList = data.items;
                            // banner is not checked for null before it is handed to the
                            // single-argument transform below.
                            List<RecommendNewsEntity.Banner> banner = data.banner;
                            String req_id = data.req_id;
                            // Cursors are saved only for a non-empty page. For example, a page of
                            // 10 items overwrites the stored cursors, while a page of 0 items
                            // leaves in place those from the last non-empty page.
                            if (dataList != null && dataList.size() > 0) {
                                saveCursor(recommendNewsEntity, config);
                            }
                            if (dataList != null) {
                                RecommendNewsEntityDataMapper recommendNewsEntityDataMapper = RecommendNewsEntityDataMapper.newInstance();
                                // The three-argument transform also receives req_id from the
                                // reply; banners are mapped separately with the single-argument
                                // transform.
                                final List<Article> articles = recommendNewsEntityDataMapper.transform(dataList, config, req_id);
                                final List<ai.talbevan.ttcloud.sdk.domain.Banner> imagePagers = recommendNewsEntityDataMapper.transform(banner);
                                // The global listener is notified on a new worker thread, and the
                                // caller's callback is then posted to the main looper through
                                // mHandler, so onNewsLoaded always runs on the UI thread and
                                // onRefresh never does.
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (TtCloudManager.getNewsFragmentListener() != null) {
                                            // onRefresh is skipped for an empty page, but
                                            // onNewsLoaded still runs with whatever the mapper
                                            // returned for it.
                                            if (dataList.size() > 0) {
                                                TtCloudManager.getNewsFragmentListener().onRefresh(articles);
                                            }
                                        }

                                        mHandler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                mNewsCallback.onNewsLoaded(articles, imagePagers);
                                            }
                                        });
                                    }
                                }).start();

                            }
                        }
                    }
                }

            } catch (Exception e) {
                // Only failures on this thread, from parsing, cursor saving or mapping, land here;
                // the listener and the callback run later on other threads.
                e.printStackTrace();
                mNewsCallback.onDataNotAvailable();
            }

        }
    }

    /**
     * Stores the paging cursors from time_param per channel. Keys are a prefix plus the config id,
     * so config id 3 writes pre_refreshcursor3 and pre_loadmorecursor3. Both cursors must be
     * non-empty; if either is empty or null, neither is written, so the stored pair always comes
     * from one reply.
     */
    private void saveCursor(RecommendNewsEntity recommendNewsEntity, Config config) {
        try {
            RecommendNewsEntity.Data data = recommendNewsEntity.data;
            if (data != null) {
                RecommendNewsEntity.TimeParam time_param = data.time_param;
                if (time_param != null) {
                    String load_cursor = time_param.load_cursor;
                    String refresh_cursor = time_param.refresh_cursor;
                    // A null config throws here; the catch below only prints it, so nothing is
                    // saved.
                    int id = config.getId();
                    if (!TextUtils.isEmpty(load_cursor) && !TextUtils.isEmpty(refresh_cursor)) {
                        TsdSPUtils.put(ContextHolder.getContext(), "pre_refreshcursor" + String.valueOf(id), String.valueOf(refresh_cursor));
                        TsdSPUtils.put(ContextHolder.getContext(), "pre_loadmorecursor" + String.valueOf(id), String.valueOf(load_cursor));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void deleteCollectArticles(Map<String, String> params, final DeleteCollectArticlesCallback callback) {
        // No request is sent and params is not read; onCancelSuccess fires on the main thread 2000
        // ms after the call.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                callback.onCancelSuccess();
            }
        }, 2000);
    }

    @Override
    public void getConfig(final LoadConfigCallback callback) {

        // Loads the channel list. Cached and network replies are parsed the same way but differ on
        // failure: a bad cached copy is only printed, while a bad network reply reports
        // onConfigNotAvailable.
        RestApiImpl restApi = new RestApiImpl();
        restApi.getConfig(new StringCallback() {
            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                // A network failure reports the config as unavailable; the cache handler below
                // never calls onConfigNotAvailable.
                callback.onConfigNotAvailable();
            }

            @Override
            public void onCacheSuccess(Response<String> response) {
                super.onCacheSuccess(response);
                String string = response.body();
                try {
                    TopTitleEntity topTitleEntity = GsonUtil.GsonToBean(string, TopTitleEntity.class);
                    List<String> titleList = new ArrayList<>();
                    // data.columns is read before any null check, so a null entity or data block
                    // throws a NullPointerException that the catch below absorbs.
                    List<TopTitleEntity.Columns> columns = topTitleEntity.data.columns;
                    // An empty or missing columns list returns without any callback, on the cache
                    // path and the network path alike.
                    if (columns != null && columns.size() != 0) {
                        for (TopTitleEntity.Columns column : columns) {
                            titleList.add(column.name);
                        }
                        TopTitleEntity.Data data = topTitleEntity.data;
                        if (data != null) {
                            // The mapper receives the whole data block, not just the column names
                            // gathered above.
                            List<Config> transformer = TopicTitleEntityDataMapper.newInstance().transform(data);
                            callback.onConfigLoaded(transformer);
                        }
                    } else {
                        return;
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(Response<String> response) {
                String string = response.body();
                try {
                    TopTitleEntity topTitleEntity = GsonUtil.GsonToBean(string, TopTitleEntity.class);
                    List<String> titleList = new ArrayList<>();
                    List<TopTitleEntity.Columns> columns = topTitleEntity.data.columns;
                    if (columns != null && columns.size() != 0) {
                        for (TopTitleEntity.Columns column : columns) {
                            titleList.add(column.name);
                        }
                        TopTitleEntity.Data data = topTitleEntity.data;
                        if (data != null) {
                            List<Config> transformer = TopicTitleEntityDataMapper.newInstance().transform(data);
                            callback.onConfigLoaded(transformer);
                        }
                    } else {
                        return;
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    // Unlike the cache path, a parse failure on the network reply reports
                    // onConfigNotAvailable.
                    callback.onConfigNotAvailable();
                }
            }
        });
    }

    @Override
    public void getConfigNew(String name, LoadConfigCallback callback) {
        // Reads the channel list from a bundled asset named by the caller instead of the network,
        // then maps it the same way getConfig does.
        String config = ReadAssetsUtil.getJson(ContextHolder.getContext(), name);
        try {
            TopTitleEntity topTitleEntity = GsonUtil.GsonToBean(config, TopTitleEntity.class);
            List<String> titleList = new ArrayList<>();
            List<TopTitleEntity.Columns> columns = topTitleEntity.data.columns;
            if (columns != null && columns.size() != 0) {
                for (TopTitleEntity.Columns column : columns) {
                    titleList.add(column.name);
                }
                TopTitleEntity.Data data = topTitleEntity.data;
                if (data != null) {
                    List<Config> transformer = TopicTitleEntityDataMapper.newInstance().transform(data);
                    callback.onConfigLoaded(transformer);
                }
            } else {
                return;
            }

        } catch (Exception e) {
            e.printStackTrace();
            // A parse failure, or a null entity or data block, ends here in onConfigNotAvailable;
            // an empty columns list returns above without a callback.
            callback.onConfigNotAvailable();
        }
    }

    @Override
    public void getConfig(Map headerList, final String name, final LoadConfigCallback callback) {
        RestApiImpl restApi = new RestApiImpl();
        // Fetches through getArticleConfig with the given headers and passes name to the mapper
        // together with the data block.
        restApi.getArticleConfig(headerList, new StringCallback() {
            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                callback.onConfigNotAvailable();
            }

            @Override
            public void onCacheSuccess(Response<String> response) {
                super.onCacheSuccess(response);
                String string = response.body();
                try {
                    TopTitleEntity topTitleEntity = GsonUtil.GsonToBean(string, TopTitleEntity.class);
                    List<String> titleList = new ArrayList<>();
                    List<TopTitleEntity.Columns> columns = topTitleEntity.data.columns;
                    if (columns != null && columns.size() != 0) {
                        for (TopTitleEntity.Columns column : columns) {
                            titleList.add(column.name);
                        }
                        TopTitleEntity.Data data = topTitleEntity.data;
                        if (data != null) {
                            List<Config> transformer = TopicTitleEntityDataMapper.newInstance().transform(name, data);
                            // Any interceptor registered on TtCloudManager is handed the same list
                            // object that onConfigLoaded receives next, so any change it makes to
                            // that list is what the caller gets.
                            TalbeVanDataSourceInterceptor talbeVanDataSourceInterceptor = TtCloudManager.getTalbeVanDataSourceInterceptor();
                            if (talbeVanDataSourceInterceptor != null) {
                                talbeVanDataSourceInterceptor.getConfigData(transformer);
                            }
                            callback.onConfigLoaded(transformer);
                        }
                    } else {
                        return;
                    }

                } catch (Exception e) {
                    // As in getConfig, a failure on the cached copy is only printed.
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(Response<String> response) {
                String string = response.body();
                try {
                    TopTitleEntity topTitleEntity = GsonUtil.GsonToBean(string, TopTitleEntity.class);
                    List<String> titleList = new ArrayList<>();
                    List<TopTitleEntity.Columns> columns = topTitleEntity.data.columns;
                    if (columns != null && columns.size() != 0) {
                        for (TopTitleEntity.Columns column : columns) {
                            titleList.add(column.name);
                        }
                        TopTitleEntity.Data data = topTitleEntity.data;
                        if (data != null) {
                            List<Config> transformer = TopicTitleEntityDataMapper.newInstance().transform(name, data);
                            TalbeVanDataSourceInterceptor talbeVanDataSourceInterceptor = TtCloudManager.getTalbeVanDataSourceInterceptor();
                            if (talbeVanDataSourceInterceptor != null) {
                                talbeVanDataSourceInterceptor.getConfigData(transformer);
                            }
                            callback.onConfigLoaded(transformer);
                        }
                    } else {
                        return;
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    // A failure on the network reply reports onConfigNotAvailable.
                    callback.onConfigNotAvailable();
                }
            }
        });
    }

    @Override
    public void getConfigArticle(Map headerList, final LoadConfigCallback callback) {
        RestApiImpl restApi = new RestApiImpl();
        // Same as the name variant above, except that it maps with the one-argument transform, so
        // no name reaches the mapper.
        restApi.getArticleConfig(headerList, new StringCallback() {
            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                callback.onConfigNotAvailable();
            }

            @Override
            public void onCacheSuccess(Response<String> response) {
                super.onCacheSuccess(response);
                String string = response.body();
                try {
                    TopTitleEntity topTitleEntity = GsonUtil.GsonToBean(string, TopTitleEntity.class);
                    List<String> titleList = new ArrayList<>();
                    List<TopTitleEntity.Columns> columns = topTitleEntity.data.columns;
                    if (columns != null && columns.size() != 0) {
                        for (TopTitleEntity.Columns column : columns) {
                            titleList.add(column.name);
                        }
                        TopTitleEntity.Data data = topTitleEntity.data;
                        if (data != null) {
                            List<Config> transformer = TopicTitleEntityDataMapper.newInstance().transform(data);
                            TalbeVanDataSourceInterceptor talbeVanDataSourceInterceptor = TtCloudManager.getTalbeVanDataSourceInterceptor();
                            if (talbeVanDataSourceInterceptor != null) {
                                talbeVanDataSourceInterceptor.getConfigData(transformer);
                            }
                            callback.onConfigLoaded(transformer);
                        }
                    } else {
                        return;
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(Response<String> response) {
                String string = response.body();
                try {
                    TopTitleEntity topTitleEntity = GsonUtil.GsonToBean(string, TopTitleEntity.class);
                    List<String> titleList = new ArrayList<>();
                    List<TopTitleEntity.Columns> columns = topTitleEntity.data.columns;
                    if (columns != null && columns.size() != 0) {
                        for (TopTitleEntity.Columns column : columns) {
                            titleList.add(column.name);
                        }
                        TopTitleEntity.Data data = topTitleEntity.data;
                        if (data != null) {
                            List<Config> transformer = TopicTitleEntityDataMapper.newInstance().transform(data);
                            TalbeVanDataSourceInterceptor talbeVanDataSourceInterceptor = TtCloudManager.getTalbeVanDataSourceInterceptor();
                            if (talbeVanDataSourceInterceptor != null) {
                                talbeVanDataSourceInterceptor.getConfigData(transformer);
                            }
                            callback.onConfigLoaded(transformer);
                        }
                    } else {
                        return;
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onConfigNotAvailable();
                }
            }
        });
    }

    @Override
    public void getConfigArticle(String url, Map headerList, final LoadConfigCallback callback) {
        RestApiImpl restApi = new RestApiImpl();
        // Same as the two-argument getConfigArticle, except that the request goes to the given
        // url.
        restApi.getArticleConfig(url, headerList, new StringCallback() {
            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                callback.onConfigNotAvailable();
            }

            @Override
            public void onCacheSuccess(Response<String> response) {
                super.onCacheSuccess(response);
                String string = response.body();
                try {
                    TopTitleEntity topTitleEntity = GsonUtil.GsonToBean(string, TopTitleEntity.class);
                    List<String> titleList = new ArrayList<>();
                    List<TopTitleEntity.Columns> columns = topTitleEntity.data.columns;
                    if (columns != null && columns.size() != 0) {
                        for (TopTitleEntity.Columns column : columns) {
                            titleList.add(column.name);
                        }
                        TopTitleEntity.Data data = topTitleEntity.data;
                        if (data != null) {
                            List<Config> transformer = TopicTitleEntityDataMapper.newInstance().transform(data);
                            TalbeVanDataSourceInterceptor talbeVanDataSourceInterceptor = TtCloudManager.getTalbeVanDataSourceInterceptor();
                            if (talbeVanDataSourceInterceptor != null) {
                                talbeVanDataSourceInterceptor.getConfigData(transformer);
                            }
                            callback.onConfigLoaded(transformer);
                        }
                    } else {
                        return;
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(Response<String> response) {
                String string = response.body();
                try {
                    TopTitleEntity topTitleEntity = GsonUtil.GsonToBean(string, TopTitleEntity.class);
                    List<String> titleList = new ArrayList<>();
                    List<TopTitleEntity.Columns> columns = topTitleEntity.data.columns;
                    if (columns != null && columns.size() != 0) {
                        for (TopTitleEntity.Columns column : columns) {
                            titleList.add(column.name);
                        }
                        TopTitleEntity.Data data = topTitleEntity.data;
                        if (data != null) {
                            List<Config> transformer = TopicTitleEntityDataMapper.newInstance().transform(data);
                            TalbeVanDataSourceInterceptor talbeVanDataSourceInterceptor = TtCloudManager.getTalbeVanDataSourceInterceptor();
                            if (talbeVanDataSourceInterceptor != null) {
                                talbeVanDataSourceInterceptor.getConfigData(transformer);
                            }
                            callback.onConfigLoaded(transformer);
                        }
                    } else {
                        return;
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onConfigNotAvailable();
                }
            }
        });
    }

    @Override
    public void haikefeedback(Map<String, String> params, final FeedBackCallback callback) {

        RestApiImpl restApi = new RestApiImpl();
        // Code 0 is success; any other code, a null entity, a parse exception or a network error
        // all call onFeedbackFail. Only a null body ends without a callback.
        restApi.haikeFeedBack(params, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String resultString = response.body();
                if (resultString != null) {
                    try {
                        FeedBackEntity feedBackEntity = GsonUtil.GsonToBean(resultString, FeedBackEntity.class);
                        if (feedBackEntity != null) {
                            int code = feedBackEntity.code;
                            if (code == 0) {
                                callback.onFeedBackSuccess();
                            } else {
                                callback.onFeedbackFail();
                            }
                        } else {
                            callback.onFeedbackFail();
                        }
                    } catch (Exception e) {
                        callback.onFeedbackFail();
                    }
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                callback.onFeedbackFail();
            }
        });
    }

    @Override
    public void feedback(Map<String, String> params, final FeedBackCallback callback) {
        RestApiImpl restApi = new RestApiImpl();
        // Handled like haikefeedback; only the RestApiImpl call differs, feedBack instead of
        // haikeFeedBack.
        restApi.feedBack(params, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String resultString = response.body();
                if (resultString != null) {
                    try {
                        FeedBackEntity feedBackEntity = GsonUtil.GsonToBean(resultString, FeedBackEntity.class);
                        if (feedBackEntity != null) {
                            int code = feedBackEntity.code;
                            if (code == 0) {
                                callback.onFeedBackSuccess();
                            } else {
                                callback.onFeedbackFail();
                            }
                        } else {
                            callback.onFeedbackFail();
                        }
                    } catch (Exception e) {

                        callback.onFeedbackFail();
                    }
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                callback.onFeedbackFail();
            }
        });
    }

    /**
     * Appends one article id to the like list cached under pre_like_status, creating the entity
     * and its list when they are absent. No check for an existing entry is made, so liking the
     * same iid twice stores it twice, and a null iid is stored as null.
     */
    private void saveLike(String iid) {
        ACache mCache = ACache.get(ContextHolder.getContext());
        // The cast assumes whatever is cached under this key is a LikeStatusEntity; any other type
        // throws ClassCastException, which upArticle's catch prints.
        LikeStatusEntity likeStatusEntity = (LikeStatusEntity) mCache.getAsObject("pre_like_status");
        if (likeStatusEntity == null) {
            likeStatusEntity = new LikeStatusEntity();
            mCache.put("pre_like_status", likeStatusEntity);
        }
        List<String> likes = likeStatusEntity.getLikes();
        if (likes == null) {
            likes = new ArrayList<>();
        }
        likes.add(iid);
        likeStatusEntity.setLikes(likes);
        // The updated entity is written back so the added id is stored in the cache, not only held
        // in the object in memory.
        mCache.put("pre_like_status", likeStatusEntity);
    }
}
