/*
 * Holds process-wide static state for the SDK: the Context passed to initialContext, switches for
 * scrolling and the like view, the load-error view resource and the font size. The style type is
 * kept in ACache under "pre_type" rather than in a field. User data is read through the
 * TalbeVanRepository singleton, built from the remote and local data sources. initialContext must
 * be called first, because getType, setType and every caller of getContext use the stored context.
 */
package ai.talbevan.ttcloud.sdk.util;

import ai.talbevan.ttcloud.api.TalbeVan;
import ai.talbevan.ttcloud.sdk.data.source.TalbeVanRepository;
import ai.talbevan.ttcloud.sdk.data.source.local.TalbeVanLocalDataSource;
import ai.talbevan.ttcloud.sdk.data.source.remote.TalbeVanRemoteDataSource;
import ai.talbevan.ttcloud.sdk.data.util.ConvertUtil;
import ai.talbevan.ttcloud.sdk.domain.User;

import android.annotation.SuppressLint;
import android.content.Context;

/**
 * 上下文
 */

public class ContextHolder {

    /**
     * The Context lives in a static field for the whole process, and the lint suppression silences
     * the warning about that.
     */
    @SuppressLint("StaticFieldLeak")
    private static Context app;

    private static boolean hideLikeView = false;

    private static boolean isCanScroll = true;

    private static int loadErrorViewRes;

    private static int font_size = 16;

    /**
     * The cached string is converted to an int, with TalbeVan.SDK_STYLE_NOR passed as the
     * conversion's default.
     */
    public static int getType() {
        return ConvertUtil.convertToInt(ACache.get(app).getAsString("pre_type"), TalbeVan.SDK_STYLE_NOR);
    }

    public static void setType(int type) {
        // A type of 0 is stored as SDK_STYLE_NOR, so setType(0) reads back the same style as the
        // default.
        type = type == 0 ? TalbeVan.SDK_STYLE_NOR : type;
        ACache.get(app).put("pre_type", String.valueOf(type));
    }

    public static User getUser() {
        return TalbeVanRepository.getInstance(
                TalbeVanRemoteDataSource.getInstance(),
                TalbeVanLocalDataSource.getInstance()).getUserInfo();
    }

    /**
     * Calls getUid directly on the repository's user info, so user info must be present when this
     * runs.
     */
    public static String getUserId() {
        return TalbeVanRepository.getInstance(
                TalbeVanRemoteDataSource.getInstance(),
                TalbeVanLocalDataSource.getInstance()).getUserInfo().getUid();
    }

    public static void initialContext(Context context) {
        app = context;
    }

    public static Context getContext() {
        return app;
    }

    public static void setCanScroll(boolean canS) {
        isCanScroll = canS;
    }

    public static boolean isCanScroll() {
        return isCanScroll;
    }

    public static void showLoadErrorView(int res) {
        loadErrorViewRes = res;
    }

    /**
     * Returns 0 until showLoadErrorView has been called.
     */
    public static int getLoadingErrorView() {
        return loadErrorViewRes;
    }

    public static int getFont_size() {
        return font_size;
    }

    public static void setFont_size(int font_size) {
        ContextHolder.font_size = font_size;
    }

    public static boolean isHideLikeView() {
        return hideLikeView;
    }
}
