package ai.talbevan.ttcloud.sdk.model;

import java.io.Serializable;
import java.util.List;

/**
 * Ids of the articles this device has liked, cached in ACache under "pre_like_status".
 */
public class LikeStatusEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    private List<String> likes;

    public List<String> getLikes() {
        return likes;
    }

    public void setLikes(List<String> likes) {
        this.likes = likes;
    }
}
