/*
 * Receives config entries from the data source and logs each title at info level, leaving the list
 * unchanged.
 */
package ai.mychannel.android.phone.listener;

import ai.talbevan.ttcloud.api.TalbeVanDataSourceInterceptor;
import ai.talbevan.ttcloud.sdk.domain.Config;

import android.util.Log;

import java.util.List;

public class MyTalbeVanDataSourceInterceptor implements TalbeVanDataSourceInterceptor {

    private static final String TAG = "MyTalbeVanDataSourceInterceptor";

    @Override
    public void getConfigData(List<Config> configList) {
        // An empty list logs nothing.
        for (Config config: configList) {
            Log.i(TAG, config.getTitle());
        }
    }
}
