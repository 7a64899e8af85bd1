package ai.talbevan.ttcloud.sdk.banner.loader;

import android.content.Context;
import android.widget.ImageView;

/**
 * Puts one banner image into the page's ImageView; the banner calls it once per page.
 */
public abstract class ImageLoader {
    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
