/*
 * Connects EditNickNameActivity's nickname field to the activity and wires its back and confirm
 * buttons to onViewClicked. Both clicks pass the clicked View, so the activity can switch on its
 * id. unbind() clears the field, detaches both listeners and drops the stored buttons; a second
 * call throws.
 */
package ai.mychannel.android.phone.activity;

import ai.mychannel.android.phone.R;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class EditNickNameActivity_ViewBinding implements Unbinder {
  private EditNickNameActivity target;

  private View view7f0b00be;

  private View view7f0b00c5;

  @UiThread
  public EditNickNameActivity_ViewBinding(EditNickNameActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditNickNameActivity_ViewBinding(final EditNickNameActivity target, View source) {
    this.target = target;

    View view;
    // Fails at bind time, naming editNickName, if the layout lacks this id or the view is not an
    // EditText.
    target.editNickName = Utils.findRequiredViewAsType(source, R.id.edit_nick_name, "field 'editNickName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.back_image, "method 'onViewClicked'");
    view7f0b00be = view;
    // The listener captures the final constructor parameter, not this.target, so clearing the
    // field alone would not release the activity; that is why unbind() also removes the listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'onViewClicked'");
    view7f0b00c5 = view;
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
    EditNickNameActivity target = this.target;
    // Guards against a double unbind, which would otherwise end in a NullPointerException on the
    // view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editNickName = null;

    view7f0b00be.setOnClickListener(null);
    view7f0b00be = null;
    view7f0b00c5.setOnClickListener(null);
    view7f0b00c5 = null;
  }
}
