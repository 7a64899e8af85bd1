/*
 * Binds ExchangeShopActivity's image and six text views by id and sends back_image clicks to the
 * no-argument onViewClicked. The clicked view is kept in view7f08004f so unbind can remove its
 * listener. unbind sets every bound field on the activity to null and drops this object's
 * references. It may run only once per binding, and a second call throws.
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

public class ExchangeShopActivity_ViewBinding implements Unbinder {
  private ExchangeShopActivity target;

  private View view7f08004f;

  @UiThread
  public ExchangeShopActivity_ViewBinding(ExchangeShopActivity target) {
    // Uses the window's decor view as the root for every id lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExchangeShopActivity_ViewBinding(final ExchangeShopActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails when the id is missing or has a different view type, and the quoted text
    // names the field in the error.
    target.exchangeShopTopImg = Utils.findRequiredViewAsType(source, R.id.exchange_shop_top_img, "field 'exchangeShopTopImg'", ImageView.class);
    target.exchangeShopTopTitleName = Utils.findRequiredViewAsType(source, R.id.exchange_shop_top_title_name, "field 'exchangeShopTopTitleName'", TextView.class);
    target.exchangeShopTopChannelCoinNum = Utils.findRequiredViewAsType(source, R.id.exchange_shop_top_channel_coin_num, "field 'exchangeShopTopChannelCoinNum'", TextView.class);
    target.exchangeShopTopTime = Utils.findRequiredViewAsType(source, R.id.exchange_shop_top_time, "field 'exchangeShopTopTime'", TextView.class);
    target.exchangeShopAddressName = Utils.findRequiredViewAsType(source, R.id.exchange_shop_address_name, "field 'exchangeShopAddressName'", TextView.class);
    target.exchangeShopAddressPhone = Utils.findRequiredViewAsType(source, R.id.exchange_shop_address_phone, "field 'exchangeShopAddressPhone'", TextView.class);
    target.exchangeShopAddressTv = Utils.findRequiredViewAsType(source, R.id.exchange_shop_address_tv, "field 'exchangeShopAddressTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back_image, "method 'onViewClicked'");
    view7f08004f = view;
    // The debouncing listener drops repeated taps that arrive in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The target method takes no argument, so the clicked view p0 is not passed on.
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ExchangeShopActivity target = this.target;
    // target is null after the first unbind, so a repeated call stops here with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields drops its references to the views once the bindings are
    // cleared.
    target.exchangeShopTopImg = null;
    target.exchangeShopTopTitleName = null;
    target.exchangeShopTopChannelCoinNum = null;
    target.exchangeShopTopTime = null;
    target.exchangeShopAddressName = null;
    target.exchangeShopAddressPhone = null;
    target.exchangeShopAddressTv = null;

    // The listener is removed so the view no longer holds this anonymous listener, which refers
    // back to the activity.
    view7f08004f.setOnClickListener(null);
    view7f08004f = null;
  }
}
