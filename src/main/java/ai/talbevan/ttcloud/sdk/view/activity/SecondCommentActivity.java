/*
 * Shows a SecondCommentFragment built from the Comment and Article passed in the intent under
 * "extra_data_comment" and "extra_data_article", adding it to the container in one transaction. It
 * colors the status bar from a color resource and replaces the default closing animation with a
 * comment exit animation.
 */
package ai.talbevan.ttcloud.sdk.view.activity;

import ai.talbevan.statusbarutil.StatusBarUtil;
import ai.talbevan.ttcloud.sdk.domain.Article;
import ai.talbevan.ttcloud.sdk.domain.Comment;
import ai.talbevan.ttcloud.sdk.view.fragment.SecondCommentFragment;
import ai.mychannel.android.phone.R;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;

public class SecondCommentActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTheme(R.style.tsd_theme_default);
        setContentView(R.layout.tsd_activity_second_comment);
        // 透明状态栏
        StatusBarUtil.setColorForSwipeBack(this, getResources().getColor(R.color.tsd_color_00000000), 0);

        Intent intent = getIntent();
        Comment comment = (Comment) intent.getSerializableExtra("extra_data_comment");
        // Both extras are used as read. A missing extra comes back as null from
        // getSerializableExtra and is passed on to newInstance.
        SecondCommentFragment reBroadcastFragment = SecondCommentFragment.newInstance((Article) intent.getSerializableExtra("extra_data_article"), comment);

        if (savedInstanceState == null) {
            addFragment(R.id.fl_container, reBroadcastFragment);
        }
    }

    /**
     * Adds the fragment rather than replacing, and commit is asynchronous, so the fragment appears
     * when the transaction runs.
     */
    protected void addFragment(int containerViewId, Fragment fragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(containerViewId, fragment);
        fragmentTransaction.commit();
    }

    @Override
    public void finish() {
        super.finish();
        // activity 有动画的关闭
        overridePendingTransition(0, R.anim.tsd_comment_bottom_out);
    }
}
