/*
 * Connects SearchLocalArticleActivity's two view fields and its onViewClicked handler to views
 * found by id under a root view, and undoes all of it in unbind. The one-argument constructor uses
 * the activity's window decor view as that root. The three stored views are kept so unbind can
 * detach their listeners.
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

public class SearchLocalArticleActivity_ViewBinding implements Unbinder {
  private SearchLocalArticleActivity target;

  private View view2131230799;

  private View view2131231422;

  private View view2131231389;

  @UiThread
  public SearchLocalArticleActivity_ViewBinding(SearchLocalArticleActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchLocalArticleActivity_ViewBinding(final SearchLocalArticleActivity target,
      View source) {
    this.target = target;

    View view;
    // The message string names the field in the error raised when the view is missing or has the
    // wrong type.
    target.searchEditText = Utils.findRequiredViewAsType(source, R.id.search_edit_text, "field 'searchEditText'", EditText.class);
    target.searchLocalArticleRecyclerView = Utils.findRequiredViewAsType(source, R.id.search_local_article_recycler_view, "field 'searchLocalArticleRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.back_image, "method 'onViewClicked'");
    view2131230799 = view;
    // The debouncing listener drops rapid repeat clicks; all three views call the same
    // onViewClicked, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.search_delete_icon, "method 'onViewClicked'");
    view2131231422 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.right_search, "method 'onViewClicked'");
    view2131231389 = view;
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
    SearchLocalArticleActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchEditText = null;
    target.searchLocalArticleRecyclerView = null;

    // Removing the listeners stops the views from keeping a reference to the activity after
    // unbinding.
    view2131230799.setOnClickListener(null);
    view2131230799 = null;
    view2131231422.setOnClickListener(null);
    view2131231422 = null;
    view2131231389.setOnClickListener(null);
    view2131231389 = null;
  }
}
