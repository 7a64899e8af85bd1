/*
 * Binds ExchangeHistoryActivity's list and refresh layout by id and sends back_image clicks to
 * onViewClicked. The clicked view is kept so unbind can remove its listener. unbind clears the
 * activity's fields and this object's references, and it may run only once.
 */
package ai.mychannel.android.phone.activity;

import ai.mychannel.android.phone.R;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ExchangeHistoryActivity_ViewBinding implements Unbinder {
  private ExchangeHistoryActivity target;

  private View view7f08004f;

  @UiThread
  public ExchangeHistoryActivity_ViewBinding(ExchangeHistoryActivity target) {
    // Uses the window's decor view as the root for every id lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExchangeHistoryActivity_ViewBinding(final ExchangeHistoryActivity target, View source) {
    this.target = target;

    View view;
    target.exchangeRecyclerView = Utils.findRequiredViewAsType(source, R.id.exchange_recycler_view, "field 'exchangeRecyclerView'", RecyclerView.class);
    // The lookup fails when the id is missing or is not a SmartRefreshLayout, and the quoted text
    // names the field.
    target.exchangeSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.exchange_smart_refresh_layout, "field 'exchangeSmartRefreshLayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.back_image, "method 'onViewClicked'");
    view7f08004f = view;
    // The debouncing listener keeps quick repeated taps from finishing the screen more than once.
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
    ExchangeHistoryActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.exchangeRecyclerView = null;
    target.exchangeSmartRefreshLayout = null;

    view7f08004f.setOnClickListener(null);
    view7f08004f = null;
  }
}
