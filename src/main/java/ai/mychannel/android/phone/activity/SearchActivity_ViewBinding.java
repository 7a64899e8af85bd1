/*
 * Connects SearchActivity's annotated fields and click handler to the views of its layout through
 * ButterKnife. The constructor looks up the edit text and recycler view by id and fails if a
 * required view is missing or has the wrong type. It also routes clicks on the back, search and
 * delete views to onViewClicked. Each clicked view is kept so that unbind can detach its listener
 * and clear the activity's fields, and unbind may run only once.
 */
package ai.mychannel.android.phone.activity;

import ai.mychannel.android.phone.R;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  private View view2131230799;

  private View view2131231389;

  private View view2131231422;

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    this.target = target;

    View view;
    target.searchEditText = Utils.findRequiredViewAsType(source, R.id.search_edit_text, "field 'searchEditText'", EditText.class);
    target.searchRecyclerView = Utils.findRequiredViewAsType(source, R.id.search_recycler_view, "field 'searchRecyclerView'", RecyclerView.class);
    // The three click views share one handler, which tells them apart by view id.
    view = Utils.findRequiredView(source, R.id.back_image, "method 'onViewClicked'");
    view2131230799 = view;
    // The debouncing listener ignores repeated clicks in quick succession, so a fast double tap
    // does not call onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.right_search, "method 'onViewClicked'");
    view2131231389 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.search_delete_icon, "method 'onViewClicked'");
    view2131231422 = view;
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
    SearchActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchEditText = null;
    target.searchRecyclerView = null;

    // Removing the listeners stops the views from holding the anonymous listeners, which reference
    // the activity.
    view2131230799.setOnClickListener(null);
    view2131230799 = null;
    view2131231389.setOnClickListener(null);
    view2131231389 = null;
    view2131231422.setOnClickListener(null);
    view2131231422 = null;
  }
}
