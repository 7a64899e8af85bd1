/*
 * Extends LoadDataView with commands for a web reader page: like state and count, theme, page URL,
 * bottom bar visibility and four fixed text size steps.
 */
package ai.talbevan.ttcloud.sdk.view;

public interface TsdH5ReaderView extends LoadDataView {

    void hasLiked();

    void changeLikePress();

    void changeTheme(int themeType);

    void renderWebView(String url);

    void hideBottomLayout();

    void showBottomLayout();

    void renderLikes(int count);

    void setWebTextSizeSMALLER();

    void setWebTextSizeNORMAL();

    void setWebTextSizeLARGER();

    void setWebTextSizeLARGEST();
}
