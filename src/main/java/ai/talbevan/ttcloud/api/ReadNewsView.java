/*
 * Toolbar and action-button settings for the article detail screen, handed out through
 * ReadNewsActivityListener.getReadNewsView.
 */
package ai.talbevan.ttcloud.api;

public interface ReadNewsView extends NewsDetailView{

    void setToolBarBackgroundResource(int backgroundRes);

    void setToolBarNavigationIcon(int navigationRes);

    void setToolBarInflateMenu(int MenuRes);

    void setToolBarTitleColor(int color);

    /**
     * Redeclares the inherited NewsDetailView method with the same signature, so one
     * implementation serves both types.
     */
    void setToolBarBackgroundColor(int toolBarBackgroundRes);

    void setShareImageRes(int shareImageRes);

    void setLikeImageRes(int normal,int select);

    void hideShareView();

    void hideUpView();

    void hideMoreView();

    void hideCommentFunction();

    void hideCollectView();

    void hideRightView();

    void hideComment();

}
