/*
 * Implements the channel-details contract on top of the TalbeVan SDK. Fragment getters return new
 * IndexFragmentChannelDetailsActivity instances, and the video getter returns the same kind as the
 * plain news getter. The two local login variants write the id, nickname and avatar into ACache
 * under "pre_user_*" keys, the second with limitTime. The callback variant sends a remote login
 * through the repository. isLogin and logout both work on the separate "user_info" cache entry,
 * which the local login variants do not write. The theme methods do nothing, and getCurrentTheme
 * returns 0.
 */
package ai.mychannel.android.phone.fragment;

import ai.talbevan.ttcloud.api.TalbeVan;
import ai.talbevan.ttcloud.sdk.data.source.TalbeVanDataSource;
import ai.talbevan.ttcloud.sdk.data.source.TalbeVanRepository;
import ai.talbevan.ttcloud.sdk.data.source.local.TalbeVanLocalDataSource;
import ai.talbevan.ttcloud.sdk.data.source.remote.TalbeVanRemoteDataSource;
import ai.talbevan.ttcloud.sdk.domain.User;
import ai.talbevan.ttcloud.sdk.util.ACache;
import ai.talbevan.ttcloud.sdk.util.ContextHolder;
import ai.talbevan.ttcloud.sdk.util.HttpParamsManager;
import ai.talbevan.ttcloud.sdk.view.activity.ReadNewsActivity;
import ai.talbevan.ttcloud.sdk.view.activity.SearchNewsActivity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import java.util.Map;

public class TalbeVanImplChannelDetailsActivity implements TalbeVanApiChannelDetailsActivity {

    @Override
    public IndexFragmentChannelDetailsActivity getNewsFragment() {
        return IndexFragmentChannelDetailsActivity.newInstance();
    }

    @Override
    public IndexFragmentChannelDetailsActivity getNewsFragment(String newsCategories) {
        return IndexFragmentChannelDetailsActivity.newInstance(newsCategories);
    }

    @Override
    public IndexFragmentChannelDetailsActivity getNewsFragment(String newsCategories,
                                                               boolean putBool) {
        return IndexFragmentChannelDetailsActivity.newInstance(newsCategories, putBool);
    }

    @Override
    public IndexFragmentChannelDetailsActivity getVideoFragment() {
        //TODO 短视频需要解析成一样的
        return IndexFragmentChannelDetailsActivity.newInstance();
    }

    @Override
    public void login(String loginUserId, String userNickName, String profilePhoto) {
        ACache aCache = ACache.get(ContextHolder.getContext());
        // A null or empty id is skipped, so any previously cached value under that key remains.
        if (!TextUtils.isEmpty(loginUserId)) {
            aCache.put("pre_user_id", loginUserId);
        }
        // The nickname is checked without trimming, so a string of spaces is stored.
        if (!TextUtils.isEmpty(userNickName)) {
            aCache.put("pre_user_nick_name", userNickName);
        }
        // The avatar is trimmed before the check, so "  " trims to "" and is not stored.
        if (profilePhoto != null && !TextUtils.isEmpty(profilePhoto.trim())) {
            aCache.put("pre_user_avatar", profilePhoto);
        }

    }

    @Override
    public void login(String loginUserId, String userNickName, String profilePhoto,
                      TalbeVan.LoginCallback callback) {
        // The repository singleton is obtained with the remote and local data sources.
        TalbeVanRepository repository = TalbeVanRepository.getInstance(
                TalbeVanRemoteDataSource.getInstance(),
                TalbeVanLocalDataSource.getInstance());
        // The request uses the SDK's shared base parameters plus the fields added below.
        Map<String, String> params = HttpParamsManager.getParameters();
        // String.valueOf on a null String argument yields the text "null", so a missing id is sent
        // as that string.
        params.put("uid", String.valueOf(loginUserId));
        params.put("dt", HttpParamsManager.getValueDt());
        params.put("user_name", userNickName);
        params.put("icon", profilePhoto);
        // Both outcomes are forwarded to the caller's callback, so callback must be non-null.
        repository.loginSDK(params, new TalbeVanDataSource.LoginCallback() {
            @Override
            public void onLoginSuccess() {
                callback.onSuccess();
            }

            @Override
            public void onFail(String error) {
                callback.onFail(error);
            }
        });
    }

    @Override
    public void login(String loginUserId, String userNickName, String profilePhoto,
                      int limitTime) {
        ACache aCache = ACache.get(ContextHolder.getContext());
        if (!TextUtils.isEmpty(loginUserId)) {
            // Same skip rules as the plain login, with limitTime forwarded to ACache.put for each
            // stored value.
            aCache.put("pre_user_id", loginUserId, limitTime);
        }
        if (!TextUtils.isEmpty(userNickName)) {
            aCache.put("pre_user_nick_name", userNickName, limitTime);
        }
        if (profilePhoto != null && !TextUtils.isEmpty(profilePhoto.trim())) {
            aCache.put("pre_user_avatar", profilePhoto, limitTime);
        }
    }

    @Override
    public void logout() {
        // Only the "user_info" entry is removed. The "pre_user_*" values written by the local
        // logins stay in the cache.
        ACache.get(ContextHolder.getContext()).remove("user_info");
    }

    @Override
    public boolean isLogin() {
        Object object = ACache.get(ContextHolder.getContext())
                .getAsObject("user_info");
        // Returns true only for a cached User whose uid is non-empty. A missing entry or an object
        // of another type gives false.
        if (object != null && object instanceof User) {
            User userInfo = (User) object;
            return !TextUtils.isEmpty(userInfo.uid);
        }
        return false;
    }

    @Override
    public void openReadNews(Activity context, String originUrl) {
        Intent intent = new Intent();
        // The URL travels to ReadNewsActivity as the "extra_view_url" extra.
        intent.putExtra("extra_view_url", originUrl);
        intent.setClass(context, ReadNewsActivity.class);
        // Starting from the passed Activity means no new-task flag is needed.
        context.startActivity(intent);
    }

    @Override
    public void openSearchNews(Activity context) {
        Intent intent = new Intent();
        intent.setClass(context, SearchNewsActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void setNightTheme() {

    }

    @Override
    public void setDayTheme() {

    }

    @Override
    public int getCurrentTheme() {
        // Always reports 0, since the theme setters above keep no state.
        return 0;
    }

}
