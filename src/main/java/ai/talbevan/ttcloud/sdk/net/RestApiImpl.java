/*
 * Builds HTTP requests for a news feed service with the OkGo client and hands each one to the
 * caller's StringCallback, so every method returns at once and any result arrives later through
 * that callback. Most URLs are a base address, then a versioned path, then the app id from
 * TtCloudManager. The base comes from PropertiesUtil under one of four keys and falls back to
 * ApiConfig.NEWSFEED_URL when the stored value is empty, either through getBaseUrl or through the
 * same check written inline. Some methods skip that lookup and use NEWSFEED_URL, a fixed URL or a
 * caller-supplied URL instead. Several read endpoints use OkGo's response cache with a one-hour
 * lifetime, and the class keeps no mutable state of its own.
 */
package ai.talbevan.ttcloud.sdk.net;

import ai.mychannel.android.phone.net.ApiConfig;
import ai.talbevan.okgo.OkGo;
import ai.talbevan.okgo.cache.CacheMode;
import ai.talbevan.okgo.callback.StringCallback;
import ai.talbevan.okgo.model.Response;
import ai.talbevan.okgo.request.GetRequest;
import ai.talbevan.okgo.request.PostRequest;
import ai.talbevan.ttcloud.api.TtCloudManager;
import ai.talbevan.ttcloud.sdk.model.TopTitleEntity;
import ai.talbevan.ttcloud.sdk.util.AndroidIdUtil;
import ai.talbevan.ttcloud.sdk.util.GsonUtil;
import ai.talbevan.ttcloud.sdk.util.PropertiesUtil;

import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.util.Map;

import org.json.JSONObject;

public class RestApiImpl implements RestApi {

    /**
     * Property keys read through PropertiesUtil; each one lets a group of endpoints (general, feed
     * lists, avatar upload, article detail) be pointed at its own base URL.
     */
    private static final String KEY_BASE_URL = "baseUrl";
    private static final String KEY_BASE_URL_NETS_LIST = "baseUrlNewsList";
    private static final String KEY_BASE_URL_POST_AVATAR = "baseUrlPostAvatar";
    private static final String KEY_BASE_URL_ARTICLE_INFO = "baseUrlArticleInfo";

    /**
     * Returns the stored value for key, or NEWSFEED_URL when that value is null or empty. A key
     * that matches no branch leaves baseUrl null, and the final check still yields NEWSFEED_URL.
     * key must be non-null because key.equals is called on it.
     */
    private String getBaseUrl(String key) {
        String baseUrl = null;
        if (key.equals(KEY_BASE_URL)) {
            baseUrl = PropertiesUtil.load(KEY_BASE_URL);
            if (TextUtils.isEmpty(baseUrl)) {
                baseUrl = ApiConfig.NEWSFEED_URL;
            }
        } else if (key.equals(KEY_BASE_URL_NETS_LIST)) {
            baseUrl = PropertiesUtil.load(KEY_BASE_URL_NETS_LIST);
            if (TextUtils.isEmpty(baseUrl)) {
                baseUrl = ApiConfig.NEWSFEED_URL;
            }
        } else if (key.equals(KEY_BASE_URL_POST_AVATAR)) {
            baseUrl = PropertiesUtil.load(KEY_BASE_URL_POST_AVATAR);
            if (TextUtils.isEmpty(baseUrl)) {
                baseUrl = ApiConfig.NEWSFEED_URL;
            }
        } else if (key.equals(KEY_BASE_URL_ARTICLE_INFO)) {
            baseUrl = PropertiesUtil.load(KEY_BASE_URL_ARTICLE_INFO);
            if (TextUtils.isEmpty(baseUrl)) {
                baseUrl = ApiConfig.NEWSFEED_URL;
            }
        }
        // For the four known keys baseUrl is already non-empty here; this check is what handles a
        // key that matched no branch.
        return TextUtils.isEmpty(baseUrl) ? ApiConfig.NEWSFEED_URL : baseUrl;
    }

    @Override
    public void dislikeArticle(Map<String, String> params, StringCallback callback) {
        // Uses NEWSFEED_URL directly, so a stored baseUrl override does not move this endpoint.
        GetRequest<String> stringGetRequest = OkGo.<String>get(ApiConfig.NEWSFEED_URL + "/behavior/v1/" + TtCloudManager.getAppId() + "/dislike")
                .params(params);
        stringGetRequest.execute(callback);
    }

    @Override
    public void feedBack(Map<String, String> map, StringCallback stringCallback) {
        // The same map is passed twice, once as the JSON body through upJson and once through
        // params.
        String url = getBaseUrl(KEY_BASE_URL) + "/meta/v1/" + TtCloudManager.getAppId() + "/feedback/save";
        JSONObject jsonObject = new JSONObject(map);
        PostRequest<String> stringPostRequest = OkGo.<String>post(url).upJson(jsonObject).params(map);
        stringPostRequest.execute(stringCallback);
    }

    @Override
    public void haikeFeedBack(Map<String, String> params, StringCallback callback) {
        // Uses a fixed host rather than a configured base URL; only the app id in the path varies.
        String url = "http://api.partner.example/meta/v1/" + TtCloudManager.getAppId() + "/feedback/log";
        GetRequest<String> stringGetRequest = OkGo.<String>get(url).params(params);
        stringGetRequest.execute(callback);
    }

    @Override
    public void modifyProfile(Map<String, String> map, StringCallback callback) {
        String url = getBaseUrl(KEY_BASE_URL) + "/meta/v1/" + TtCloudManager.getAppId() + "/user/modify";
        JSONObject jsonObject = new JSONObject(map);
        PostRequest<String> stringPostRequest = OkGo.<String>post(url).upJson(jsonObject).params(map);
        stringPostRequest.execute(callback);
    }

    @Override
    public void subCommentListNew(Map<String,String> params, StringCallback callback) {
        // Child comments use the v2 comment path; params go out as query parameters of the GET.
        String url = getBaseUrl(KEY_BASE_URL) + "/comment/v2/" + TtCloudManager.getAppId() + "/comment/list_childs";
        GetRequest<String> request = OkGo.<String>get(url).params(params);
        request.execute(callback);
    }

    @Override
    public void likeArticle(Map<String, String> params, StringCallback callback) {
        // Repeats inline the lookup and fallback that getBaseUrl(KEY_BASE_URL) performs.
        String url = PropertiesUtil.load(KEY_BASE_URL);
        if (TextUtils.isEmpty(url)) {
            url = ApiConfig.NEWSFEED_URL;
        }

        // This path ends in a trailing slash, unlike the other behavior endpoints.
        GetRequest<String> stringGetRequest = OkGo.<String>get(url + "/behavior/v1/" + TtCloudManager.getAppId() + "/up/")
                .params(params);
        stringGetRequest.execute(callback);
    }

    @Override
    public void logout(Map<String, String> map, StringCallback callback) {
        String baseUrl = PropertiesUtil.load(KEY_BASE_URL);
        if (TextUtils.isEmpty(baseUrl)) {
            baseUrl = ApiConfig.NEWSFEED_URL;
        }

        String url = baseUrl + "/meta/v1/" + TtCloudManager.getAppId() + "/user/logout";
        JSONObject jsonObject = new JSONObject(map);
        PostRequest<String> stringPostRequest = OkGo.<String>post(url).upJson(jsonObject).params(map);
        stringPostRequest.execute(callback);
    }

    @Override
    public void changeAvatar(Map<String, String> params, File file, StringCallback callback) {
        // Avatar uploads read their own base key, so they can go to a different host than the
        // other user endpoints.
        String baseUrl = PropertiesUtil.load(KEY_BASE_URL_POST_AVATAR);
        if (TextUtils.isEmpty(baseUrl)) {
            baseUrl = ApiConfig.NEWSFEED_URL;
        }

        String url = baseUrl + "/t/api/" + TtCloudManager.getAppId() + "/files/img/upload";
        // Adding a File parameter makes OkGo send a multipart body, with the image in the part
        // named "file" next to the other params.
        PostRequest<String> stringPostRequest = OkGo.<String>post(url)
                .params(params)
                .params("file", file);
        stringPostRequest.execute(callback);
    }

    @Override
    public void getArticleConfig(String appId, Map params, StringCallback callback) {
        String baseUrl = PropertiesUtil.load(KEY_BASE_URL);
        if (TextUtils.isEmpty(baseUrl)) {
            baseUrl = ApiConfig.NEWSFEED_URL;
        }

        String url = baseUrl + "/config/v1/" + appId;
        Log.e("api_appid_getArticleCo", String.valueOf(appId));
        // REQUEST_FAILED_READ_CACHE tries the network first and reads a stored copy only if the
        // request fails. cacheTime is 60 * 60 * 1000 = 3,600,000 ms, one hour. No explicit
        // cacheKey is set here.
        GetRequest<String> stringGetRequest = OkGo.<String>get(url)
                .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)
                .cacheTime(60 * 60 * 1000);
        stringGetRequest.execute(callback);
    }

    @Override
    public void getArticleConfig(Map params, StringCallback callback) {
        String baseUrl = PropertiesUtil.load(KEY_BASE_URL);
        if (TextUtils.isEmpty(baseUrl)) {
            baseUrl = ApiConfig.NEWSFEED_URL;
        }

        String url = baseUrl + "/config/v1/" + TtCloudManager.getAppId();
        Log.e("api_appid_getArticleCo", String.valueOf(TtCloudManager.getAppId()));
        GetRequest<String> stringGetRequest = OkGo.<String>get(url)
                .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)
                .cacheTime(60 * 60 * 1000);
        stringGetRequest.execute(callback);
    }

    @Override
    public void feedList(String appId, Map<String, String> params, StringCallback callback) {
        String baseUrl = PropertiesUtil.load(KEY_BASE_URL_NETS_LIST);
        if (TextUtils.isEmpty(baseUrl)) {
            baseUrl = ApiConfig.NEWSFEED_URL;
        }

        // Feed lists read the news list base key, so they can be served from a different host than
        // the general endpoints.
        String url = baseUrl + "/rec/v3/" + appId + "/feed/";
        Log.e("feedList-appid", String.valueOf(appId));
        // params must be non-null because get is called on it. If it has no column_id, the value
        // is null and the cache key becomes "feednull", so all such requests share one entry.
        String column_id = params.get("column_id");

        // The cache key depends on the column, so each column keeps its own fallback copy; for
        // column_id "12" the key is "feed12".
        GetRequest<String> stringGetRequest = OkGo.<String>get(url)
                .cacheKey("feed" + column_id)
                .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)
                .cacheTime(60 * 60 * 1000)
                .params(params);
        stringGetRequest.execute(callback);
    }

    @Override
    public void feedListTime(String appid, Map<String, String> params, StringCallback callback) {
        String baseUrl = PropertiesUtil.load(KEY_BASE_URL_NETS_LIST);
        if (TextUtils.isEmpty(baseUrl)) {
            baseUrl = ApiConfig.NEWSFEED_URL;
        }

        // Time-based feed for a caller-supplied app id, on the same v3 path family as feedList.
        String url = baseUrl + "/rec/v3/" + appid + "/time/";
        String column_id = params.get("column_id");

        // The "feedTime" prefix keeps these entries apart from feedList's; for column "12" this
        // key is "feedTime12" against "feed12". The key leaves out the app id, so both
        // feedListTime overloads read and write the same entry for a column.
        GetRequest<String> stringGetRequest = OkGo.<String>get(url)
                .cacheKey("feedTime" + column_id)
                .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)
                .cacheTime(60 * 60 * 1000)
                .params(params);
        stringGetRequest.execute(callback);
    }

    @Override
    public void feedListTime(Map<String, String> params, StringCallback callback) {
        String baseUrl = PropertiesUtil.load(KEY_BASE_URL_NETS_LIST);
        if (TextUtils.isEmpty(baseUrl)) {
            baseUrl = ApiConfig.NEWSFEED_URL;
        }

        String url = baseUrl + "/rec/v3/" + TtCloudManager.getAppId() + "/time/";
        String column_id = params.get("column_id");

        GetRequest<String> stringGetRequest = OkGo.<String>get(url)
                .cacheKey("feedTime" + column_id)
                .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)
                .cacheTime(60 * 60 * 1000)
                .params(params);
        stringGetRequest.execute(callback);
    }

    @Override
    public void getNewsBySource(Map<String, String> params, StringCallback callback) {
        String baseUrl = PropertiesUtil.load(KEY_BASE_URL_NETS_LIST);
        if (TextUtils.isEmpty(baseUrl)) {
            baseUrl = ApiConfig.NEWSFEED_URL;
        }
        // Source listing uses the v1 rec path and no cache, unlike the v3 feed calls.
        String url = baseUrl + "/rec/v1/" + TtCloudManager.getAppId() + "/source";
        GetRequest<String> stringGetRequest = OkGo.<String>get(url)
                .params(params);
        stringGetRequest.execute(callback);
    }

    @Override
    public void coldStartHttp(String appId, String type) {
    }

    @Override
    public void eventClick(Map<String, String> params, StringCallback callback) {
        String baseUrl = PropertiesUtil.load(KEY_BASE_URL);
        if (TextUtils.isEmpty(baseUrl)) {
            baseUrl = ApiConfig.NEWSFEED_URL;
        }

        // Click events are reported as a GET, with the event fields in the query string.
        String url = baseUrl + "/behavior/v1/" + TtCloudManager.getAppId() + "/click";
        GetRequest<String> stringGetRequest = OkGo.<String>get(url)
                .params(params);
        stringGetRequest.execute(callback);
    }

    @Override
    public void postComment(Map<String, String> params, StringCallback callback) {
        String baseUrl = PropertiesUtil.load(KEY_BASE_URL);
        if (TextUtils.isEmpty(baseUrl)) {
            baseUrl = ApiConfig.NEWSFEED_URL;
        }
        // The comment is submitted as a GET, with its fields carried as query parameters.
        String url = baseUrl + "/behavior/v1/" + TtCloudManager.getAppId() + "/comment";
        GetRequest<String> stringGetRequest = OkGo.<String>get(url)
                .params(params);
        stringGetRequest.execute(callback);
    }

    @Override
    public void collectArticle(Map<String, String> params, StringCallback callback) {
        String baseUrl = PropertiesUtil.load(KEY_BASE_URL);
        if (TextUtils.isEmpty(baseUrl)) {
            baseUrl = ApiConfig.NEWSFEED_URL;
        }
        String url = baseUrl + "/behavior/v1/" + TtCloudManager.getAppId() + "/collect";
        GetRequest<String> stringGetRequest = OkGo.<String>get(url)
                .params(params);
        stringGetRequest.execute(callback);
    }

    @Override
    public void addSource(String url, Map<String, String> params, StringCallback callback) {
        // The caller supplies the full URL, so no base URL or app id is added. The map is turned
        // into a JSON string through GsonUtil and sent as the body.
        String gsonString = GsonUtil.GsonString(params);
        PostRequest<String> postRequest = OkGo.<String>post(url).upJson(gsonString);
        postRequest.execute(callback);
    }

    @Override
    public void addContentInfo(String url, Map<String, Object> params, StringCallback callback) {
        // Same as addSource, but the map holds Object values, so nested values can be serialized
        // into the body.
        String gsonString = GsonUtil.GsonString(params);

        PostRequest<String> postRequest = OkGo.<String>post(url).upJson(gsonString);
        postRequest.execute(callback);
    }

    @Override
    public void searchGet(StringCallback callback) {
        String baseUrl = getBaseUrl(KEY_BASE_URL);
        String url = baseUrl + "/config/v1/" + TtCloudManager.getAppId();
        // Same config URL as getConfig, but FIRST_CACHE_THEN_REQUEST gives the cached copy first
        // and then the network result, so the callback can see two results. 3600 * 1000 is the
        // same one hour as 60 * 60 * 1000 elsewhere.
        GetRequest<String> stringGetRequest = OkGo.<String>get(url)
                .cacheKey("searchGet")
                .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                .cacheTime(3600 * 1000);
        stringGetRequest.execute(callback);
    }

    @Override
    public void commentList(Map<String, String> params, StringCallback callback) {
        String baseUrl = getBaseUrl(KEY_BASE_URL);
        String url = baseUrl + "/comment/v2/" + TtCloudManager.getAppId() + "/comment/list";
        GetRequest<String> stringGetRequest = OkGo.<String>get(url)
                .params(params);
        stringGetRequest.execute(callback);
    }

    @Override
    public void searchNews(Map<String, String> params, StringCallback callback) {
        // Search reads the news list base key, unlike commentList just above.
        String baseUrl = getBaseUrl(KEY_BASE_URL_NETS_LIST);
        String url = baseUrl + "/rec/v1/" + TtCloudManager.getAppId() + "/search/";
        GetRequest<String> stringGetRequest = OkGo.<String>get(url).params(params);
        stringGetRequest.execute(callback);
    }

    @Override
    public void getTlManagerUrl(Map<String, String> map, StringCallback callback) {

        String url = getBaseUrl(KEY_BASE_URL) + "/meta/v1/" + TtCloudManager.getAppId() + "/user/getRedirectUrl";
        JSONObject jsonObject = new JSONObject(map);
        // Only the JSON body is sent here; unlike login or register, the map is not also passed
        // through params.
        PostRequest<String> stringPostRequest = OkGo.<String>post(url).upJson(jsonObject);
        stringPostRequest.execute(callback);
    }

    @Override
    public void getCaptcha(Map<String, String> map, StringCallback callback) {
        String baseUrl = getBaseUrl(KEY_BASE_URL);
        String url = baseUrl + "/meta/v1/" + TtCloudManager.getAppId() + "/user/captcha";
        // Captcha request is a GET, with the map sent as query parameters.
        GetRequest<String> stringGetRequest = OkGo.<String>get(url).params(map);
        stringGetRequest.execute(callback);
    }

    @Override
    public void retrievePwd(Map<String, String> map, StringCallback callback) {
        String baseUrl = getBaseUrl(KEY_BASE_URL);
        String url = baseUrl + "/meta/v1/" + TtCloudManager.getAppId() + "/user/retrievePwd";

        JSONObject jsonObject = new JSONObject(map);
        PostRequest<String> stringPostRequest = OkGo.<String>post(url).upJson(jsonObject).params(map);
        stringPostRequest.execute(callback);
    }

    @Override
    public void getBaiduAdKey(StringCallback callback) {

    }

    @Override
    public void getYouKuConfig() {
    }

    @Override
    public void login(Map<String, String> map, StringCallback callback) {
        // Credentials go out both as the JSON body and through params, the same pattern as
        // register and retrievePwd.
        String baseUrl = getBaseUrl(KEY_BASE_URL);
        String url = baseUrl + "/meta/v1/" + TtCloudManager.getAppId() + "/user/login";
        JSONObject jsonObject = new JSONObject(map);
        PostRequest<String> stringPostRequest = OkGo.<String>post(url).upJson(jsonObject).params(map);
        stringPostRequest.execute(callback);
    }

    @Override
    public void loginSdk(Map<String, String> map, StringCallback stringCallback) {
        // Uses NEWSFEED_URL directly and the behavior path, unlike login, which reads the
        // configurable base and the meta path.
        String url = ApiConfig.NEWSFEED_URL + "/behavior/v1/" + TtCloudManager.getAppId() + "/login";
        GetRequest<String> stringGetRequest = OkGo.<String>get(url).params(map);
        stringGetRequest.execute(stringCallback);
    }

    @Override
    public void register(Map<String, String> map, StringCallback callback) {
        String baseUrl = getBaseUrl(KEY_BASE_URL);
        String url = baseUrl + "/meta/v1/" + TtCloudManager.getAppId() + "/user/register";
        JSONObject jsonObject = new JSONObject(map);
        PostRequest<String> stringPostRequest = OkGo.<String>post(url).upJson(jsonObject).params(map);
        stringPostRequest.execute(callback);
    }

    @Override
    public void getArticle(Map<String, String> params, StringCallback callback) {
        // mid becomes the last path segment and stays in params, so it is also sent as a query
        // parameter. A missing mid puts "null" in the path.
        String mid = params.get("mid");
        String baseUrl = getBaseUrl(KEY_BASE_URL_ARTICLE_INFO);
        String url = baseUrl + "/view/v2/" + TtCloudManager.getAppId() + "/article/" + mid;
        // 根据url中mid区分不同文章，从而获取
        GetRequest<String> stringGetRequest = OkGo.<String>get(url).params(params);
        stringGetRequest.execute(callback);
    }

    @Override
    public void deleteCollectArticles(Map<String, String> params, StringCallback callback) {
        GetRequest<String> stringGetRequest = OkGo.<String>get("/meta/v1/" + TtCloudManager.getAppId() + "/user/getRedirectUrl")
                .params(params);
        stringGetRequest.execute(callback);
    }

    @Override
    public void getConfig(StringCallback callback) {
        // Adds sid from TtCloudManager and a fixed platform value. It uses the same one-hour
        // fallback cache as getArticleConfig.
        String url = getBaseUrl(KEY_BASE_URL) + "/config/v1/" + TtCloudManager.getAppId();
        GetRequest<String> stringGetRequest = OkGo.<String>get(url)
                .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)
                .cacheTime(60 * 60 * 1000)
                .params("sid", TtCloudManager.getSid())
                .params("platform", "android");
        stringGetRequest.execute(callback);
    }

    /**
     * Builds the column id sent to the feed. With id "10" and a sub-column id of "3" at position,
     * it returns "10_3". A matching sub id "10" gives "10", and so does an empty or missing
     * sub-column list. When subColumns is non-empty, position must be a valid index or get throws,
     * and columns.id must be non-null.
     */
    private String getColumnid(TopTitleEntity.Columns columns, int position) {
        String columnId = columns.id;
        String subColumnId = "";
        if (columns.subColumns != null && columns.subColumns.size() > 0) {
            subColumnId = columns.subColumns.get(position).id;
        }
        // A null sub-column id fails equals and then counts as empty under TextUtils.isEmpty, so
        // it falls back to the bare column id.
        if (columnId.equals(subColumnId)) {
            return columnId;
        } else if (TextUtils.isEmpty(subColumnId)) {
            return columnId;
        } else {
            return columnId + "_" + subColumnId;
        }
    }

    @Override
    public void getFeedData(StringCallback callback, int startTime, String sid
            , TopTitleEntity.Columns columns, int position) {
        // Column id is resolved before the request so that a sub-column selection goes out as one
        // combined value.
        String columnId = getColumnid(columns, position);
        // Unlike feedList, the app id goes as the appid parameter instead of in the path.
        // startTime is sent as a string, ct is fixed at 6, and uid comes from AndroidIdUtil.
        GetRequest<String> stringGetRequest = OkGo.<String>get(getBaseUrl(KEY_BASE_URL_NETS_LIST) + "/rec/v3/")
                .params("appid", TtCloudManager.getAppId())
                .params("columnid", columnId)
                .params("uid", AndroidIdUtil.getUniquePsuedoID())
                .params("st", startTime + "")
                .params("ct", 6)
                .params("sid", sid)
                .params("sdk", "2.0")
                .params("city", "1")
                .params("platform", "android")
                .params("network", "1");
        stringGetRequest.execute(callback);

    }

    @Override
    public void reportVid(int position, String id) {
        // Fire-and-forget report: the item id goes as mIid, and md, uid and sid are sent as fixed
        // values.
        OkGo.<String>get(ApiConfig.NEWSFEED_URL + "/v3/ad/ub/adclick")
                .params("appid", TtCloudManager.getAppId())
                .params("md", "1")
                .params("uid", "1")
                .params("sid", "1")
                .params("mIid", id)
                .params("platform", "android")
                .execute(new StringCallback() {
                    // The response is dropped; nothing is passed back to a caller.
                    @Override
                    public void onSuccess(Response<String> response) {

                    }
                });
    }

    /**
     * Not part of the RestApi interface; the platform query is already written into the URL
     * instead of being added with params.
     */
    public void getKs3Key(StringCallback callback) {
        String url = "https://api.partner.example/ks3/init" + "?plt=android";
        OkGo.<String>get(url).execute(callback);
    }

    @Override
    public void getCollectArticle(Map<String, String> map, StringCallback stringCallback) {
        // Uses NEWSFEED_URL directly, so the configurable base key does not move collection
        // queries.
        String getCollectUrl = ApiConfig.NEWSFEED_URL + "/meta/v1/" + TtCloudManager.getAppId() + "/collect/query";
        OkGo.<String>get(getCollectUrl).params(map).execute(stringCallback);
    }

    /**
     * Static, so it can be called without a RestApiImpl instance. The search keyword goes as kw,
     * ct is fixed at 10, and st is passed through as given.
     */
    public static void searchVideo(StringCallback callback, String key, String st) {
        GetRequest<String> request = OkGo.<String>get(ApiConfig.NEWSFEED_URL + "/v3/v/search")
                .params("appid", TtCloudManager.getAppId())
                .params("md", "search")
                .params("sid", TtCloudManager.getSid())
                .params("st", st)
                .params("ct", 10)
                .params("kw", key)
                .params("platform", "android");
        request.execute(callback);
    }

}
