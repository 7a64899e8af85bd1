/*
 * Binds ExchangeSuccessActivity's title, image and number views by id. Clicks on back_image and
 * exchange_success_fingerprint go to onViewClicked, which tells them apart by view id. Both
 * clicked views are kept in fields so unbind can remove their listeners. unbind nulls the
 * activity's fields and this object's references, and it may run only once.
 */
package ai.mychannel.android.phone.activity;

import ai.mychannel.android.phone.R;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ExchangeSuccessActivity_ViewBinding implements Unbinder {
  private ExchangeSuccessActivity target;

  private View view7f08004f;

  private View view7f08010e;

  @UiThread
  public ExchangeSuccessActivity_ViewBinding(ExchangeSuccessActivity target) {
    // Uses the window's decor view as the root for every id lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExchangeSuccessActivity_ViewBinding(final ExchangeSuccessActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails when the id is missing or has another view type, and the quoted text names
    // the field.
    target.exchangeSuccessTitle = Utils.findRequiredViewAsType(source, R.id.exchange_success_title, "field 'exchangeSuccessTitle'", TextView.class);
    target.exchangeSuccessCode = Utils.findRequiredViewAsType(source, R.id.exchange_success_code, "field 'exchangeSuccessCode'", ImageView.class);
    target.exchangeSuccessYouhuimaNum = Utils.findRequiredViewAsType(source, R.id.exchange_success_youhuima_num, "field 'exchangeSuccessYouhuimaNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back_image, "method 'onViewClicked'");
    view7f08004f = view;
    // The debouncing listener drops repeated taps that arrive in quick succession, so one tap
    // starts at most one action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.exchange_success_fingerprint, "method 'onViewClicked'");
    view7f08010e = view;
    // Shares the handler with back_image; onViewClicked switches on the id of p0.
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
    ExchangeSuccessActivity target = this.target;
    // A second unbind throws, because target was set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.exchangeSuccessTitle = null;
    target.exchangeSuccessCode = null;
    target.exchangeSuccessYouhuimaNum = null;

    view7f08004f.setOnClickListener(null);
    view7f08004f = null;
    view7f08010e.setOnClickListener(null);
    view7f08010e = null;
  }
}
