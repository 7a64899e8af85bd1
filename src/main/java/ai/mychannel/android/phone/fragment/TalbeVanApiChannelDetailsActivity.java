/*
 * Declares the operations behind the channel-details facade: news and video fragment factories,
 * three login variants (plain, with a TalbeVan.LoginCallback, and with a limitTime), logout and a
 * login check, navigation to read and search screens, and day/night theme control with a
 * current-theme query.
 */
package ai.mychannel.android.phone.fragment;

import ai.talbevan.ttcloud.api.TalbeVan;

import android.app.Activity;

/**
 * Contract behind the TalbeVanChannelDetailsActivity facade; TalbeVanImplChannelDetailsActivity
 * provides it.
 */
public interface TalbeVanApiChannelDetailsActivity {
    IndexFragmentChannelDetailsActivity getNewsFragment();

    IndexFragmentChannelDetailsActivity getNewsFragment(String newsCategories);

    IndexFragmentChannelDetailsActivity getNewsFragment(String newsCategories, boolean putBool);

    IndexFragmentChannelDetailsActivity getVideoFragment();

    void login(String loginUserId, String userNickName, String profilePhoto);

    void login(String loginUserId, String userNickName, String profilePhoto, TalbeVan.LoginCallback callback);

    /**
     * limitTime is an extra argument that implementations may attach to the stored login data.
     */
    void login(String loginUserId, String userNickName, String profilePhoto, int limitTime);

    void logout();

    boolean isLogin();

    void openReadNews(Activity readNews, String url);

    void openSearchNews(Activity searchNews);

    void setDayTheme();

    void setNightTheme();

    int getCurrentTheme();
}
