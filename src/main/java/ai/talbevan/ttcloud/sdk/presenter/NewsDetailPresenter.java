/*
 * Drives a news detail screen: each constructor stores its inputs and calls start, which reads the
 * article's type, stream URL and first image and then shows a video layout, an audio layout or a
 * web page in the view. The article is kept in mArticle. It is replaced when full details arrive
 * from the repository, or, for a screen opened by URL, it is built from JSON passed to
 * getArticleInfo. Collect, like and comment actions build request parameters from
 * HttpParamsManager, call the repository and report back to the same view. onCreate must run
 * before destroy, since destroy unregisters the theme receiver that onCreate registers.
 */
package ai.talbevan.ttcloud.sdk.presenter;

import ai.talbevan.ttcloud.api.TalbeVan;
import ai.talbevan.ttcloud.api.ReadNewsActivityListener;
import ai.talbevan.ttcloud.api.TtCloudManager;
import ai.talbevan.ttcloud.sdk.data.source.TalbeVanDataSource;
import ai.talbevan.ttcloud.sdk.data.source.TalbeVanRepository;
import ai.talbevan.ttcloud.sdk.domain.Article;
import ai.talbevan.ttcloud.sdk.domain.Comment;
import ai.talbevan.ttcloud.sdk.domain.ImagePager;
import ai.talbevan.ttcloud.sdk.model.ArticleEntity;
import ai.talbevan.ttcloud.sdk.util.ContextHolder;
import ai.talbevan.ttcloud.sdk.util.GsonUtil;
import ai.talbevan.ttcloud.sdk.util.HttpParamsManager;
import ai.talbevan.ttcloud.sdk.util.LogUtil;
import ai.talbevan.ttcloud.sdk.util.PropertiesUtil;
import ai.talbevan.ttcloud.sdk.util.TimeUtil;
import ai.talbevan.ttcloud.sdk.view.TsdNewsDetailView;
import ai.talbevan.ttcloud.sdk.view.activity.SecondCommentActivity;
import ai.mychannel.android.phone.R;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import java.util.List;
import java.util.Map;

public class NewsDetailPresenter implements TsdPresenter {

    private TalbeVanRepository mRepository;
    private Article mArticle;
    private TsdNewsDetailView mView;
    private String mHtmlUrl;
    private String mPlayUrl;
    /**
     * 2 shows the video layout, 3 the audio layout, and any other value the web view; it stays 1
     * when no article is given.
     */
    private int mType = 1;  //默认显示文章 (文本,图集)
    private String image;
    /**
     * Set by onClickWriteCommentView2; postComment reads it to choose which parent ids to send.
     */
    private int mClickType;
    private Comment mSubCommentEntity1;   //主评论(父评论)
    private Comment mSubCommentEntity2;   //子评论
    /**
     * Created in onCreate and null until then.
     */
    private TsdReceiver mTsdReceiver;

    public NewsDetailPresenter(Article article, TalbeVanRepository repository, TsdNewsDetailView view, int column_id) {
        mArticle = article;
        mRepository = repository;
        mView = view;
        start(column_id);
    }

    /**
     * Opens by URL with no article: a value without an http prefix is treated as an article id and
     * expanded by getUrl, so getData returns early and start renders the web page.
     */
    public NewsDetailPresenter(String htmlUrl, TalbeVanRepository repository, TsdNewsDetailView view, int column_id) {
        mHtmlUrl = htmlUrl;
        if (!TextUtils.isEmpty(mHtmlUrl) && !mHtmlUrl.startsWith("http")) {
            mHtmlUrl = getUrl(htmlUrl);
        }
        mRepository = repository;
        mView = view;
        start(column_id);
    }

    /**
     * getData must run first because it fills mType, mPlayUrl and image from the article; with no
     * article mType keeps 1 and the page at mHtmlUrl is rendered.
     */
    private void start(int column_id) {
        getData(column_id);
        if (2 == mType) {
            mView.showVideoLayout(mPlayUrl, image);
            mView.showContent(mArticle);
        } else if (3 == mType) {
            mView.showAudioLayout(mPlayUrl, image);
            mView.showContent(mArticle);
        } else {
            mView.renderWebView(mHtmlUrl);
            setWebTextSize();
        }
    }

    private void getData(int column_id) {
        if (mArticle == null)
            return;
        //如果是已赞的文章 则刷新赞
        if (mRepository.isUpArticle(mArticle.getIid()))
            mArticle.setUp(true);

        // String.valueOf turns a missing view URL into the text "null", not a null reference.
        mHtmlUrl = String.valueOf(mArticle.getView_url());

        // The mobile stream wins when present; otherwise the plain stream URL is used, even if it
        // is empty.
        if (!TextUtils.isEmpty(mArticle.getMobile_stream_url()))
            mPlayUrl = mArticle.getMobile_stream_url();
        else mPlayUrl = mArticle.getStream_url();

        mType = mArticle.getType();
        List<String> images = mArticle.getImages();
        if (images != null && images.size() > 0)
            image = images.get(0);
        mView.showData(mArticle);
        // The view is filled from the local article first, then refreshed when the full article is
        // loaded.
        getArticleInfoFromNet(mArticle.getIid(), column_id);
    }

    /**
     * 收藏文章
     */
    public void collectArticle() {
        // When not logged in and a host listener exists, the host handles it through onComment and
        // nothing is sent; without a listener the request goes ahead.
        if (!TalbeVan.newInstance().isLogin() && TtCloudManager.getReadNewsActivityListener() != null) {
            TtCloudManager.getReadNewsActivityListener().onComment(mArticle);
            return;
        }

        if (mArticle == null)
            return;
        mView.showLoading();
        String article_id = mArticle.getIid();
        Map<String, String> params = HttpParamsManager.getParameters();
        params.put("dt", TimeUtil.getTimestamp());
        params.put("iid", article_id);
        if (mArticle.isUser_is_collect())
            params.put("type", "1");//取消收藏
        else params.put("type", "0");//收藏

        mRepository.collectArticle(params, new TalbeVanDataSource.CollectArticleCallback() {
            @Override
            public void onSuccess() {
                // The flag is flipped only after the server confirms, so a failed request leaves
                // the state unchanged.
                mArticle.setUser_is_collect(!mArticle.isUser_is_collect());
                mView.showCollectArticleSuccess(mArticle);
                mView.hideLoading();
            }

            @Override
            public void onFail(String msg) {
                mView.hideLoading();
            }
        });
    }

    /**
     * 赞文章
     */
    public void upArticle(int column_id) {
        String article_id = mArticle.getIid();
        Map params = HttpParamsManager.getParameters();
        params.put("dt", TimeUtil.getTimestamp());
        params.put("iid", article_id);
        params.put("column_id", column_id + "");
        // Count and flag change before the request, and the view is told right away, since the
        // reply's result is ignored. Example: liked with 5 ups sends type 1 and shows 4, unliked;
        // not liked with 5 sends type 0 and shows 6. When liked with a count of 0, no type is
        // added and nothing changes locally.
        if (mArticle.isUser_is_up()) {//取消赞
            if (mArticle.getUp_count() > 0) {
                params.put("type", "1");
                mArticle.setUser_is_up(false);
                mArticle.setUp_count(mArticle.getUp_count() - 1);
            }
        } else {//赞
            params.put("type", "0");
            mArticle.setUser_is_up(true);
            mArticle.setUp_count(mArticle.getUp_count() + 1);
        }

        // uid is added only when a user id is known.
        if (!TextUtils.isEmpty(ContextHolder.getUserId()))
            params.put("uid", ContextHolder.getUserId());
        mRepository.upArticle(params, new TalbeVanDataSource.upArticleCallback() {
            @Override
            public void onLikeArticleLoaded(boolean isLike) {

            }
        });
        mView.upArticleSucce(mArticle);
    }

    /**
     * 提交评论给后台
     */
    public void postComment(final String content) {
        if (mArticle == null)
            return;
        mView.showLoading();
        String article_id = mArticle.getIid();
        Map<String, String> params = HttpParamsManager.getParameters();
        params.put("iid", article_id);
        params.put("content", content);
        // Click type 3 adds the parent comment id; type 2 also adds the replied-to child's id as
        // parent_content; other values post a top-level comment. The comment fields read for those
        // types must be non-null.
        params.put("dt", HttpParamsManager.getValueDt());

        //第三层
        if (mClickType == 3)
            params.put("parent_id", String.valueOf(mSubCommentEntity1.getId()));
        //第四层
        if (mClickType == 2) {
            params.put("parent_content", String.valueOf(mSubCommentEntity2.getId()));
            params.put("parent_id", String.valueOf(mSubCommentEntity1.getId()));
        }

        mRepository.postComment(params, new TalbeVanDataSource.PostCommentCallback() {
            @Override
            public void onPostCommentSuccess() {
                // The view gets a Comment holding only the posted text, to show it locally.
                Comment oldComment = new Comment();
                oldComment.setContent(String.valueOf(content));
                mView.postCommentSuccess(oldComment);
            }

            @Override
            public void onFail(String msg) {
                mView.hideKeyBoard();
                mView.hideLoading();
            }
        });
    }

    /**
     * 分享
     */
    public void share_() {
        ReadNewsActivityListener listener = TtCloudManager.getReadNewsActivityListener();
        if (listener != null)
            listener.onClickShare(mArticle);
    }


    /**
     * 点击更多
     */
    public void onClickMore(final Article article, final int deletePosition, String username) {
        ReadNewsActivityListener listener = TtCloudManager.getReadNewsActivityListener();
        if (listener != null)
            listener.onClickMore(article, deletePosition, username);
    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    /**
     * Unregisters the receiver from onCreate; until onCreate has run, mTsdReceiver is still null.
     */
    @Override
    public void destroy() {
        // 注销监听主题切换的广播
        LocalBroadcastManager.getInstance(mView.context()).unregisterReceiver(mTsdReceiver);
    }

    /**
     * 按组件设置字体大小
     */
    private void setWebTextSize() {
    }

    /**
     * 初始化监听主题切换的广播
     */
    public void onCreate() {
        // 注册监听主题切换的广播
        mTsdReceiver = new TsdReceiver();
        // Any local broadcast with the action "ttcloudEvent" triggers the receiver, whatever its
        // extras.
        LocalBroadcastManager.getInstance(mView.context()).registerReceiver(mTsdReceiver, new IntentFilter("ttcloudEvent"));
    }

    /**
     * 监听主题切换的广播类
     */
    private class TsdReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The new theme is read from TtCloudManager, not from the intent.
            int currentMode = TtCloudManager.getCurrentTheme();
            mView.changeTheme(currentMode);
        }
    }

    /**
     * 打开二级评论页面
     */
    public void onItemClick1(Comment oldComment) {
        // Passes the article and the tapped comment as extras to SecondCommentActivity. The cast
        // below requires the view's context to be an Activity, and the transition is set right
        // after startActivity so the page slides in from the bottom.
        Intent intent = new Intent();
        intent.setClass(mView.context(), SecondCommentActivity.class);
        intent.putExtra("extra_data_article", mArticle);
        intent.putExtra("extra_data_comment", oldComment);
        mView.context().startActivity(intent);

        ((Activity) mView.context()).overridePendingTransition(R.anim.tsd_comment_bottom_in, 0);
    }

    /**
     * 二级评论
     */
    public void onClickWriteCommentView2(int clickType) {
        // The click type is stored before the login check, so a later postComment uses it even
        // when the host took over.
        mClickType = clickType;
        if (!TalbeVan.newInstance().isLogin() && TtCloudManager.getReadNewsActivityListener() != null) {
            TtCloudManager.getReadNewsActivityListener().onComment(mArticle);
            return;
        }
    }

    public void getArticleInfo(String info) {
        LogUtil.i("NewsDetailPresenter", String.valueOf(info));
        // Fills an article only when none exists yet, as for a screen opened by URL: the JSON is
        // parsed into ArticleEntity and copied field by field, with mHtmlUrl as the view URL.
        if (mArticle != null)
            return;
        try {
            if (info != null) {
                ArticleEntity articleEntity = GsonUtil.GsonToBean(info, ArticleEntity.class);
                // An empty Article is assigned even when parsing yields null, so later calls
                // return early at the check above.
                mArticle = new Article();
                if (articleEntity != null) {
                    mArticle.setIid(articleEntity.getArticleId());
                    mArticle.setTitle(articleEntity.getTitle());
                    mArticle.setView_url(mHtmlUrl);
                    mArticle.setUp_count(articleEntity.getUpCount());
                    mView.showData(mArticle);
                }
            }
        } catch (Exception ex) {
            // Exceptions are only printed; a failure while parsing leaves mArticle null.
            ex.printStackTrace();
        }
    }

    /**
     * Falls back to a built-in host when the property is empty. Example: id "123" gives host +
     * "/view/v2/" + app id + "/article/123".
     */
    private String getUrl(String url) {
        // sdk appId 链接拼接
        String host = PropertiesUtil.load("baseUrlArticleInfo");
        if (TextUtils.isEmpty(host)) {
            host = "https://api.xuantoutiao.com";
        }
        return host + "/view/v2/" + TtCloudManager.getAppId() + "/article/" + url;
    }

    /**
     * 获取文章详情
     */
    public void getArticleInfoFromNet(String mid, int column_id) {
        // Nothing is requested for an empty id. On success mArticle is replaced by the loaded
        // article and the view is refreshed with it; on failure the local article stays.
        if (TextUtils.isEmpty(mid))
            return;
        Map params = HttpParamsManager.getParameters();
        params.put("mid", mid);
        params.put("column_id", column_id + "");

        mRepository.getArticleInfo(params, new TalbeVanDataSource.GetArticleCallback() {
            @Override
            public void onArticleLoaded(Article article, List<ImagePager> imagePagers) {
                mArticle = article;
                mView.upArticleSucce(mArticle);
            }

            @Override
            public void onDataNotAvailable() {
            }
        });
    }
}
