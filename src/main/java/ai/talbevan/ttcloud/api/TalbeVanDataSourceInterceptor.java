package ai.talbevan.ttcloud.api;

import ai.talbevan.ttcloud.sdk.domain.Config;

import java.util.List;

/**
 * Hook set through TtcClient and read back through
 * TtCloudManager.getTalbeVanDataSourceInterceptor.
 */
public interface TalbeVanDataSourceInterceptor {

    void getConfigData(List<Config> data);
}
