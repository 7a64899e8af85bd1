package ai.talbevan.ttcloud.sdk.callback;

/**
 * Host listener handed to the news fragment; the fragment only keeps it.
 */
public interface OnDynamicViewListener {
}
