package ai.talbevan.ttcloud.sdk.domain;

/**
 * One header banner of a feed: url is the image, linkUrl the page a tap opens.
 */
public class Banner {

    private String title;
    private String url;
    private String linkUrl;
    private int linkType;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public void setLinkType(int linkType) {
        this.linkType = linkType;
    }
}
