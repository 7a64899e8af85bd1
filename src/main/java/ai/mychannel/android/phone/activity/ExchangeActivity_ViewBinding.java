/*
 * Binds ExchangeActivity's recycler view and refresh layout, and wires its back button and
 * exchange-history text to onViewClicked. Both lookups and both click targets are required, so the
 * constructor throws if the activity's layout lacks any of them. unbind() nulls both view fields,
 * removes both click listeners and clears the target, so a second call throws.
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

public class ExchangeActivity_ViewBinding implements Unbinder {
  private ExchangeActivity target;

  private View view7f0b00be;

  private View view7f0b02d6;

  @UiThread
  public ExchangeActivity_ViewBinding(ExchangeActivity target) {
    // Searches the whole window, so it must run after the activity has set its content view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExchangeActivity_ViewBinding(final ExchangeActivity target, View source) {
    this.target = target;

    View view;
    target.exchangeRecyclerView = Utils.findRequiredViewAsType(source, R.id.exchange_recycler_view, "field 'exchangeRecyclerView'", RecyclerView.class);
    // The refresh layout goes through the same required-type check as the platform views; a view
    // of another class throws here.
    target.exchangeSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.exchange_smart_refresh_layout, "field 'exchangeSmartRefreshLayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.back_image, "method 'onViewClicked'");
    view7f0b00be = view;
    // Debouncing means a quick double tap on back, or on back and then history, runs the handler
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Shares onViewClicked with back; the activity picks the action by the clicked view's id.
    view = Utils.findRequiredView(source, R.id.right_exchange_history_text, "method 'onViewClicked'");
    view7f0b02d6 = view;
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
    ExchangeActivity target = this.target;
    // A repeat call throws here, because the target was nulled the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.exchangeRecyclerView = null;
    target.exchangeSmartRefreshLayout = null;

    // Listeners are detached before the references are dropped, since each listener holds the
    // activity.
    view7f0b00be.setOnClickListener(null);
    view7f0b00be = null;
    view7f0b02d6.setOnClickListener(null);
    view7f0b02d6 = null;
  }
}
