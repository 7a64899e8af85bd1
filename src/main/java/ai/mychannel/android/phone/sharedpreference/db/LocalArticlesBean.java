/*
 * Plain holder of one stored article row: the channel's key and name, an item id and the article
 * itself as JSON text. Readers parse that text back to the item type.
 */
package ai.mychannel.android.phone.sharedpreference.db;

/**
 * One row of local_articles: an article a guest collected.
 */
public class LocalArticlesBean {

    /**
     * Stored with the article, so a row carries its channel's key and name on its own.
     */
    private String channelKey;
    private String channelName;
    private String iid;
    /**
     * The article: the JSON of an ArticleJsonBean.DataBean.ItemsBean.
     */
    private String article;

    public String getChannelKey() {
        return channelKey;
    }

    public void setChannelKey(String channelKey) {
        this.channelKey = channelKey;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public String getIid() {
        return iid;
    }

    public void setIid(String iid) {
        this.iid = iid;
    }

    public String getArticle() {
        return article;
    }

    public void setArticle(String article) {
        this.article = article;
    }
}
