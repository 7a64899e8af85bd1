package ai.mychannel.android.phone.bean;

import java.util.List;

/**
 * One province, city or district of assets/area.txt, with the areas under it. Two areas are
 * equal when name and code are, so an area padded with its parent's copy equals that parent.
 */
public class AreaBean {

    private String name;
    private String code;
    private List<AreaBean> areas;

    public AreaBean() {
    }

    public AreaBean(String name, String code) {
        this.name = name;
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public List<AreaBean> getAreas() {
        return areas;
    }

    public void setAreas(List<AreaBean> areas) {
        this.areas = areas;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof AreaBean)) {
            return false;
        }
        AreaBean other = (AreaBean) o;
        return (name == null ? other.name == null : name.equals(other.name))
                && (code == null ? other.code == null : code.equals(other.code));
    }

    @Override
    public int hashCode() {
        return 31 * (name == null ? 0 : name.hashCode()) + (code == null ? 0 : code.hashCode());
    }

    /**
     * The text the address picker shows.
     */
    @Override
    public String toString() {
        return name;
    }
}
