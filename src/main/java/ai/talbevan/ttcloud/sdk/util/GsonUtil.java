package ai.talbevan.ttcloud.sdk.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * Gson helpers shared by the SDK and the app. HTML characters are written as they are, so stored
 * article JSON can be searched for text such as "&".
 */
public class GsonUtil {

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    /**
     * Null for null or empty input; malformed JSON throws JsonSyntaxException.
     */
    public static <T> T GsonToBean(String json, Class<T> cls) {
        return GSON.fromJson(json, cls);
    }

    public static String GsonString(Object object) {
        return GSON.toJson(object);
    }
}
