package ai.talbevan.ttcloud.sdk.domain;

/**
 * One picture page of a gallery: the image URL and its description.
 */
public class ImagePager {

    private String image;
    private String des;
    private String title;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
