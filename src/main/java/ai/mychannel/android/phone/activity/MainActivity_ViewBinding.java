/*
 * Binds MainActivity's bottom radio menu, the layouts around it and the content frame into the
 * activity's fields, and clears them again. The constructor looks up each view under a root view
 * and throws if one is missing or has the wrong type. unbind nulls the same fields and may run
 * only once for each binding.
 */
package ai.mychannel.android.phone.activity;

import ai.mychannel.android.phone.R;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled. unbind sets this to null, which is how a second unbind call
   * is detected.
   */
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // The one-argument form searches the whole window through the decor view, so it must run after
    // the activity's content view has been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // Each lookup throws, naming the quoted field, if the id is absent or the view has another
    // class. A layout change that drops or retypes one of these views therefore fails at bind
    // time, not later.
    target.rbMychannel = Utils.findRequiredViewAsType(source, R.id.rb_mychannel, "field 'rbMychannel'", RadioButton.class);
    target.rbAllchannel = Utils.findRequiredViewAsType(source, R.id.rb_allchannel, "field 'rbAllchannel'", RadioButton.class);
    target.rbDiscover = Utils.findRequiredViewAsType(source, R.id.rb_discover, "field 'rbDiscover'", RadioButton.class);
    target.rbMine = Utils.findRequiredViewAsType(source, R.id.rb_mine, "field 'rbMine'", RadioButton.class);
    target.mainRgMenu = Utils.findRequiredViewAsType(source, R.id.main_rg_menu, "field 'mainRgMenu'", RadioGroup.class);
    target.bottom = Utils.findRequiredViewAsType(source, R.id.bottom, "field 'bottom'", LinearLayout.class);
    target.mainFrame = Utils.findRequiredViewAsType(source, R.id.main_frame, "field 'mainFrame'", FrameLayout.class);
    target.activityMain = Utils.findRequiredViewAsType(source, R.id.activity_main, "field 'activityMain'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that a repeated call hits the exception above instead of
    // nulling the fields again.
    this.target = null;

    target.rbMychannel = null;
    target.rbAllchannel = null;
    target.rbDiscover = null;
    target.rbMine = null;
    target.mainRgMenu = null;
    target.bottom = null;
    target.mainFrame = null;
    target.activityMain = null;
  }
}
