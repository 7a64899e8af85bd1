/*
 * Binds SettingsActivity's three switches and four text views by id and sends clicks on the back
 * image, the setting rows and the logout button to onViewClicked, in the order of its @OnClick.
 * The switches get no click listener here; initListener sets their own. The clicked views are
 * kept so unbind can remove their listeners; unbind nulls the activity's fields and may run only
 * once.
 */
package ai.mychannel.android.phone.activity;

import ai.mychannel.android.phone.R;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * ButterKnife creates this class when it binds the activity. Every lookup is required, so a layout
 * missing any of these ids throws at bind time with the field or method name in the message.
 */
public class SettingsActivity_ViewBinding implements Unbinder {
  private SettingsActivity target;

  /**
   * Each of these view fields holds a clicked view only so that unbind can detach its listener.
   */
  private View viewBackImage;

  private View viewClearCacheLayout;

  private View viewFeedbackLayout;

  private View viewAboutUsLayout;

  private View viewVersionLayout;

  private View viewLoginOutBtn;

  private View viewPhoneBindLayout;

  private View viewWechatBindLayout;

  private View viewQqBindLayout;

  @UiThread
  public SettingsActivity_ViewBinding(SettingsActivity target) {
    // The window's decor view is used as the root so the ids are searched across the whole of the
    // activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingsActivity_ViewBinding(final SettingsActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType also checks the class, so a layout that puts a different widget under
    // this id fails here rather than at first use.
    target.nightModeSwitch = Utils.findRequiredViewAsType(source, R.id.night_mode_switch, "field 'nightModeSwitch'", Switch.class);
    target.wechatBindSwitch = Utils.findRequiredViewAsType(source, R.id.wechat_bind_switch, "field 'wechatBindSwitch'", Switch.class);
    target.cacheText = Utils.findRequiredViewAsType(source, R.id.cache_text, "field 'cacheText'", TextView.class);
    // The logout button is both a field and a click target, so it is looked up once and then cast,
    // and the same view serves both bindings.
    view = Utils.findRequiredView(source, R.id.login_out_btn, "field 'loginOutBtn' and method 'onViewClicked'");
    target.loginOutBtn = Utils.castView(view, R.id.login_out_btn, "field 'loginOutBtn'", TextView.class);
    viewLoginOutBtn = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier debounced click is
    // still being handled, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on so onViewClicked can switch on its id.
        target.onViewClicked(p0);
      }
    });
    target.phoneBindNum = Utils.findRequiredViewAsType(source, R.id.phone_bind_num, "field 'phoneBindNum'", TextView.class);
    target.versionNum = Utils.findRequiredViewAsType(source, R.id.version_num, "field 'versionNum'", TextView.class);
    target.qqBindSwitch = Utils.findRequiredViewAsType(source, R.id.qq_bind_switch, "field 'qqBindSwitch'", Switch.class);
    // The remaining rows are click targets only, and the activity holds no field for them.
    view = Utils.findRequiredView(source, R.id.back_image, "method 'onViewClicked'");
    viewBackImage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.clear_cache_layout, "method 'onViewClicked'");
    viewClearCacheLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.feedback_layout, "method 'onViewClicked'");
    viewFeedbackLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.about_us_layout, "method 'onViewClicked'");
    viewAboutUsLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The @OnClick writes this id and the last two as raw numbers.
    view = Utils.findRequiredView(source, R.id.version_layout, "method 'onViewClicked'");
    viewVersionLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.phone_bind_layout, "method 'onViewClicked'");
    viewPhoneBindLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.wechat_bind_layout, "method 'onViewClicked'");
    viewWechatBindLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.qq_bind_layout, "method 'onViewClicked'");
    viewQqBindLayout = view;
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
    // The target is read into a local first so the activity's fields can still be cleared after
    // this.target is set to null.
    SettingsActivity target = this.target;
    // A second unbind finds target null and throws, so unbind may be called only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the activity's view fields are null, and any use of them throws
    // NullPointerException.
    target.nightModeSwitch = null;
    target.wechatBindSwitch = null;
    target.cacheText = null;
    target.loginOutBtn = null;
    target.phoneBindNum = null;
    target.versionNum = null;
    target.qqBindSwitch = null;

    // Removing the listeners means the views no longer reach the activity through their click
    // callbacks.
    viewLoginOutBtn.setOnClickListener(null);
    viewLoginOutBtn = null;
    viewBackImage.setOnClickListener(null);
    viewBackImage = null;
    viewClearCacheLayout.setOnClickListener(null);
    viewClearCacheLayout = null;
    viewFeedbackLayout.setOnClickListener(null);
    viewFeedbackLayout = null;
    viewAboutUsLayout.setOnClickListener(null);
    viewAboutUsLayout = null;
    viewVersionLayout.setOnClickListener(null);
    viewVersionLayout = null;
    viewPhoneBindLayout.setOnClickListener(null);
    viewPhoneBindLayout = null;
    viewWechatBindLayout.setOnClickListener(null);
    viewWechatBindLayout = null;
    viewQqBindLayout.setOnClickListener(null);
    viewQqBindLayout = null;
  }
}
