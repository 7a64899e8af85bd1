/*
 * Binds the address-editing screen's views to EditAddressActivity and sends taps on six views to
 * its single onViewClicked handler. The constructor looks up four input fields by id and stores
 * them in the activity's fields. It then finds each clickable view, keeps it in its own field and
 * attaches a debouncing listener that passes the clicked View on. unbind() undoes both steps, so
 * the activity no longer holds views and the views no longer hold the activity; it may be called
 * only once.
 */
package ai.mychannel.android.phone.activity;

import ai.mychannel.android.phone.R;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class EditAddressActivity_ViewBinding implements Unbinder {
  /**
   * Set until unbind() runs; a null target is how unbind() knows the bindings are already gone.
   */
  private EditAddressActivity target;

  /**
   * Each clickable view is kept only so that unbind() can detach its listener later.
   */
  private View view7f0b00be;

  private View view7f0b04f8;

  private View view7f0b0071;

  private View view7f0b00bf;

  private View view7f0b00e8;

  private View view7f0b00c5;

  @UiThread
  public EditAddressActivity_ViewBinding(EditAddressActivity target) {
    // The lookup root is the whole window, so every bound id must already be inflated when this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditAddressActivity_ViewBinding(final EditAddressActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws, naming the quoted field, if the id is missing or the view is
    // of another class.
    target.nameEdit = Utils.findRequiredViewAsType(source, R.id.name_edit, "field 'nameEdit'", EditText.class);
    target.phoneEdit = Utils.findRequiredViewAsType(source, R.id.phone_edit, "field 'phoneEdit'", EditText.class);
    // addressEdit is typed as TextView, so an EditText in the layout also passes, because EditText
    // extends TextView.
    target.addressEdit = Utils.findRequiredViewAsType(source, R.id.address_edit, "field 'addressEdit'", TextView.class);
    target.detailAddressEdit = Utils.findRequiredViewAsType(source, R.id.detail_address_edit, "field 'detailAddressEdit'", EditText.class);
    // All six targets share one handler, which has to tell them apart by the id of the View passed
    // in.
    view = Utils.findRequiredView(source, R.id.back_image, "method 'onViewClicked'");
    view7f0b00be = view;
    // Debouncing means a rapid double tap runs the handler once rather than twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.name_layout, "method 'onViewClicked'");
    view7f0b04f8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.phone_layout, "method 'onViewClicked'");
    view7f0b0071 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.address_layout, "method 'onViewClicked'");
    view7f0b00bf = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.detail_address_layout, "method 'onViewClicked'");
    view7f0b00e8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.confirm_btn, "method 'onViewClicked'");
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
    EditAddressActivity target = this.target;
    // A second call throws here rather than failing later on the already-null view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the work below, so a repeat call always hits the check above.
    this.target = null;

    target.nameEdit = null;
    target.phoneEdit = null;
    target.addressEdit = null;
    target.detailAddressEdit = null;

    // Each listener captures the activity, so it is removed before the view reference is dropped;
    // otherwise the view would keep the activity reachable.
    view7f0b00be.setOnClickListener(null);
    view7f0b00be = null;
    view7f0b04f8.setOnClickListener(null);
    view7f0b04f8 = null;
    view7f0b0071.setOnClickListener(null);
    view7f0b0071 = null;
    view7f0b00bf.setOnClickListener(null);
    view7f0b00bf = null;
    view7f0b00e8.setOnClickListener(null);
    view7f0b00e8 = null;
    view7f0b00c5.setOnClickListener(null);
    view7f0b00c5 = null;
  }
}
