/*
 * Holds the request parameter names and fixed values, and builds the common parameter map.
 * getParameters returns a new HashMap on each call. The map holds the user id and a device id when
 * they are non-empty, and always holds plt set to "android". Callers add their request-specific
 * keys to this map, using the constants below so that the wire names stay the same across
 * requests.
 */
package ai.talbevan.ttcloud.sdk.util;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class HttpParamsManager {
    public static final String KEY_DT = "dt";
    public static final String KEY_ST = "st";
    public static final String KEY_TITLE = "title";
    public static final String KEY_CONTENT = "content";
    public static final String KEY_KEYWORD = "keyword";
    public static final String KEY_CT = "ct";
    public static final String KEY_UID = "uid";
    /**
     * The device id key is private, so it is only added through getParameters.
     */
    private static final String KEY_GUID = "guid";
    public static final String KEY_MID = "mid";
    public static final String KEY_PLT = "plt";
    public static final String KEY_PAGE = "page";
    public static final String KEY_ACTION = "action";
    public static final String KEY_ID = "id";
    public static final String KEY_SIGN = "sign";
    public static final String KEY_IID = "iid";
    public static final String KEY_IMGS = "imgs";
    public static final String KEY_OSKEY = "osKey";
    public static final String KEY_SCENE_ID = "scene_id";
    public static final String KEY_PARENT_ID = "parent_id";
    public static final String KEY_PARENT_CONTENT = "parent_content";
    public static final String KEY_VERIFY_CODE = "verify_code";
    public static final String KEY_MOBILE = "mobile";
    public static final String KEY_PWD = "pwd";
    public static final String KEY_OPEN_ID = "open_id";
    public static final String KEY_REASON = "reason";
    public static final String KEY_STATUS = "status";
    public static final String KEY_COLUMN_ID = "column_id";
    public static final String KEY_ALG_GROUP = "alg_group";
    public static final String KEY_REFRESH_CURSOR = "refresh_cursor";
    public static final String KEY_LOAD_CURSOR = "load_cursor";
    public static final String KEY_ITEM_TYPE = "item_type";
    public static final String KEY_NAME = "name";
    public static final String KEY_DESCRIPTION = "description";
    public static final String KEY_TYPE = "type";
    public static final String KEY_REAL_NAME = "real_name";
    public static final String KEY_USER_NAME = "user_name";
    public static final String KEY_ID_CARD = "id_card";
    public static final String KEY_CONTACT = "contact";
    public static final String KEY_FILE = "file";
    public static final String KEY_ICON = "icon";
    public static final String KEY_SOURCE_NAME = "source_name";
    public static final String KEY_SOURCE_URL = "source_url";
    public static final String KEY_SOURCE_TYPE = "source_type";
    public static final String KEY_SOURCE_ID = "source_id";
    public static final String KEY_VIDEO_LENGTH = "video_length";
    public static final String KEY_UNQ_ID = "unq_id";
    public static final String KEY_PUB_TIME = "pub_time";
    /**
     * "pageNum", "page_number" and "page" are separate wire names, so use the one the target
     * request expects.
     */
    public static final String KEY_PAGE_NUM = "pageNum";
    public static final String KEY_SOURCENAME = "sourceName";
    public static final String KEY_SOURCENUM = "sourceNum";
    public static final String KEY_WIDEN = "widen";
    public static final String KEY_PAGE_SIZE = "page_size";
    public static final String KEY_PAGE_NUMBER = "page_number";
    /**
     * Has the same wire name "status" as KEY_STATUS, so putting both into one map keeps only the
     * value written last.
     */
    public static final String KEY_LOAD_STATUS = "status";

    /** 参数值是写死的 */
    public static final String VALUE_ANDROID = "android";
    /**
     * These values are bare strings whose meaning depends on the key they are paired with.
     */
    public static final String VALUE_TYPE_1 = "1";
    public static final String VALUE_TYPE_0 = "0";
    public static final String VALUE_TYPE_3 = "3";
    /**
     * Equal as a string to VALUE_TYPE_1.
     */
    public static final String VALUE_STATUS = "1";
    public static final String VALUE_TYPE_MODIFY_PWD = "modify_pwd";
    public static final String VALUE_TYPE_REGISTER = "register";
    public static final String VALUE_DES_DEFAULT = "default";
    public static final String VALUE_ALG_GROUP = "time";
    public static final String VALUE_WIDEN_3 = "3";
    /**
     * The page size is sent as the string "10", like every other value in these maps.
     */
    public static final String VALUE_PAGE_SIZE = "10";

    /**
     * Returns whatever TimeUtil.getTimestamp produces, as a string.
     */
    public static String getValueDt() {
        return TimeUtil.getTimestamp();
    }
    public static Map<String, String> getParameters() {
        Map<String, String> map = new HashMap<>();
        // The user id is read through the repository twice, once for the check and once for the
        // value; a null or empty id leaves uid out rather than sending it empty.
        if (!TextUtils.isEmpty(ContextHolder.getUserId())){
            map.put(KEY_UID, ContextHolder.getUserId());
        }
        // The device id follows the same rule: it is fetched twice and left out when empty.
        if (!TextUtils.isEmpty(AndroidIdUtil.getUniquePsuedoID())){
            map.put(KEY_GUID, AndroidIdUtil.getUniquePsuedoID());
        }

        // plt is always put, so the returned map is never empty.
        map.put(KEY_PLT, VALUE_ANDROID);
        return  map;
    }

}
