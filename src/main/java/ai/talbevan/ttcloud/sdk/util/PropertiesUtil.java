package ai.talbevan.ttcloud.sdk.util;

import java.io.InputStream;
import java.util.Properties;

public class PropertiesUtil {

    /**
     * Reads talbevan.properties from the app assets on every call; returns null when the key is
     * absent or the file cannot be opened or parsed.
     */
    public static String load(String key) {
        Properties p = new Properties();
        String value = null;
        try {
             InputStream inputStream = ContextHolder.getContext().getAssets().open("talbevan.properties");
            p.load(inputStream);
            value = p.getProperty(key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }
}
