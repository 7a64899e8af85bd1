/*
 * Holds one channel row while it is being edited: the fields copied from HomeBean.DataBean plus
 * its starting position.
 */
package ai.mychannel.android.phone.activity.edit;

/**
 * Content:频道编辑数据bean
 */

public class EditDataBean {
    /**
     * 1-based position in the incoming list; moves do not change it, and the server save uses list
     * position instead.
     */
    public int sortId;
    public int id;
    public String name;
    public String introduce;
    public String key;
    public String secret_key;
    /**
     * Not set by the constructor, so it starts false.
     */
    public  boolean isSelect;
    public EditDataBean(int sortId, int id, String name,String introduce,String key,String secret_key) {
        this.sortId = sortId;
        this.id = id;
        this.name = name;
        this.introduce = introduce;
        this.key = key;
        this.secret_key = secret_key;
    }

    @Override
    public String toString() {
        return "EditDataBean{" +
                "sortId=" + sortId +
                ", id=" + id +
                ", name='" + name + '\'' +
                ", introduce='" + introduce + '\'' +
                ", key='" + key + '\'' +
                ", secret_key='" + secret_key + '\'' +
                ", isSelect=" + isSelect +
                '}';
    }
}
