/*
 * Binds QunFaActivity's QR image view and sends clicks on the back and save views to its
 * onViewClicked. It keeps those two views so unbind can detach their listeners. Construction fails
 * fast on a missing or mistyped view, and unbind clears everything but throws if called twice.
 */
package ai.mychannel.android.phone.activity;

import ai.mychannel.android.phone.R;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class QunFaActivity_ViewBinding implements Unbinder {
  private QunFaActivity target;

  /**
   * Kept only so that unbind can remove the back view's listener.
   */
  private View view2131230799;

  private View view2131231335;

  @UiThread
  public QunFaActivity_ViewBinding(QunFaActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QunFaActivity_ViewBinding(final QunFaActivity target, View source) {
    this.target = target;

    View view;
    target.mdmContentCode = Utils.findRequiredViewAsType(source, R.id.qunfa_content_code, "field 'mdmContentCode'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.back_image, "method 'onViewClicked'");
    view2131230799 = view;
    // The debouncing listener ignores further clicks until it re-enables itself, so a fast double
    // tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.qunfa_save_btn, "method 'onViewClicked'");
    view2131231335 = view;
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
    QunFaActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mdmContentCode = null;

    // Removing the listeners means the views no longer reach the activity through them after
    // unbind.
    view2131230799.setOnClickListener(null);
    view2131230799 = null;
    view2131231335.setOnClickListener(null);
    view2131231335 = null;
  }
}
