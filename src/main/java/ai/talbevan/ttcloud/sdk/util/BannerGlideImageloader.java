package ai.talbevan.ttcloud.sdk.util;

import com.bumptech.glide.Glide;
import ai.talbevan.ttcloud.sdk.banner.loader.ImageLoader;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

/**
 * Banner image loader that sets the image directly from a String path and then starts a Glide
 * load.
 */
public class BannerGlideImageloader extends ImageLoader {
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        // Only a String path is set directly, before the Glide load so that Glide's result wins.
        if (path instanceof String) {
            imageView.setImageURI(Uri.parse((String) path));
        }
        //Glide 加载图片简单用法
        Glide.with(ContextHolder.getContext()).load(path).into(imageView);
    }
}
