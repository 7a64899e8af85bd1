/*
 * Connects MineFragment to its inflated layout. The constructor looks up nine views by id and
 * stores them in the fragment's fields, then finds six row layouts and gives each a debounced
 * click listener that forwards the tapped view to onViewClicked. The row views are kept in fields
 * so unbind can detach their listeners. unbind may run once; it nulls the fragment's view fields
 * and the row references, and the fragment's mineUserImg checks then keep late callbacks from
 * drawing.
 */
package ai.mychannel.android.phone.fragment;

import ai.mychannel.android.phone.R;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind; a null target marks the bindings as already released.
   */
  private MineFragment target;

  /**
   * Kept only so unbind can remove the listener from this row.
   */
  private View view2131231645;

  private View view2131231241;

  private View view2131231245;

  private View view2131231236;

  private View view2131231231;

  private View view2131231250;

  /**
   * Must run on the UI thread; source is the root view inflated in onCreateView.
   */
  @UiThread
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with an error naming the quoted field if the id is missing or
    // the view has another type.
    target.mineUserImg = Utils.findRequiredViewAsType(source, R.id.mine_user_img, "field 'mineUserImg'", ImageView.class);
    target.mineUserName = Utils.findRequiredViewAsType(source, R.id.mine_user_name, "field 'mineUserName'", TextView.class);
    target.mineChannelNumber = Utils.findRequiredViewAsType(source, R.id.mine_channel_number, "field 'mineChannelNumber'", TextView.class);
    target.mineJiFenText = Utils.findRequiredViewAsType(source, R.id.mine_ji_fen_text, "field 'mineJiFenText'", TextView.class);
    target.mineUserEditIcon = Utils.findRequiredViewAsType(source, R.id.mine_user_edit_icon, "field 'mineUserEditIcon'", ImageView.class);
    target.mineFriendsDescriptionBg = Utils.findRequiredViewAsType(source, R.id.mine_friends_description_bg, "field 'mineFriendsDescriptionBg'", ImageView.class);
    target.mineFriendsDescriptionText = Utils.findRequiredViewAsType(source, R.id.mine_friends_description_text, "field 'mineFriendsDescriptionText'", TextView.class);
    target.mineFriendsDescriptionDes = Utils.findRequiredViewAsType(source, R.id.mine_friends_description_des, "field 'mineFriendsDescriptionDes'", TextView.class);
    target.mineFriendsDescriptionImg = Utils.findRequiredViewAsType(source, R.id.mine_friends_description_img, "field 'mineFriendsDescriptionImg'", ImageView.class);
    // All six rows forward to the same onViewClicked, which tells them apart by view id.
    view = Utils.findRequiredView(source, R.id.user_info_layout, "method 'onViewClicked'");
    view2131231645 = view;
    // DebouncingOnClickListener drops a click that arrives before the main thread re-enables
    // clicks, so a double tap does not start an activity twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_friends_description_layout, "method 'onViewClicked'");
    view2131231241 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_ji_fen_layout, "method 'onViewClicked'");
    view2131231245 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_exchange_layout, "method 'onViewClicked'");
    view2131231236 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_collect_layout, "method 'onViewClicked'");
    view2131231231 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_setting_layout, "method 'onViewClicked'");
    view2131231250 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MineFragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields is what the fragment's null checks on its views rely on.
    target.mineUserImg = null;
    target.mineUserName = null;
    target.mineChannelNumber = null;
    target.mineJiFenText = null;
    target.mineUserEditIcon = null;
    target.mineFriendsDescriptionBg = null;
    target.mineFriendsDescriptionText = null;
    target.mineFriendsDescriptionDes = null;
    target.mineFriendsDescriptionImg = null;

    // Removing each listener drops the anonymous object that still refers to target.
    view2131231645.setOnClickListener(null);
    view2131231645 = null;
    view2131231241.setOnClickListener(null);
    view2131231241 = null;
    view2131231245.setOnClickListener(null);
    view2131231245 = null;
    view2131231236.setOnClickListener(null);
    view2131231236 = null;
    view2131231231.setOnClickListener(null);
    view2131231231 = null;
    view2131231250.setOnClickListener(null);
    view2131231250 = null;
  }
}
