/*
 * Connects CollectActivity's annotated fields and its click handler to the views in its layout,
 * and releases them again in unbind. The constructor looks up each view by id, assigns the three
 * list and refresh fields, and sends clicks on back_image and right_image to onViewClicked through
 * debouncing listeners. unbind can run only once, because it clears target before releasing
 * anything.
 */
package ai.mychannel.android.phone.activity;

import ai.mychannel.android.phone.R;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CollectActivity_ViewBinding implements Unbinder {
  private CollectActivity target;

  /**
   * Kept so unbind can remove the back_image listener.
   */
  private View view2131230799;

  /**
   * Kept so unbind can remove the right_image listener.
   */
  private View view2131231387;

  @UiThread
  public CollectActivity_ViewBinding(CollectActivity target) {
    // The one-argument form searches the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CollectActivity_ViewBinding(final CollectActivity target, View source) {
    this.target = target;

    View view;
    // The lookup throws if the id is missing or has the wrong type; the string names the field in
    // that error.
    target.myCollectArticlesRecyclerView = Utils.findRequiredViewAsType(source, R.id.my_collect_articles_recycler_view, "field 'myCollectArticlesRecyclerView'", RecyclerView.class);
    target.myCollectArticlesChannelRecyclerView = Utils.findRequiredViewAsType(source, R.id.my_collect_articles_channel_recycler_view, "field 'myCollectArticlesChannelRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.my_collect_articles_refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.back_image, "method 'onViewClicked'");
    view2131230799 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.right_image, "method 'onViewClicked'");
    view2131231387 = view;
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
    CollectActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.myCollectArticlesRecyclerView = null;
    target.myCollectArticlesChannelRecyclerView = null;
    target.mRefreshLayout = null;

    // Clearing the listeners drops the anonymous classes that hold target.
    view2131230799.setOnClickListener(null);
    view2131230799 = null;
    view2131231387.setOnClickListener(null);
    view2131231387 = null;
  }
}
