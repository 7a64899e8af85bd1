/*
 * Sends back_image clicks of ExchangeSuccessFaHuoActivity to its no-argument onViewClicked. The
 * activity has no bound fields. The clicked view is kept in view7f08004f so unbind can remove its
 * listener; unbind may run only once.
 */
package ai.mychannel.android.phone.activity;

import ai.mychannel.android.phone.R;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ExchangeSuccessFaHuoActivity_ViewBinding implements Unbinder {
  private ExchangeSuccessFaHuoActivity target;

  private View view7f08004f;

  @UiThread
  public ExchangeSuccessFaHuoActivity_ViewBinding(ExchangeSuccessFaHuoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExchangeSuccessFaHuoActivity_ViewBinding(final ExchangeSuccessFaHuoActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back_image, "method 'onViewClicked'");
    view7f08004f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The target method takes no argument.
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view7f08004f.setOnClickListener(null);
    view7f08004f = null;
  }
}
