package ai.talbevan.ttcloud.sdk.util;

import ai.mychannel.android.phone.net.ApiConfig;

import java.io.InputStream;
import java.util.Properties;

public class PropertiesUtil {

    /**
     * Reads talbevan.properties from the app assets on every call; returns null when the key is
     * absent or the file cannot be opened or parsed. A news-feed address set in
     * ApiConfig.NEWSFEED_URL (-Dmychannel.newsfeed) answers every baseUrl* key instead.
     */
    public static String load(String key) {
        if (key.startsWith("baseUrl") && !ApiConfig.NEWSFEED_DEFAULT.equals(ApiConfig.NEWSFEED_URL)) {
            return ApiConfig.NEWSFEED_URL;
        }
        Properties p = new Properties();
        String value = null;
        try (InputStream inputStream = ContextHolder.getContext().getAssets().open("talbevan.properties")) {
            p.load(inputStream);
            value = p.getProperty(key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }
}
