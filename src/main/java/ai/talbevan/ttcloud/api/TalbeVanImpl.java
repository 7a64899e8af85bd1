/*
 * Backs each TalbeVan call. The fragment getters build IndexFragment instances, the login
 * overloads either cache pre-login user fields or send them through TalbeVanRepository, and the
 * open methods start ReadNewsActivity or SearchNewsActivity. Login state comes from the cached
 * user_info object, which none of these methods writes. The theme calls here do nothing;
 * TtCloudManager keeps the stored theme.
 */
package ai.talbevan.ttcloud.api;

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
import ai.talbevan.ttcloud.sdk.view.fragment.IndexFragment;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import java.util.Map;

/**
 * Default api behind TalbeVan. User state lives in ACache under fixed keys, so TtCloudManager.init
 * must have set ContextHolder before any of these calls.
 */
public class TalbeVanImpl implements TalbeVanApi {

    @Override
    public IndexFragment getNewsFragment() {
        return IndexFragment.newInstance();
    }

    @Override
    public IndexFragment getNewsFragment(String appid) {
        return IndexFragment.newInstance(appid);
    }

    @Override
    public IndexFragment getNewsFragment(String appid, boolean isShow) {
        return IndexFragment.newInstance(appid,isShow);
    }

    @Override
    public IndexFragment getVideoFragment() {
        // Same call as getNewsFragment(), so video and news fragments are built the same way here.
        return IndexFragment.newInstance();
    }

    @Override
    public void login(String uid, String userName, String avatar) {
        ACache aCache = ACache.get(ContextHolder.getContext());
        // Empty or null values are skipped, so an earlier cached value for that key stays. No
        // expiry is passed, unlike in the hours overload.
        if (!TextUtils.isEmpty(uid)) {
            aCache.put("pre_user_id", uid);
        }
        if (!TextUtils.isEmpty(userName)) {
            aCache.put("pre_user_nick_name", userName);
        }
        // The null check must come first, because trim() on null would throw. The avatar is tested
        // trimmed but stored as given; for example, "  " is skipped.
        if (avatar != null && !TextUtils.isEmpty(avatar.trim())) {
            aCache.put("pre_user_avatar", avatar);
        }
    }

    @Override
    public void login(String uid, String userName, String avatar, final TalbeVan.LoginCallback callback) {
        TalbeVanRepository repository = TalbeVanRepository.getInstance(TalbeVanRemoteDataSource.getInstance(),
                TalbeVanLocalDataSource.getInstance());

        Map<String, String> params = HttpParamsManager.getParameters();
        // String.valueOf turns a null uid into the text "null", while userName and avatar go in
        // unchanged.
        params.put("uid", String.valueOf(uid));
        params.put("dt", HttpParamsManager.getValueDt());
        params.put("user_name", userName);
        params.put("icon", avatar);
        // Repository results are relayed one-to-one: onLoginSuccess goes to onSuccess, and onFail
        // goes to onFail with the same message.
        repository.loginSDK(params, new TalbeVanDataSource.LoginCallback() {
            @Override
            public void onLoginSuccess() {
                callback.onSuccess();
            }

            @Override
            public void onFail(String msg) {
                callback.onFail(msg);
            }
        });
    }

    @Override
    public void login(String uid, String userName, String avatar, int hours) {
        ACache aCache = ACache.get(ContextHolder.getContext());
        if (!TextUtils.isEmpty(uid)) {
            // Same skip rules as the three-argument login, with hours passed as the third put
            // argument for each key.
            aCache.put("pre_user_id", uid, hours);
        }
        if (!TextUtils.isEmpty(userName)) {
            aCache.put("pre_user_nick_name", userName, hours);
        }
        if (avatar != null && !TextUtils.isEmpty(avatar.trim())) {
            aCache.put("pre_user_avatar", avatar, hours);
        }
    }

    @Override
    public void logout() {
        // Only user_info is removed; the pre_user_id, pre_user_nick_name and pre_user_avatar
        // entries written by login stay cached.
        ACache.get(ContextHolder.getContext()).remove("user_info");
    }

    @Override
    public boolean isLogin() {
        Object userObject = ACache.get(ContextHolder.getContext()).getAsObject("user_info");
        // True only when user_info holds a User whose uid is non-empty. A missing entry, another
        // type or an empty uid all give false.
        return userObject != null
                && userObject instanceof User
                && !TextUtils.isEmpty((((User) userObject).uid));
    }

    @Override
    public void openReadNews(Activity fragment, String url) {
        Intent intent = new Intent();
        // The URL travels as the extra_view_url extra. The Activity parameter serves both as the
        // Intent context and as the starter.
        intent.putExtra("extra_view_url", url);
        intent.setClass(fragment, ReadNewsActivity.class);
        fragment.startActivity(intent);
    }

    @Override
    public void openSearchNews(Activity activity) {
        Intent intent = new Intent();
        intent.setClass(activity, SearchNewsActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public int getCurrentTheme() {
        // Always 0 here; the stored theme is read by TtCloudManager.getCurrentTheme instead.
        return 0;
    }

    @Override
    public void setDayTheme() {

    }

    @Override
    public void setNightTheme() {

    }
}
