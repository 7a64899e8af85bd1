/*
 * Binds LoginRecommendActivity's recycler view and channel-count label from a root view. Debounced
 * taps on the label go to onViewClicked. The label view is also kept in a private field so unbind
 * can remove its listener. unbind clears both activity fields and throws if it is called a second
 * time.
 */
package ai.mychannel.android.phone.activity;

import ai.mychannel.android.phone.R;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class LoginRecommendActivity_ViewBinding implements Unbinder {
  private LoginRecommendActivity target;

  private View view2131231211;

  @UiThread
  public LoginRecommendActivity_ViewBinding(LoginRecommendActivity target) {
    // Searches the whole window by starting from the decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginRecommendActivity_ViewBinding(final LoginRecommendActivity target, View source) {
    this.target = target;

    View view;
    target.loginRecommendRecyclerView = Utils.findRequiredViewAsType(source, R.id.login_recommend_recycler_view, "field 'loginRecommendRecyclerView'", RecyclerView.class);
    // Found as a plain View first so it can both be cast into the activity field and be kept here
    // for unbind.
    view = Utils.findRequiredView(source, R.id.login_recommend_select_channel_num, "field 'loginRecommendSelectChannelNum' and method 'onViewClicked'");
    target.loginRecommendSelectChannelNum = Utils.castView(view, R.id.login_recommend_select_channel_num, "field 'loginRecommendSelectChannelNum'", TextView.class);
    view2131231211 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginRecommendActivity target = this.target;
    // target is null only after an earlier unbind, so a repeat call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loginRecommendRecyclerView = null;
    target.loginRecommendSelectChannelNum = null;

    // Removing the listener drops the reference to target that the anonymous listener holds.
    view2131231211.setOnClickListener(null);
    view2131231211 = null;
  }
}
