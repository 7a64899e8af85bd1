/*
 * Binds views from a fragment's layout into MyChannelFragment fields and routes slide button
 * clicks to onViewClicked, then undoes both in unbind. The constructor finds each view by id
 * through ButterKnife's Utils, which throws when a required view is absent or has the wrong type.
 * The binding keeps the target and the slide button view, so unbind can clear the fields and
 * detach the listener. unbind may run only once after construction.
 */
package ai.mychannel.android.phone.fragment;

import ai.talbevan.flycotabLayout.SlidingTabLayout;
import ai.mychannel.android.phone.R;
import ai.mychannel.android.phone.view.SlideViewPager;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MyChannelFragment_ViewBinding implements Unbinder {
  private MyChannelFragment target;

  /**
   * Held apart from target.slideBtn so unbind can still remove the listener after the target's
   * field has been nulled.
   */
  private View slideBtnView;

  @UiThread
  public MyChannelFragment_ViewBinding(final MyChannelFragment target, View source) {
    this.target = target;

    View view;
    target.mychannelTitleLayout = Utils.findRequiredViewAsType(source, R.id.mychannel_title_layout, "field 'mychannelTitleLayout'", RelativeLayout.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", SlideViewPager.class);
    target.mychannelTablayout = Utils.findRequiredViewAsType(source, R.id.mychannel_tablayout, "field 'mychannelTablayout'", SlidingTabLayout.class);
    view = Utils.findRequiredView(source, R.id.slide_btn, "field 'slideBtn' and method 'onViewClicked'");
    target.slideBtn = Utils.castView(view, R.id.slide_btn, "field 'slideBtn'", ImageView.class);
    slideBtnView = view;
    // The debouncing listener filters rapid repeated clicks before it calls doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked();
      }
    });
    target.dialogRightShade = Utils.findRequiredViewAsType(source, R.id.dialog_right_shade, "field 'dialogRightShade'", LinearLayout.class);
    target.dialogRightType = Utils.findRequiredViewAsType(source, R.id.dialog_right_type, "field 'dialogRightType'", TextView.class);
    target.dialogRightRecyclerView = Utils.findRequiredViewAsType(source, R.id.dialog_right_recycler_view, "field 'dialogRightRecyclerView'", RecyclerView.class);
    target.dialogRight = Utils.findRequiredViewAsType(source, R.id.slide_right_layout, "field 'dialogRight'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyChannelFragment target = this.target;
    // A null target means unbind already ran, so a second call throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before its fields, so the binding no longer holds the fragment even if
    // a later step fails.
    this.target = null;

    target.mychannelTitleLayout = null;
    target.container = null;
    target.mychannelTablayout = null;
    target.slideBtn = null;
    target.dialogRightShade = null;
    target.dialogRightType = null;
    target.dialogRightRecyclerView = null;
    target.dialogRight = null;

    // Removing the listener drops the view's reference to the anonymous listener, which captures
    // the target fragment.
    slideBtnView.setOnClickListener(null);
    slideBtnView = null;
  }
}
