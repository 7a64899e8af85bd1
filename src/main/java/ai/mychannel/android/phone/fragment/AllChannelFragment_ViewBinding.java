/*
 * Implements the binder for AllChannelFragment: the constructor finds its two RecyclerViews in the
 * inflated view by id and assigns them to the fragment's fields, and unbind clears those fields.
 * One binder serves one bind/unbind cycle.
 */
package ai.mychannel.android.phone.fragment;

import ai.mychannel.android.phone.R;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class AllChannelFragment_ViewBinding implements Unbinder {
  private AllChannelFragment target;

  @UiThread
  public AllChannelFragment_ViewBinding(AllChannelFragment target, View source) {
    this.target = target;

    // Utils.findRequiredViewAsType throws if the id is absent from the layout or the view is not a
    // RecyclerView.
    target.allChannelTypeHorizontalRecyclerView = Utils.findRequiredViewAsType(source, R.id.all_channel_type_horizontal_recycler_view, "field 'allChannelTypeHorizontalRecyclerView'", RecyclerView.class);
    target.allChannelVerticalRecyclerView = Utils.findRequiredViewAsType(source, R.id.all_channel_vertical_recycler_view, "field 'allChannelVerticalRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AllChannelFragment target = this.target;
    // Clearing target marks the binder as used, so a second unbind fails here rather than silently
    // passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.allChannelTypeHorizontalRecyclerView = null;
    target.allChannelVerticalRecyclerView = null;
  }
}
