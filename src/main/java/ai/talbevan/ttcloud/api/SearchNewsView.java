/*
 * Toolbar settings for the search screen, passed to SearchNewsActivityListener.
 */
package ai.talbevan.ttcloud.api;

public interface SearchNewsView {
    void setToolBarNavigationIcon(int navigationRes);

    void setToolBarBackgroundColor(int toolBarBackgroundRes);
}
