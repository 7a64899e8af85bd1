package ai.talbevan.ttcloud.sdk.model;

import java.io.Serializable;

/**
 * Page options handed to the H5 reader in its extras.
 */
public class TalbeVanEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    private boolean hasShare;

    public boolean isHasShare() {
        return hasShare;
    }
}
