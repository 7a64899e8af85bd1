package ai.talbevan.ttcloud.sdk.model;

/**
 * Article info the article page hands over as JSON through window.talbevan.getArticleInfo.
 */
public class ArticleEntity {

    private String articleId;
    private String title;
    private int upCount;

    public String getArticleId() {
        return articleId;
    }

    public String getTitle() {
        return title;
    }

    public int getUpCount() {
        return upCount;
    }
}
