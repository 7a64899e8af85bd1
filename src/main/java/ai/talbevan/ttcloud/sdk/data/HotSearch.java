/*
 * Holds a content string behind a getter and setter, plus a directly exposed public list of
 * strings.
 */
package ai.talbevan.ttcloud.sdk.data;

import java.util.ArrayList;

public class HotSearch {

    private String content;

    public ArrayList<String> data;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
