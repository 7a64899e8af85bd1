package ai.talbevan.ttcloud.sdk.util;

import com.bumptech.glide.Glide;
import ai.talbevan.ttcloud.sdk.banner.loader.ImageLoader;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

/**
 * Banner image loader that starts a Glide load and then also sets the image directly from the
 * path.
 */
public class BannerGlideImageloader extends ImageLoader {
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        //Glide 加载图片简单用法
        Glide.with(ContextHolder.getContext()).load(path).into(imageView);
        // The path is cast to String, so any other path type throws ClassCastException here.
        imageView.setImageURI(Uri.parse((String) path));
    }
}
