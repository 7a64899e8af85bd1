/*
 * Extends LoadDataView with the calls for an index screen: rendering tabs from a non-null Config
 * list, a title and a night theme, and switching or refreshing pager pages.
 */
package ai.talbevan.ttcloud.sdk.view;

import ai.talbevan.ttcloud.sdk.domain.Config;
import ai.talbevan.ttcloud.sdk.view.fragment.IndexFragment;
import ai.mychannel.android.phone.fragment.IndexFragmentChannelDetailsActivity;

import android.support.annotation.NonNull;

import java.util.List;

public interface TsdIndexView extends LoadDataView {
    void renderTabLayout(@NonNull List<Config> channels);

    void renderTitle(String title);

    /**
     * This getter and getIndexFragmentChannelDetailsActivity hand the caller the fragment and
     * activity objects directly instead of issuing commands.
     */
    IndexFragment getFragment();

    void initThemeNight(int theme);

    IndexFragmentChannelDetailsActivity getIndexFragmentChannelDetailsActivity();

    void refreshFragment(int offset);

    void setViewPagerItem(int position);
}
