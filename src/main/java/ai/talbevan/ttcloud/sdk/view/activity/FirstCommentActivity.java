/*
 * Hosts a comment list for one article: it reads the Article passed in the launch intent, places a
 * fragment built from it into the container, and hands itself as a ReadNewsView to an optional
 * listener obtained from TtCloudManager. The ReadNewsView toolbar and visibility callbacks have
 * empty bodies, so whatever the listener calls on them leaves this screen unchanged. The back
 * button finishes the activity.
 */
package ai.talbevan.ttcloud.sdk.view.activity;

import ai.talbevan.statusbarutil.StatusBarUtil;
import ai.talbevan.ttcloud.api.ReadNewsActivityListener;
import ai.talbevan.ttcloud.api.ReadNewsView;
import ai.talbevan.ttcloud.api.TtCloudManager;
import ai.talbevan.ttcloud.sdk.domain.Article;
import ai.talbevan.ttcloud.sdk.view.fragment.FirstCommentFragment;
import ai.mychannel.android.phone.R;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

public class FirstCommentActivity extends AppCompatActivity implements View.OnClickListener, ReadNewsView {

    private Article mArticle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tsd_activity_comment_list);
        StatusBarUtil.setColorForSwipeBack(this, getResources().getColor(R.color.tsd_color_00000000), 0);
        setTheme(R.style.tsd_theme_default);
        findViewById(R.id.ib_back).setOnClickListener(this);

        // Must run before the fragment is built, since newInstance receives mArticle; a missing
        // extra leaves mArticle null and that null is passed to the fragment.
        getData();
        addFragment(R.id.fragmentContainer, FirstCommentFragment.newInstance(mArticle));
        // The listener is optional; when the manager returns null the hand-off is skipped and the
        // screen still works.
        ReadNewsActivityListener readNewsActivityListener = TtCloudManager.getReadNewsActivityListener();
        if (readNewsActivityListener != null) {
            readNewsActivityListener.getReadNewsView(this, this);
        }
    }

    private void getData() {
        // The cast throws ClassCastException if some other Serializable type was stored under this
        // key.
        mArticle = (Article) getIntent().getSerializableExtra("extra_data_article");
    }

    protected void addFragment(int containerViewId, Fragment fragment) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(containerViewId, fragment);
        // commit schedules the add rather than running it at once, so the fragment is attached
        // after onCreate goes on.
        fragmentTransaction.commit();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ib_back) {
            finish();
        }
    }

    @Override
    public void setToolBarBackgroundResource(int drawable) {

    }

    @Override
    public void setToolBarNavigationIcon(int drawable) {

    }

    @Override
    public void setToolBarTitleColor(int color) {

    }

    @Override
    public void setToolBarInflateMenu(int menu) {

    }

    @Override
    public void setToolBarBackgroundColor(int color) {

    }

    @Override
    public void hideMoreView() {

    }

    @Override
    public void setShareImageRes(int resId) {

    }

    @Override
    public void setLikeImageRes(int resId, int likes) {

    }

    @Override
    public void hideRightView() {

    }

    @Override
    public void hideShareView() {

    }

    @Override
    public void hideCollectView() {

    }

    @Override
    public void hideUpView() {

    }

    @Override
    public void hideComment() {

    }

    @Override
    public void hideCommentFunction() {

    }
}
