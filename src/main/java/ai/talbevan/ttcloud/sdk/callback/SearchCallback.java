package ai.talbevan.ttcloud.sdk.callback;

/**
 * Told when a hot word or a history row is tapped, so the host runs the search.
 */
public interface SearchCallback {
    void onItemClick(String keyword);
}
