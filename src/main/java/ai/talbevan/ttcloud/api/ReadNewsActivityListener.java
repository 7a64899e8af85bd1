package ai.talbevan.ttcloud.api;

import ai.talbevan.ttcloud.sdk.domain.Article;

import android.app.Activity;
import android.content.Intent;

/**
 * 详情页展示更多信息
 */
public interface ReadNewsActivityListener {

    /**
     * 添加自定义View 方法
     *
     * @param newsView view
     */
    void getReadNewsView(Activity activity, ReadNewsView newsView);

    /**
     * 点击分享
     *
     * @param news 分享内容
     */
    void onClickShare(Article news);

    /**
     * 点击分享
     *
     * @param news 分享内容
     */
    void onClickShare(Activity activity, Article news);

    /**
     * 点击点赞
     *
     * @param news 文章
     */
    void onClickLike(Article news);

    void onComment(Article news);

    void onCollect(Article news);

    void onClickMore(Article news, int position, String url);

    /**
     * onCreate through onStart carry the detail Activity and are named after the matching Activity
     * lifecycle methods.
     */
    void onCreate(Activity activity);

    void onDestroy(Activity activity);

    void onStop(Activity activity);

    void onResume(Activity activity);

    void onPause(Activity activity);

    void onStart(Activity activity);

    /**
     * Receives the same ReadNewsView type as getReadNewsView, so toolbar and button settings can
     * be applied again on this event.
     */
    void onMultipleClick(Activity activity, ReadNewsView readNewsView);

    /**
     * 跳转到登陆界面
     *
     */
    void goToLogin(Activity activity);

    /**
     * Unlike the lifecycle callbacks, it gets no Activity, only the request code, the result code
     * and the result Intent.
     */
    void onActivityResult(int requestCode, int resultCode, Intent data);
}
