package ai.talbevan.ttcloud.sdk.presenter;

import ai.talbevan.ttcloud.sdk.data.source.TalbeVanDataSource;
import ai.talbevan.ttcloud.sdk.data.source.TalbeVanRepository;
import ai.talbevan.ttcloud.sdk.domain.Article;
import ai.talbevan.ttcloud.sdk.domain.ImagePager;
import ai.talbevan.ttcloud.sdk.util.HttpParamsManager;
import ai.talbevan.ttcloud.sdk.view.ImageInPagerView;
import ai.talbevan.ttcloud.sdk.view.activity.FirstCommentActivity;

import android.content.Intent;
import android.text.TextUtils;

import java.util.List;
import java.util.Map;

/**
 * Presenter for the picture gallery of one article: it loads the article's pictures as soon as it
 * is created and opens the article's comment list.
 */
public class ImageInPagerPresenter {

    private ImageInPagerView mView;
    private TalbeVanRepository mRepository;
    private Article mArticle;

    /**
     * @param iid the article id; with none, nothing is loaded
     */
    public ImageInPagerPresenter(String iid, ImageInPagerView view, TalbeVanRepository repository) {
        mView = view;
        mRepository = repository;
        if (!TextUtils.isEmpty(iid)) {
            // Stands for the article until its details arrive, so comments can open at once.
            mArticle = new Article();
            mArticle.setIid(iid);
            getImages(iid);
        }
    }

    private void getImages(String iid) {
        Map<String, String> params = HttpParamsManager.getParameters();
        params.put(HttpParamsManager.KEY_MID, iid);
        mView.showLoading();
        mRepository.getArticleInfo(params, new TalbeVanDataSource.GetArticleCallback() {
            @Override
            public void onArticleLoaded(Article article, List<ImagePager> list) {
                mArticle = article;
                mView.hideLoading();
                mView.showImage(list);
            }

            @Override
            public void onDataNotAvailable() {
                mView.hideLoading();
                mView.showRetry();
            }
        });
    }

    /**
     * Opens the comment list of this article.
     */
    public void goToFirstCommentActivity() {
        Intent intent = new Intent(mView.context(), FirstCommentActivity.class);
        intent.putExtra("extra_data_article", mArticle);
        mView.context().startActivity(intent);
    }
}
