/*
 * Connects CollectArticlesChannelActivity's views and click handlers to a root view, and releases
 * them again in unbind. The one-argument constructor uses the window's decor view as that root.
 * The two-argument one fills the recycler view and title fields and routes the back and right
 * icons to onViewClicked through debouncing listeners, keeping each clicked view so unbind can
 * detach its listener.
 */
package ai.mychannel.android.phone.activity;

import ai.mychannel.android.phone.R;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class CollectArticlesChannelActivity_ViewBinding implements Unbinder {
    private CollectArticlesChannelActivity target;

    private View view7f08004f;
    private View view7f08029b;

    @UiThread
    public CollectArticlesChannelActivity_ViewBinding(CollectArticlesChannelActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CollectArticlesChannelActivity_ViewBinding(final CollectArticlesChannelActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails when the id is missing from the layout or has another type;
        // the quoted text names the field in that error.
        target.collectArticlesChannelRecyclerView = Utils.findRequiredViewAsType(source, R.id.collect_articles_channel_recycler_view, "field 'collectArticlesChannelRecyclerView'", RecyclerView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.back_image, "method 'onViewClicked'");
        view7f08004f = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.right_image, "method 'onViewClicked'");
        view7f08029b = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CollectArticlesChannelActivity target = this.target;
        // unbind may run once. Clearing target first makes a second call throw instead of touching
        // the activity again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.collectArticlesChannelRecyclerView = null;
        target.title = null;

        // Removing the listeners drops their references to the activity, so the views no longer
        // call back into it after unbinding.
        view7f08004f.setOnClickListener(null);
        view7f08004f = null;
        view7f08029b.setOnClickListener(null);
        view7f08029b = null;
    }
}
