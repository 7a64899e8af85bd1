/*
 * Wires the views of a LoginActivity's layout into the activity's fields. It sends taps on the
 * login button, the register and find-password links, and the two social login images to the
 * activity's single click(View) method. The constructor looks up each view by id under a root view
 * and casts it to its field's type. It keeps the clickable views in private fields so that unbind
 * can later detach their listeners and clear every field. Construction must happen after the
 * activity's content view is set, and unbind may run only once.
 */
package ai.mychannel.android.phone.activity;

import ai.mychannel.android.phone.R;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind and set to null there; a null value is how a second unbind is detected.
   */
  private LoginActivity target;

  private View view2131231203;

  private View view2131231369;

  private View view2131231010;

  private View view2131231214;

  private View view2131231208;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // The window's decor view is the search root, so any id anywhere in the activity's window can
    // be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails if the id is missing or the view is not an ImageView; the
    // quoted text names the field in that error.
    target.loginGuanbi = Utils.findRequiredViewAsType(source, R.id.login_guanbi, "field 'loginGuanbi'", ImageView.class);
    target.loginUsername = Utils.findRequiredViewAsType(source, R.id.login_username, "field 'loginUsername'", EditText.class);
    target.loginPassword = Utils.findRequiredViewAsType(source, R.id.login_password, "field 'loginPassword'", EditText.class);
    // Clickable views are first found as plain Views and then cast. This lets the same reference
    // be stored in the activity field and kept here for unbinding.
    view = Utils.findRequiredView(source, R.id.login_btn, "field 'loginBtn' and method 'click'");
    target.loginBtn = Utils.castView(view, R.id.login_btn, "field 'loginBtn'", TextView.class);
    view2131231203 = view;
    // All five views share target.click, so click must branch on v's id. The debouncing listener
    // ignores taps that follow too closely on one already accepted, so a quick double tap does not
    // log in twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.register_account, "field 'registerAccount' and method 'click'");
    target.registerAccount = Utils.castView(view, R.id.register_account, "field 'registerAccount'", TextView.class);
    view2131231369 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.find_password, "field 'findPassword' and method 'click'");
    target.findPassword = Utils.castView(view, R.id.find_password, "field 'findPassword'", TextView.class);
    view2131231010 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_wx, "field 'loginWx' and method 'click'");
    target.loginWx = Utils.castView(view, R.id.login_wx, "field 'loginWx'", ImageView.class);
    view2131231214 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_qq, "field 'loginQq' and method 'click'");
    target.loginQq = Utils.castView(view, R.id.login_qq, "field 'loginQq'", ImageView.class);
    view2131231208 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // The first call nulls target, so any later call throws here instead of touching cleared
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields lets the activity let go of its view references.
    target.loginGuanbi = null;
    target.loginUsername = null;
    target.loginPassword = null;
    target.loginBtn = null;
    target.registerAccount = null;
    target.findPassword = null;
    target.loginWx = null;
    target.loginQq = null;

    // The listeners are removed before the references are dropped. Otherwise the views would keep
    // anonymous listeners that still capture target.
    view2131231203.setOnClickListener(null);
    view2131231203 = null;
    view2131231369.setOnClickListener(null);
    view2131231369 = null;
    view2131231010.setOnClickListener(null);
    view2131231010 = null;
    view2131231214.setOnClickListener(null);
    view2131231214 = null;
    view2131231208.setOnClickListener(null);
    view2131231208 = null;
  }
}
