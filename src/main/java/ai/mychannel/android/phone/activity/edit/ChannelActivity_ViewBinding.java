/*
 * Wires ChannelActivity to its layout by looking up the grid RecyclerView and three clickable
 * views by id. Clicks on all three are routed to the single onViewClicked handler, which tells
 * them apart by view id. The click views are kept in fields only so unbind can detach their
 * listeners later.
 */
package ai.mychannel.android.phone.activity.edit;

import ai.mychannel.android.phone.R;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ChannelActivity_ViewBinding implements Unbinder {
  private ChannelActivity target;

  private View view2131230799;

  private View view2131231260;

  private View view2131231261;

  @UiThread
  public ChannelActivity_ViewBinding(ChannelActivity target) {
    // Without an explicit root, lookups search the activity's whole window through its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChannelActivity_ViewBinding(final ChannelActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.edit_recycler_view, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.back_image, "method 'onViewClicked'");
    view2131230799 = view;
    // DebouncingOnClickListener ignores clicks that arrive before the main thread re-enables it
    // after a handled click, so near-simultaneous taps on these views run onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_category_finish_text, "method 'onViewClicked'");
    view2131231260 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_category_more_channel_text, "method 'onViewClicked'");
    view2131231261 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChannelActivity target = this.target;
    // A second unbind throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;

    // Detaching each listener drops its reference to the activity.
    view2131230799.setOnClickListener(null);
    view2131230799 = null;
    view2131231260.setOnClickListener(null);
    view2131231260 = null;
    view2131231261.setOnClickListener(null);
    view2131231261 = null;
  }
}
