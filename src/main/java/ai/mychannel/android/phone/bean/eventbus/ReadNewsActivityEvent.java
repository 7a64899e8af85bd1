/*
 * Event carrying a final appId string, set at construction and exposed by getAppId.
 */
package ai.mychannel.android.phone.bean.eventbus;

public class ReadNewsActivityEvent {

    private final String appId;

    public ReadNewsActivityEvent(String appId) {
        this.appId = appId;
    }


    public String getAppId() {
        return appId;
    }
}
