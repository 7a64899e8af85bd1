/*
 * Extends LoadDataView with callbacks for an article detail screen: article content and data,
 * upArticleSucce and collect results, comments with a load type, post feedback, theme, web URL,
 * error state, bottom bar visibility, keyboard hiding, and video or audio layouts fed a media URL
 * with its cover.
 */
package ai.talbevan.ttcloud.sdk.view;

import ai.talbevan.ttcloud.sdk.domain.Article;
import ai.talbevan.ttcloud.sdk.domain.Comment;

import java.util.List;

/**
 * 新闻详情视图
 */

public interface TsdNewsDetailView extends LoadDataView {

    void showContent(Article article);

    void showData(Article article);

    void upArticleSucce(Article article);

    void loadCommentListSuccess(List<Comment> data, int loadType);

    void postCommentSuccess(Comment comment);

    void showPulishToast();

    void changeTheme(int themeType);

    void renderWebView(String url);

    void showErrorView();

    void hideBottomLayout();

    void showBottomLayout();

    void showCollectArticleSuccess(Article article);

    void showVideoLayout(String video_url, String video_cover);

    void showAudioLayout(String audio_url, String audio_cover);

    void hideKeyBoard();
}
