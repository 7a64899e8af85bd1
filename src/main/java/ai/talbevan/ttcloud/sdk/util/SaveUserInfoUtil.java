/*
 * Keeps the signed-in user as one cached object under a single cache key, and each method reads
 * that entry afresh rather than holding it in memory. getUser returns the cached user, and
 * getSourceId reads one field of it. updateSourceId changes that field and writes the whole object
 * back. A user must already be cached for updateSourceId to have any effect.
 */
package ai.talbevan.ttcloud.sdk.util;

import ai.talbevan.ttcloud.sdk.domain.User;

import android.text.TextUtils;

public class SaveUserInfoUtil {

    /**
     * The single cache key shared by all three methods, so they all read and write the same entry.
     */
    private static final String ACACHE_USER_INFO = "user_info";
    private static SaveUserInfoUtil instance;

    private SaveUserInfoUtil() {
    }

    /**
     * Created lazily on first call and reused after that; the class itself keeps no state beyond
     * this reference.
     */
    public static SaveUserInfoUtil newInstance() {
        if (instance == null) {
            instance = new SaveUserInfoUtil();
        }

        return instance;
    }

    public User getUser() {
        User user = null;
        ACache aCache = ACache.get(ContextHolder.getContext());
        // A missing entry or an entry of another type both give null from getUser.
        Object object = aCache.getAsObject(ACACHE_USER_INFO);
        if (object != null) {
            if (object instanceof User) {
                user = (User) object;
            }
        }
        return user;
    }

    public boolean updateSourceId(String sourceId) {
        boolean flag = false;
        // A null or empty id returns false without reading the cache.
        if (!TextUtils.isEmpty(sourceId)) {
            ACache aCache = ACache.get(ContextHolder.getContext());
            Object object = aCache.getAsObject(ACACHE_USER_INFO);
            if (object != null) {
                if (object instanceof User) {
                    User user = (User) object;
                    user.setSourceId(sourceId);
                    // The change only lasts if it is put back, because the cache holds the object
                    // under the key, not a live reference.
                    aCache.put(ACACHE_USER_INFO, user);
                    flag = true;
                }
            }
        }
        return flag;
    }

    public String getSourceId() {
        // Returns "" when no user is cached; a cached user whose id was never set yields that
        // user's value instead.
        String sourceId = "";
        ACache aCache = ACache.get(ContextHolder.getContext());
        Object object = aCache.getAsObject(ACACHE_USER_INFO);
        if (object != null) {
            if (object instanceof User) {
                User user = (User) object;
                sourceId = user.getSourceId();
            }
        }
        return sourceId;
    }
}
