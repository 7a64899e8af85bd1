/*
 * Loads an image URL into an ImageView through Glide, using one of three fixed option sets: a
 * circular avatar, a general image or a video cover. Each method builds its RequestOptions and
 * starts the load at once. The placeholder drawable shows while loading, and the same drawable
 * shows if the load fails.
 */
package ai.talbevan.ttcloud.sdk.util;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import ai.mychannel.android.phone.R;

import android.content.Context;
import android.widget.ImageView;

public class GlideUtils {

    /**
     * 加載圓形清晰圖片
     *
     * @param context context
     * @param model   url
     * @param target  view
     */
    public static void loadRound(Context context, String model, ImageView target) {

        // centerCrop runs before circleCrop, so the image is first cropped to fill the view and
        // then clipped to a circle.
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.tsd_ic_circle_default)
                .error(R.drawable.tsd_ic_circle_default)
                .centerCrop()
                .circleCrop();

        Glide.with(context)
                .load(model)
                .apply(options)
                .into(target);
    }

    public static void load(Context context, String model, ImageView target) {

        // AUTOMATIC disk caching, memory cache on and HIGH priority; loadVideo uses the same
        // settings with only a different placeholder.
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .placeholder(R.drawable.tsd_all_place)
                .error(R.drawable.tsd_all_place)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .skipMemoryCache(false)
                .priority(Priority.HIGH);

        Glide.with(context)
                .load(model)
                .apply(options)
                .into(target);
    }

    public static void loadVideo(Context context, String model, ImageView target) {

        RequestOptions options = new RequestOptions()
                .centerCrop()
                .placeholder(R.drawable.tsd_shape_video_place)
                .error(R.drawable.tsd_shape_video_place)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .skipMemoryCache(false)
                .priority(Priority.HIGH);

        Glide.with(context)
                .load(model)
                .apply(options)
                .into(target);
    }

}
