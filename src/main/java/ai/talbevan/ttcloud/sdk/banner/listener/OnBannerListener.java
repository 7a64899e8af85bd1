package ai.talbevan.ttcloud.sdk.banner.listener;

/**
 * Told which page of a {@link ai.talbevan.ttcloud.sdk.banner.Banner} was tapped.
 */
public interface OnBannerListener {
    /**
     * @param position index of the tapped page in the list given to setImages
     */
    void OnBannerClick(int position);
}
