/*
 * Plain Gson and Serializable record with accessors only. AllChannelBean, ChannelTypeDetailsBean
 * and DiscoverBean subclass it for their channel entries, so one channel can be handled the same
 * way whichever reply it came from. Missing ints read as 0 and missing strings as null.
 */
package ai.mychannel.android.phone.bean;

import java.io.Serializable;

/**
 * The channel record that api/v1/all, all_detail and find send alike, and that is stored as a
 * channel's JSON in the local channel table.
 */
public class ChannelRecord implements Serializable {

    private int id;
    private String key;
    private String name;
    private String secret_key;
    private String photo_url;
    /**
     * An int flag, so it reads as 0 when the reply leaves it out.
     */
    private int is_collection;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSecret_key() {
        return secret_key;
    }

    public void setSecret_key(String secret_key) {
        this.secret_key = secret_key;
    }

    public String getPhoto_url() {
        return photo_url;
    }

    public void setPhoto_url(String photo_url) {
        this.photo_url = photo_url;
    }

    public int getIs_collection() {
        return is_collection;
    }

    public void setIs_collection(int is_collection) {
        this.is_collection = is_collection;
    }
}
