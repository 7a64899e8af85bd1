/*
 * Connects ChannelTypeDetailsActivity to its layout. The constructor finds the title text,
 * recycler view and back image under a root view, fills the activity's two view fields and routes
 * back-image clicks to onViewClicked. unbind undoes this and may run only once.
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

public class ChannelTypeDetailsActivity_ViewBinding implements Unbinder {
  private ChannelTypeDetailsActivity target;

  private View backImageView;

  @UiThread
  public ChannelTypeDetailsActivity_ViewBinding(ChannelTypeDetailsActivity target) {
    // With no explicit root, views are looked up under the window's decor view, so setContentView
    // must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChannelTypeDetailsActivity_ViewBinding(final ChannelTypeDetailsActivity target,
      View source) {
    this.target = target;

    View view;
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
    target.channelTypeDetailsRecyclerView = Utils.findRequiredViewAsType(source, R.id.channel_type_details_recycler_view, "field 'channelTypeDetailsRecyclerView'", RecyclerView.class);
    // The back image is kept only so unbind can detach its listener; the debouncing listener drops
    // rapid repeat clicks.
    view = Utils.findRequiredView(source, R.id.back_image, "method 'onViewClicked'");
    backImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    ChannelTypeDetailsActivity target = this.target;
    // A second call finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleText = null;
    target.channelTypeDetailsRecyclerView = null;

    backImageView.setOnClickListener(null);
    backImageView = null;
  }
}
