package ai.talbevan.ttcloud.sdk.domain;

import java.io.Serializable;

/**
 * One news column (a tab) from the column config. Two configs are equal when their ids match, so
 * a freshly mapped config can be looked up in an existing list.
 */
public class Config implements Serializable {

    private static final long serialVersionUID = 1L;

    private int id;
    private String title;
    /**
     * 1 = recommended feed, 2 = time feed.
     */
    private int order;
    private int listStyle;
    private int type;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public int getListStyle() {
        return listStyle;
    }

    public void setListStyle(int listStyle) {
        this.listStyle = listStyle;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Config)) return false;
        return id == ((Config) o).id;
    }

    @Override
    public int hashCode() {
        return id;
    }
}
