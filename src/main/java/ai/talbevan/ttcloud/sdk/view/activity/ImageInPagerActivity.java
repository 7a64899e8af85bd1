/*
 * Shows an article's images in a swipeable pager on a night-themed screen, with the article
 * creator and an entry point to its comments. onCreate reads the Article from the launch intent,
 * storing its iid and showing its creator, then builds an ImageInPagerPresenter with that iid and
 * the repository; the presenter feeds pages back through showImage. Tapping the comment area
 * either sends a logged-out user to the listener's login flow or asks the presenter to open the
 * comment list. Most LoadDataView and ReadNewsView callbacks have empty bodies;
 * hideCommentFunction hides the bottom bar.
 */
package ai.talbevan.ttcloud.sdk.view.activity;

import ai.talbevan.statusbarutil.StatusBarUtil;
import ai.talbevan.ttcloud.api.TalbeVan;
import ai.talbevan.ttcloud.api.ReadNewsActivityListener;
import ai.talbevan.ttcloud.api.ReadNewsView;
import ai.talbevan.ttcloud.api.TtCloudManager;
import ai.talbevan.ttcloud.sdk.data.source.TalbeVanRepository;
import ai.talbevan.ttcloud.sdk.data.source.local.TalbeVanLocalDataSource;
import ai.talbevan.ttcloud.sdk.data.source.remote.TalbeVanRemoteDataSource;
import ai.talbevan.ttcloud.sdk.domain.Article;
import ai.talbevan.ttcloud.sdk.domain.ImagePager;
import ai.talbevan.ttcloud.sdk.presenter.ImageInPagerPresenter;
import ai.talbevan.ttcloud.sdk.swipeBack.SwipeBackActivity;
import ai.talbevan.ttcloud.sdk.view.ImageInPagerView;
import ai.talbevan.ttcloud.sdk.view.adapter.LayoutsPagerAdapter;
import ai.mychannel.android.phone.R;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class ImageInPagerActivity extends SwipeBackActivity implements ReadNewsView, ImageInPagerView, View.OnClickListener {

    private ViewPager viewPager;
    private TextView tv_creator;
    /**
     * Set only by getData from the Article; stays null when the intent carries no usable Article,
     * and the presenter receives that null.
     */
    private String mIid;
    private ImageInPagerPresenter mPresenter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is set before setContentView so that the inflated layout picks up the night
        // theme.
        setTheme(R.style.tsd_theme_night);
        setContentView(R.layout.tsd_activity_image_in_pager);
        // initView must precede getData, because getData calls showData, which writes to
        // tv_creator.
        initView();
        // getData must run before the presenter is built so mIid is filled; its returned list is
        // not kept here.
        getData();
        StatusBarUtil.setColorForSwipeBack(this, getResources().getColor(R.color.tsd_black), 0);
        // Assigned before the presenter is created, so a showImage call from then on finds the
        // pager set.
        viewPager = (ViewPager) findViewById(R.id.frame_pager);
        findViewById(R.id.ib_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mPresenter = new ImageInPagerPresenter(mIid, this, TalbeVanRepository
                .getInstance(TalbeVanRemoteDataSource.getInstance(), TalbeVanLocalDataSource.getInstance()));
        ReadNewsActivityListener readNewsActivityListener = TtCloudManager.getReadNewsActivityListener();
        if (readNewsActivityListener != null) {
            readNewsActivityListener.getReadNewsView(ImageInPagerActivity.this, this);
        }

    }

    @Override
    public void Retry() {

    }

    @Override
    public void showError(String msg) {

    }

    @Override
    public Context context() {
        // The activity itself serves as the Context the presenter asks for.
        return this;
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void showRetry() {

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
    public void showImage(List<ImagePager> entityList) {
        // A new adapter is built on each call and replaces any earlier one, so the pager shows
        // exactly the latest list.
        LayoutsPagerAdapter adapter = new LayoutsPagerAdapter(this, viewPager, entityList, null);
        viewPager.setAdapter(adapter);
    }

    private void initView() {
        // The right-hand toolbar area is hidden on this screen, and rl_content1 becomes the
        // clickable comment entry.
        findViewById(R.id.ll_right).setVisibility(View.GONE);
        tv_creator = (TextView) findViewById(R.id.tv_creator);
        findViewById(R.id.rl_content1).setOnClickListener(this);
    }

    private void showData(Article article) {
        // A null Article leaves the creator text as the layout sets it.
        if (article != null) {
            tv_creator.setText(article.getCreator());
        }
    }

    private ArrayList<ImagePager> getData() {
        // Builds one ImagePager per image URL in order; for example, an article with three images
        // yields three pages, and a null or empty image list yields an empty list.
        ArrayList<ImagePager> imagePagers = new ArrayList<>();
        Intent intent = getIntent();
        // Without extra_data nothing is read, mIid stays null and the creator is not shown.
        if (intent.hasExtra("extra_data")) {
            Article article = (Article) intent.getSerializableExtra("extra_data");
            if (article != null) {
                List<String> images = article.getImages();
                mIid = article.getIid();
                if (images != null && images.size() > 0) {
                    for (String image : images) {
                        ImagePager imagePagerEntity = new ImagePager();
                        imagePagerEntity.setImage(image);
                        imagePagers.add(imagePagerEntity);
                    }
                }
                //展示Article
                showData(article);
            }
        }
        return imagePagers;
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rl_content1) {
            // A logged-out user is sent to login only if a listener exists; with no listener the
            // check falls through and the comment screen opens anyway.
            if (!TalbeVan.newInstance().isLogin()) {
                ReadNewsActivityListener listener = TtCloudManager.getReadNewsActivityListener();
                if (listener != null) {
                    listener.goToLogin(ImageInPagerActivity.this);
                    // Returning here stops the comment screen from opening until the user has
                    // logged in and tapped again.
                    return;
                }
            }
            mPresenter.goToFirstCommentActivity();
        }
    }

    @Override
    public void hideCommentFunction() {
        // Hides the whole bottom bar, which holds the comment entry.
        findViewById(R.id.bottom_bar).setVisibility(View.GONE);
    }
}
