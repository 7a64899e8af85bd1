package ai.talbevan.ttcloud.sdk.model;

import java.io.Serializable;
import java.util.List;

/**
 * Search words, newest first, cached in ACache under this class's simple name.
 */
public class SearchHistoryEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    private List<String> list;

    public List<String> getList() {
        return list;
    }

    public void setList(List<String> list) {
        this.list = list;
    }
}
