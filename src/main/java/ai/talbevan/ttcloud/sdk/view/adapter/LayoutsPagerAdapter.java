/*
 * Drives a pager of zoomable images, where each page is a GestureFrameLayout holding an image and
 * a caption taken from an ImagePager. onCreateViewHolder inflates a page, lets its gesture
 * controller work together with the ViewPager, and gives each new layout to the optional
 * SettingsController once. onBindViewHolder then fills the caption and image for a position. The
 * list is held by reference, so getCount reads its current size.
 */
package ai.talbevan.ttcloud.sdk.view.adapter;

import com.alexvasilkov.gestures.commons.RecyclePagerAdapter;
import com.alexvasilkov.gestures.views.GestureFrameLayout;
import com.alexvasilkov.gestures.views.interfaces.GestureView;
import com.bumptech.glide.Glide;
import ai.talbevan.ttcloud.sdk.domain.ImagePager;
import ai.mychannel.android.phone.R;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

public class LayoutsPagerAdapter extends RecyclePagerAdapter<LayoutsPagerAdapter.ViewHolder> {

    private final SettingsController mController;
    private final ViewPager mViewPager;
    private final List<ImagePager> mData;
    private Context mContext;

    public LayoutsPagerAdapter(Context context, ViewPager viewPager, List<ImagePager> data, SettingsController controller) {
        mContext = context;
        mViewPager = viewPager;
        mData = data;
        mController = controller;
    }

    @Override
    public int getCount() {
        // The data list must not be null, as its size is read with no check.
        return mData.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup) {
        final ViewHolder holder = new ViewHolder(viewGroup);

        // Lets a zoomed image take horizontal drags for panning before the ViewPager turns the
        // page.
        holder.layout.getController().enableScrollInViewPager(mViewPager);

        // The controller is optional; with null, every layout keeps its default gesture settings.
        if (mController != null) {
            mController.apply(holder.layout);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {

            ImagePager entity = mData.get(i);
            String pic_url = entity.getImage();
            viewHolder.title.setText(entity.getDes());

        Glide.with(mContext)
                .load(pic_url)
                .into(viewHolder.image);
    }

    static class ViewHolder extends RecyclePagerAdapter.ViewHolder {

        final GestureFrameLayout layout;
        final ImageView image;
        final TextView title;

        ViewHolder(ViewGroup parent) {
            // No root is given, so the page is inflated without a parent's layout params; the
            // pager adds it itself.
            super(View.inflate(parent.getContext(), R.layout.tsd_layout_pager_item, null));

            layout = itemView.findViewById(R.id.frame_item_layout);
            image = layout.findViewById(R.id.frame_item_image);
            title = layout.findViewById(R.id.frame_item_title);
        }
    }

    /**
     * Hook for setting up each page's gesture view when its holder is made, not on every bind.
     */
    public interface SettingsController {
        void apply(@NonNull GestureView view);
    }
}
