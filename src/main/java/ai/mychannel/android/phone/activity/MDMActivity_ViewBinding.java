/*
 * Binds MDMActivity's QR image view and sends debounced taps on the back image to onViewClicked.
 * The back view has no field in the activity; it is kept here only so unbind can clear its
 * listener.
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

public class MDMActivity_ViewBinding implements Unbinder {
  private MDMActivity target;

  private View view2131230799;

  @UiThread
  public MDMActivity_ViewBinding(MDMActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MDMActivity_ViewBinding(final MDMActivity target, View source) {
    this.target = target;

    View view;
    target.mdmContentCode = Utils.findRequiredViewAsType(source, R.id.mdm_content_code, "field 'mdmContentCode'", ImageView.class);
    // Only a method is bound to this id, so the view is neither cast nor stored on the activity.
    view = Utils.findRequiredView(source, R.id.back_image, "method 'onViewClicked'");
    view2131230799 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MDMActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mdmContentCode = null;

    // Removing the listener drops the captured target reference before the view reference is
    // cleared.
    view2131230799.setOnClickListener(null);
    view2131230799 = null;
  }
}
