package ai.talbevan.ttcloud.sdk.widget;

import ai.talbevan.ttcloud.sdk.domain.Comment;

/**
 * Holds the publish callback shared by the comment input dialogs.
 */
public class InputDailog {

    public interface OnClickListener {
        /**
         * @param comment the comment being replied to, or null for a comment on the article
         * @param content the text typed
         */
        void onPublishClick(Comment comment, String content);
    }
}
