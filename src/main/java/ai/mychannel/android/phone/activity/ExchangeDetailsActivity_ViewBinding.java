/*
 * Binds ExchangeDetailsActivity's views and click handlers by id and undoes the binding. The
 * constructor fills the activity's title, WebView and progress bar fields, and sends clicks on
 * back_image and exchange_btn to onViewClicked through debouncing listeners. The two clicked views
 * are kept in fields so unbind can remove their listeners. unbind clears both the activity's
 * fields and this object's references, and it may run only once per binding.
 */
package ai.mychannel.android.phone.activity;

import ai.mychannel.android.phone.R;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ExchangeDetailsActivity_ViewBinding implements Unbinder {
  private ExchangeDetailsActivity target;

  private View view7f08004f;

  private View view7f0800e8;

  @UiThread
  public ExchangeDetailsActivity_ViewBinding(ExchangeDetailsActivity target) {
    // Uses the window's decor view as the root for every id lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExchangeDetailsActivity_ViewBinding(final ExchangeDetailsActivity target, View source) {
    this.target = target;

    View view;
    // The lookup fails when the id is missing or has another type, and the quoted text names the
    // field in that error.
    target.exchangeDetailsTitle = Utils.findRequiredViewAsType(source, R.id.exchange_details_title, "field 'exchangeDetailsTitle'", TextView.class);
    target.exchangeDetailsWebview = Utils.findRequiredViewAsType(source, R.id.exchange_details_webview, "field 'exchangeDetailsWebview'", WebView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_view, "field 'progressBar'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.back_image, "method 'onViewClicked'");
    view7f08004f = view;
    // The debouncing listener drops repeated clicks that arrive in quick succession, so one tap
    // reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.exchange_btn, "method 'onViewClicked'");
    view7f0800e8 = view;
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
    ExchangeDetailsActivity target = this.target;
    // target is nulled by the first unbind, so a second call throws here instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.exchangeDetailsTitle = null;
    target.exchangeDetailsWebview = null;
    target.progressBar = null;

    view7f08004f.setOnClickListener(null);
    view7f08004f = null;
    view7f0800e8.setOnClickListener(null);
    view7f0800e8 = null;
  }
}
