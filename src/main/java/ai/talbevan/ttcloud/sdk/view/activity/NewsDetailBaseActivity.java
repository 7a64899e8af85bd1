/*
 * Shared base for article detail screens. It loads the Article passed in the launching intent and
 * marks it liked if the repository already records a like for its iid. It then draws the like
 * count and icon. Tapping the like area runs upArticle, which sets the article's local up flag and
 * redraws at once, then sends the like request through the repository. Subclasses supply only the
 * layout id, and share hands the article to a host-registered listener when there is one.
 */
package ai.talbevan.ttcloud.sdk.view.activity;

import ai.talbevan.ttcloud.api.ReadNewsActivityListener;
import ai.talbevan.ttcloud.api.TtCloudManager;
import ai.talbevan.ttcloud.sdk.data.source.TalbeVanDataSource;
import ai.talbevan.ttcloud.sdk.data.source.TalbeVanRepository;
import ai.talbevan.ttcloud.sdk.data.source.local.TalbeVanLocalDataSource;
import ai.talbevan.ttcloud.sdk.data.source.remote.TalbeVanRemoteDataSource;
import ai.talbevan.ttcloud.sdk.domain.Article;
import ai.talbevan.ttcloud.sdk.util.ContextHolder;
import ai.talbevan.ttcloud.sdk.util.HttpParamsManager;
import ai.talbevan.ttcloud.sdk.util.TimeUtil;
import ai.talbevan.ttcloud.sdk.util.ToastUtil;
import ai.talbevan.ttcloud.sdk.view.widget.GoodView;
import ai.mychannel.android.phone.R;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Map;

/**
 * 详情基类
 */
public abstract class NewsDetailBaseActivity extends BaseActivity {

    private ImageView iv_up;
    private TextView tv_up_num;
    /**
     * Read from the intent under "extra_data". Its up flag is the only guard against liking twice,
     * and upArticle, showData and share all read it.
     */
    protected Article mArticle;
    private GoodView mGoodView;
    /**
     * Built in initData. upArticle calls it, so initData must have run before any like tap.
     */
    private TalbeVanRepository mRepository;

    @Override
    protected int provideContentViewId() {
        return getViewContentViewId();
    }

    @Override
    public void initView() {
        super.initView();

        // Shows the floating icon animation anchored on iv_up from upArticleSucce.
        mGoodView = new GoodView(getCurrentActivity());
        iv_up = (ImageView) findViewById(R.id.iv_up);
        tv_up_num = (TextView) findViewById(R.id.tv_up_num);

        findViewById(R.id.ll_up).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                upArticle();
            }
        });

    }

    /**
     * 点赞
     */
    public void upArticle(){
        // The local up flag blocks a second like. Once it is set here or restored in initData,
        // later taps only show a toast and send nothing.
        if(mArticle.isUp()){
            ToastUtil.showShort(ContextHolder.getContext(),"您已赞!");
            return;
        }else {
            //点赞成功回调
            final String iid = mArticle.getIid();
            // The flag and the UI change before the request goes out, so a quick second tap
            // already hits the guard above. The server's success value does not change this state.
            mArticle.setUp(true);
            upArticleSucce(mArticle);
            //服务器接口点赞
            Map<String, String> parameter = HttpParamsManager.getParameters();
            parameter.put("dt", TimeUtil.getTimestamp());
            parameter.put("iid",iid);
            // 这里请求这篇文章的点赞情况
            mRepository.upArticle(parameter, new TalbeVanDataSource.upArticleCallback() {
                @Override
                public void onLikeArticleLoaded(boolean success) {

                }
            });
        }
    }

    @Override
    public void initData() {
        super.initData();

        mRepository = TalbeVanRepository.getInstance(TalbeVanRemoteDataSource.getInstance(), TalbeVanLocalDataSource.getInstance());

        //get data from intent
        Intent intent = this.getIntent();
        // Without this extra, mArticle keeps its earlier value, yet the next lines read it. The
        // launching intent is therefore expected to carry the Article.
        if(intent!=null && intent.hasExtra("extra_data")){
            mArticle = (Article) intent.getSerializableExtra("extra_data");
        }
        // Restores a like recorded for this iid, so a reopened, already liked article shows as
        // liked and upArticle refuses a repeat.
        if(mRepository.isUpArticle(mArticle.getIid())){
            mArticle.setUp(true);
        }

    }

    @Override
    public void initListener() {
        super.initListener();

        // Needs the views found in initView and the mArticle set in initData; showData reads both.
        showData(mArticle);
    }

    /**
     * Layout resource returned by provideContentViewId. The layout must contain iv_up, tv_up_num
     * and ll_up, because initView looks them up.
     */
    protected abstract int getViewContentViewId();


    /**
     * Does nothing when no ReadNewsActivityListener is registered with TtCloudManager.
     */
    protected void share() {
        ReadNewsActivityListener readNewsActivityListener = TtCloudManager.getReadNewsActivityListener();
        if (readNewsActivityListener != null) {
            readNewsActivityListener.onClickShare(getCurrentActivity(), mArticle);
        }
    }

    /**
     * 点赞成功
     */
    public void upArticleSucce(Article article){
        // Shows the count plus one without writing it back to the article. For example, a count of
        // 5 shows "6" while getUp_count() still returns 5.
        int up_count = article.getUp_count() + 1;
        tv_up_num.setText(String.valueOf(up_count));
        iv_up.setImageResource(R.drawable.tsd_read_news_down_16dp);
        mGoodView.setImage(getResources().getDrawable(R.drawable.tsd_read_news_down_16dp));
        mGoodView.show(iv_up);
    }
    /**
     * 是否点过赞
     */
    public void showData(Article article){
        int up_count = article.getUp_count();
        // Three cases. A positive count shows the number, so 3 shows "3". A zero count with a
        // local like shows "1" so the user's own like is visible. Otherwise a text label is shown
        // instead of "0".
        if(up_count>0){
            tv_up_num.setText(String.valueOf(up_count));
        }else if(up_count==0 && article.isUp()){
            tv_up_num.setText(String.valueOf(1));
        }else {
            tv_up_num.setText("赞");
        }
        // The liked drawable is applied only here; an unliked article keeps the icon set by the
        // layout.
        if(article.isUp()){
            iv_up.setImageResource(R.drawable.tsd_read_news_down_16dp);
        }
    }

}
