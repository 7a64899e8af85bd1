/*
 * Holds one user's id, nickname, avatar URL, name, sign and source id. Being Serializable, the
 * whole object can be stored and read back with Java serialization; uid is public, so it can be
 * read as a field or through getUid and setUid, both touching the same value.
 */
package ai.talbevan.ttcloud.sdk.domain;

import java.io.Serializable;

/**
 * The SDK user, cached in ACache under "user_info". uid is also read directly as a field.
 */
public class User implements Serializable {

    /**
     * A fixed version id lets stored copies still deserialize after compatible edits to the class;
     * changing it makes earlier serialized copies fail to read back.
     */
    private static final long serialVersionUID = 1L;

    public String uid;
    private String nick;
    private String avatar_url;
    private String name;
    private String sign;
    private String sourceId;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getAvatar_url() {
        return avatar_url;
    }

    public void setAvatar_url(String avatar_url) {
        this.avatar_url = avatar_url;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getSourceId() {
        return sourceId;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }
}
