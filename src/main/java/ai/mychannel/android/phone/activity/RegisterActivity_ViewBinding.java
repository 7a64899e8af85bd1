/*
 * Fills RegisterActivity's view fields from its layout and sends clicks on the send-code button,
 * password toggle, submit button and login link to its click method. Those four clickable views
 * are also kept here so that unbind can detach their listeners. unbind then nulls every field and
 * throws if run twice.
 */
package ai.mychannel.android.phone.activity;

import ai.mychannel.android.phone.R;
import ai.mychannel.android.phone.view.SendButton;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class RegisterActivity_ViewBinding implements Unbinder {
  private RegisterActivity target;

  /**
   * Each of these four fields keeps one clickable view, used only by unbind.
   */
  private View view2131231371;

  private View view2131231373;

  private View view2131231370;

  private View view2131230995;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // Uses the window's decor view as the search root, so setContentView must already have run, as
    // it has in onCreate.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    target.backImage = Utils.findRequiredViewAsType(source, R.id.back_image, "field 'backImage'", ImageView.class);
    target.toolbarLayout = Utils.findRequiredViewAsType(source, R.id.toolbar_layout, "field 'toolbarLayout'", RelativeLayout.class);
    target.registerPhoneNumber = Utils.findRequiredViewAsType(source, R.id.register_phone_number, "field 'registerPhoneNumber'", EditText.class);
    // For a view that is both a field and a click target, findRequiredView first checks that it
    // exists and castView then checks its type. The same view instance then gets the listener.
    target.registerCode = Utils.findRequiredViewAsType(source, R.id.register_code, "field 'registerCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.register_get_code, "field 'send_code' and method 'click'");
    target.send_code = Utils.castView(view, R.id.register_get_code, "field 'send_code'", SendButton.class);
    view2131231371 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.registerPassword = Utils.findRequiredViewAsType(source, R.id.register_password, "field 'registerPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.register_hidden_icon, "field 'registerHiddenIcon' and method 'click'");
    target.registerHiddenIcon = Utils.castView(view, R.id.register_hidden_icon, "field 'registerHiddenIcon'", ImageView.class);
    view2131231373 = view;
    // Debounced like the others, so a fast double tap on the toggle flips the password display
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.register_btn, "field 'registerBtn' and method 'click'");
    target.registerBtn = Utils.castView(view, R.id.register_btn, "field 'registerBtn'", TextView.class);
    view2131231370 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.existing_account, "field 'existingAccount' and method 'click'");
    target.existingAccount = Utils.castView(view, R.id.existing_account, "field 'existingAccount'", TextView.class);
    view2131230995 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.registerTitle = Utils.findRequiredViewAsType(source, R.id.register_title, "field 'registerTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first so that a second unbind throws instead of nulling an already
    // detached activity.
    this.target = null;

    target.backImage = null;
    target.toolbarLayout = null;
    target.registerPhoneNumber = null;
    target.registerCode = null;
    target.send_code = null;
    target.registerPassword = null;
    target.registerHiddenIcon = null;
    target.registerBtn = null;
    target.existingAccount = null;
    target.registerTitle = null;

    // Detaching the listeners stops the anonymous listeners from keeping the activity reachable
    // through these views after unbind.
    view2131231371.setOnClickListener(null);
    view2131231371 = null;
    view2131231373.setOnClickListener(null);
    view2131231373 = null;
    view2131231370.setOnClickListener(null);
    view2131231370 = null;
    view2131230995.setOnClickListener(null);
    view2131230995 = null;
  }
}
