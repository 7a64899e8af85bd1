/*
 * Assigns ExchangeCodeActivity's two images and three text views from the window's view tree, and
 * sends taps on the back image to the activity's no-argument onViewClicked. Each lookup is
 * required, so the constructor throws if the layout lacks an id or holds a view of another class.
 * unbind() nulls the five fields, detaches the back listener and clears the target; a second call
 * throws.
 */
package ai.mychannel.android.phone.activity;

import ai.mychannel.android.phone.R;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ExchangeCodeActivity_ViewBinding implements Unbinder {
  private ExchangeCodeActivity target;

  private View view7f0b00be;

  @UiThread
  public ExchangeCodeActivity_ViewBinding(ExchangeCodeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExchangeCodeActivity_ViewBinding(final ExchangeCodeActivity target, View source) {
    this.target = target;

    View view;
    // Each failed lookup names the quoted field, so a layout change shows up at bind time rather
    // than as a later NullPointerException in setData.
    target.exchangeCodeTopImg = Utils.findRequiredViewAsType(source, R.id.exchange_code_top_img, "field 'exchangeCodeTopImg'", ImageView.class);
    target.exchangeCodeTopTitleName = Utils.findRequiredViewAsType(source, R.id.exchange_code_top_title_name, "field 'exchangeCodeTopTitleName'", TextView.class);
    target.exchangeCodeTopChannelCoinNum = Utils.findRequiredViewAsType(source, R.id.exchange_code_top_channel_coin_num, "field 'exchangeCodeTopChannelCoinNum'", TextView.class);
    target.exchangeCodeTopTime = Utils.findRequiredViewAsType(source, R.id.exchange_code_top_time, "field 'exchangeCodeTopTime'", TextView.class);
    target.exchangeCodeImg = Utils.findRequiredViewAsType(source, R.id.exchange_code_img, "field 'exchangeCodeImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.back_image, "method 'onViewClicked'");
    view7f0b00be = view;
    // Debouncing means a rapid double tap on back calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked View is not passed on, because the handler takes no argument and serves a
        // single button.
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ExchangeCodeActivity target = this.target;
    // The null target shows that unbind() has already run, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.exchangeCodeTopImg = null;
    target.exchangeCodeTopTitleName = null;
    target.exchangeCodeTopChannelCoinNum = null;
    target.exchangeCodeTopTime = null;
    target.exchangeCodeImg = null;

    // The listener holds the activity, so it is removed before the view reference is dropped.
    view7f0b00be.setOnClickListener(null);
    view7f0b00be = null;
  }
}
