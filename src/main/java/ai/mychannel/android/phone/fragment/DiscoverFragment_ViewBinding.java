/*
 * Wires DiscoverFragment to its layout. The constructor looks up four required views by id and
 * stores them in the fragment's fields. It then attaches debouncing click listeners to
 * discover_everybody_watch and discover_huan_yi_pi, both of which forward to onViewClicked. unbind
 * reverses all of this and may run only once.
 */
package ai.mychannel.android.phone.fragment;

import ai.mychannel.android.phone.R;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class DiscoverFragment_ViewBinding implements Unbinder {
  private DiscoverFragment target;

  /**
   * Both clickable views are held so unbind can detach their listeners.
   */
  private View view2131230926;

  private View view2131230927;

  @UiThread
  public DiscoverFragment_ViewBinding(final DiscoverFragment target, View source) {
    this.target = target;

    View view;
    // A required lookup fails instead of leaving the field null when the id is missing from the
    // layout or has the wrong type.
    target.discoverTopRecyclerView = Utils.findRequiredViewAsType(source, R.id.discover_top_recycler_view, "field 'discoverTopRecyclerView'", RecyclerView.class);
    target.discoverBottomRecyclerView = Utils.findRequiredViewAsType(source, R.id.discover_bottom_recycler_view, "field 'discoverBottomRecyclerView'", RecyclerView.class);
    target.discoverSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.discover_smart_refresh_layout, "field 'discoverSmartRefreshLayout'", SmartRefreshLayout.class);
    target.discoverTop = Utils.findRequiredViewAsType(source, R.id.discover_top, "field 'discoverTop'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.discover_everybody_watch, "method 'onViewClicked'");
    view2131230926 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.discover_huan_yi_pi, "method 'onViewClicked'");
    view2131230927 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DiscoverFragment target = this.target;
    // A second unbind throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling discoverTop is what stops late network replies from updating views.
    target.discoverTopRecyclerView = null;
    target.discoverBottomRecyclerView = null;
    target.discoverSmartRefreshLayout = null;
    target.discoverTop = null;

    view2131230926.setOnClickListener(null);
    view2131230926 = null;
    view2131230927.setOnClickListener(null);
    view2131230927 = null;
  }
}
