/*
 * Connects JiFenActivity to its layout by finding nine TextViews and storing them in the
 * activity's fields, then finding ten clickable views and sending each one's clicks to the single
 * target.onViewClicked method. Each clickable view is also kept in a field of its own. unbind
 * undoes all of this: it clears the activity's fields, removes every click listener and drops the
 * stored views. It works only once per binding. onViewClicked receives the clicked view, so it is
 * left to tell the ten sources apart.
 */
package ai.mychannel.android.phone.activity;

import ai.mychannel.android.phone.R;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class JiFenActivity_ViewBinding implements Unbinder {
    /**
     * Held only until unbind runs and null afterwards, which is how unbind detects a second call.
     */
    private JiFenActivity target;

    /**
     * Each clickable view is kept so that unbind can remove its listener later; the constructor
     * fills these ten fields in the same order that unbind clears them.
     */
    private View view7f09018b;
    private View view7f090295;
    private View view7f090298;
    private View view7f090299;
    private View view7f09028a;
    private View view7f09028b;
    private View view7f090297;
    private View view7f090292;
    private View view7f090296;
    private View view7f090293;

    @UiThread
    public JiFenActivity_ViewBinding(JiFenActivity target) {
        // Searches the activity's window decor view, so the layout must already be set with
        // setContentView before this constructor runs, since each required lookup fails when its
        // id is not found under that root.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public JiFenActivity_ViewBinding(final JiFenActivity target, View source) {
        this.target = target;

        View view;
        // Every lookup is required: a missing id or a view of another type stops binding with an
        // exception whose message names the field from the quoted description.
        target.jiFenCurrentNum = Utils.findRequiredViewAsType(source, R.id.ji_fen_current_num, "field 'jiFenCurrentNum'", TextView.class);
        target.jiFenInviteFriendsNum = Utils.findRequiredViewAsType(source, R.id.ji_fen_invite_friends_num, "field 'jiFenInviteFriendsNum'", TextView.class);
        target.jiFenInviteFriendsDes = Utils.findRequiredViewAsType(source, R.id.ji_fen_invite_friends_des, "field 'jiFenInviteFriendsDes'", TextView.class);
        target.jiFenReadNewsNum = Utils.findRequiredViewAsType(source, R.id.ji_fen_read_news_num, "field 'jiFenReadNewsNum'", TextView.class);
        target.jiFenReadNewsDes = Utils.findRequiredViewAsType(source, R.id.ji_fen_read_news_des, "field 'jiFenReadNewsDes'", TextView.class);
        target.jiFenShareNewsNum = Utils.findRequiredViewAsType(source, R.id.ji_fen_share_news_num, "field 'jiFenShareNewsNum'", TextView.class);
        target.jiFenShareNewsDes = Utils.findRequiredViewAsType(source, R.id.ji_fen_share_news_des, "field 'jiFenShareNewsDes'", TextView.class);
        target.jiFenGoodCommentsNum = Utils.findRequiredViewAsType(source, R.id.ji_fen_good_comments_num, "field 'jiFenGoodCommentsNum'", TextView.class);
        target.jiFenGoodCommentsDes = Utils.findRequiredViewAsType(source, R.id.ji_fen_good_comments_des, "field 'jiFenGoodCommentsDes'", TextView.class);
        // Click bindings start here; view is reused as a scratch variable, so each found view is
        // copied into its own field before the next lookup overwrites it.
        view = Utils.findRequiredView(source, R.id.back_image, "method 'onViewClicked'");
        view7f09018b = view;
        // DebouncingOnClickListener ignores a second click until the main thread has handled the
        // first, so a fast double tap calls onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ji_fen_goto_exchange_btn, "method 'onViewClicked'");
        view7f090295 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Each task row binds both its button and its surrounding layout to the same handler, so a
        // tap on either reaches onViewClicked, each with a different view.
        view = Utils.findRequiredView(source, R.id.ji_fen_invite_friends_btn, "method 'onViewClicked'");
        view7f090298 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.invite_friends_layout, "method 'onViewClicked'");
        view7f090299 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ji_fen_read_news_btn, "method 'onViewClicked'");
        view7f09028a = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.read_news_layout, "method 'onViewClicked'");
        view7f09028b = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ji_fen_share_news_btn, "method 'onViewClicked'");
        view7f090297 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.share_news_layout, "method 'onViewClicked'");
        view7f090292 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ji_fen_good_comments_btn, "method 'onViewClicked'");
        view7f090296 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.good_comments_layout, "method 'onViewClicked'");
        view7f090293 = view;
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
        // Copied to a local so the field can be cleared before the work below; a second call finds
        // null and throws.
        JiFenActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clears the activity's text fields so it no longer points at views of the old layout.
        target.jiFenCurrentNum = null;
        target.jiFenInviteFriendsNum = null;
        target.jiFenInviteFriendsDes = null;
        target.jiFenReadNewsNum = null;
        target.jiFenReadNewsDes = null;
        target.jiFenShareNewsNum = null;
        target.jiFenShareNewsDes = null;
        target.jiFenGoodCommentsNum = null;
        target.jiFenGoodCommentsDes = null;

        // Each listener is removed before its field is cleared; after this the views no longer
        // call into the activity.
        view7f09018b.setOnClickListener(null);
        view7f09018b = null;
        view7f090295.setOnClickListener(null);
        view7f090295 = null;
        view7f090298.setOnClickListener(null);
        view7f090298 = null;
        view7f090299.setOnClickListener(null);
        view7f090299 = null;
        view7f09028a.setOnClickListener(null);
        view7f09028a = null;
        view7f09028b.setOnClickListener(null);
        view7f09028b = null;
        view7f090297.setOnClickListener(null);
        view7f090297 = null;
        view7f090292.setOnClickListener(null);
        view7f090292 = null;
        view7f090296.setOnClickListener(null);
        view7f090296 = null;
        view7f090293.setOnClickListener(null);
        view7f090293 = null;
    }
}
