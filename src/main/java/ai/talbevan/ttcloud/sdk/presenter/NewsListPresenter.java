/*
 * Loads a news feed for one column: the column id and ordering mode are read once from Config.
 * loadNewsList sends either a recommendation request (order 1) or a time-ordered request with
 * saved cursors (order 2) through the repository. FeedCallBack hands each result to the view
 * together with the action it was started with. Built with the repository-only constructor, it has
 * no view, id or order, so loadNewsList there only shows the invalid-order toast.
 */
package ai.talbevan.ttcloud.sdk.presenter;

import ai.talbevan.ttcloud.sdk.data.source.TalbeVanDataSource;
import ai.talbevan.ttcloud.sdk.data.source.TalbeVanRepository;
import ai.talbevan.ttcloud.sdk.domain.Article;
import ai.talbevan.ttcloud.sdk.domain.Banner;
import ai.talbevan.ttcloud.sdk.domain.Config;
import ai.talbevan.ttcloud.sdk.util.ContextHolder;
import ai.talbevan.ttcloud.sdk.util.HttpParamsManager;
import ai.talbevan.ttcloud.sdk.util.ToastUtil;
import ai.talbevan.ttcloud.sdk.util.TsdSPUtils;
import ai.talbevan.ttcloud.sdk.view.NewsListView;

import android.text.TextUtils;
import android.util.Log;

import java.util.List;
import java.util.Map;

public class NewsListPresenter {

    private TalbeVanRepository mNewsListRepository;
    private NewsListView mNewsListView;
    private Config mData;
    /**
     * Copied from Config by getData; both are 0 when the repository-only constructor is used.
     */
    private int mId;
    private int mOrder;

    public NewsListPresenter(Config data, TalbeVanRepository newsListRepository, NewsListView newsListView) {
        mData = data;
        mNewsListRepository = newsListRepository;
        mNewsListView = newsListView;
        getData();
    }

    public NewsListPresenter(TalbeVanRepository newsListRepository) {
        mNewsListRepository = newsListRepository;
    }

    public void start() {
    }

    private void getData() {
        mId = mData.getId();
        mOrder = mData.getOrder();
    }

    /**
     * 不喜欢
     */
    public void disLikeArticle(String iid) {
        // Empty ids are ignored; the request has no callback, so its result is never reported.
        if (TextUtils.isEmpty(iid))
            return;
        Map<String, String> params = HttpParamsManager.getParameters();
        params.put("iid", iid);
        params.put("dt", HttpParamsManager.getValueDt());
        mNewsListRepository.dislikeArticle(params);
    }

    /**
     * Keeps the action of its request so the view can tell which kind of load finished.
     */
    public class FeedCallBack implements TalbeVanDataSource.LoadNewsCallback {
        private int mLoadType;

        public FeedCallBack(int loadType) {
            mLoadType = loadType;
        }

        @Override
        public void onNewsLoaded(List<Article> articleList, List<Banner> bannerList) {
            mNewsListView.loadSuccess(articleList, mLoadType, false);
            mNewsListView.renderBanner(bannerList);
        }

        @Override
        public void onDataNotAvailable() {
            // Failures reach the view with a null message.
            mNewsListView.showError(null);
        }
    }

    /**
     * widen is sent as page_number, while the widen parameter itself is fixed at 3 and left out
     * when action is 3. A missing view stops the call after the parameters are built but before
     * any request.
     */
    public void loadNewsList(final String appIds, Config data, final int action, int widen) {

        Map<String, String> params = HttpParamsManager.getParameters();
        params.put("column_id", String.valueOf(mId));
        params.put("plt", "android");
        params.put("page_number", widen + "");
        if (action != 3)
            params.put("widen", "3");
        //order=1 离线排序  order=2 实时排序
        Log.e("noMoreDataAppId", appIds + "==loadNewsList");
        if (mOrder == 1) {
            if (mNewsListView == null)
                return;
            mNewsListRepository.getRecNews(appIds, data, params, new FeedCallBack(action));
        } else if (mOrder == 2) {
            params.put("ct", "10");
            // Cursors are stored per column: column 12 reads pre_refreshcursor12 and
            // pre_loadmorecursor12. Both are sent only when a refresh cursor exists.
            String refreshCursor = (String) TsdSPUtils.get(ContextHolder.getContext(), "pre_refreshcursor" + mId, "");
            String loadCursor = (String) TsdSPUtils.get(ContextHolder.getContext(), "pre_loadmorecursor" + mId, "");
            if (!TextUtils.isEmpty(refreshCursor)) {
                params.put("refresh_cursor", refreshCursor);
                params.put("load_cursor", loadCursor);
            }
            params.put("action", String.valueOf(action));
            params.put("alg_group", "time");
            if (mNewsListView == null)
                return;
            mNewsListRepository.getTimeNews(appIds, data, params, new FeedCallBack(action));
        } else {
            ToastUtil.showShort(ContextHolder.getContext(), "order参数为0：不合法!");
        }
    }

    public void loadNewsList(Config data, final int action, int widen) {

        Map<String, String> params = HttpParamsManager.getParameters();
        params.put("column_id", String.valueOf(mId));
        params.put("plt", "android");
        params.put("page_number", widen + "");
        if (action != 3)
            params.put("widen", "3");
        //order=1 离线排序  order=2 实时排序
        if (mOrder == 1) {
            if (mNewsListView == null)
                return;
        } else if (mOrder == 2) {
            params.put("ct", "10");
            String refreshCursor = (String) TsdSPUtils.get(ContextHolder.getContext(), "pre_refreshcursor" + mId, "");
            String loadCursor = (String) TsdSPUtils.get(ContextHolder.getContext(), "pre_loadmorecursor" + mId, "");
            if (!TextUtils.isEmpty(refreshCursor)) {
                params.put("refresh_cursor", refreshCursor);
                params.put("load_cursor", loadCursor);
            }
            params.put("action", String.valueOf(action));
            params.put("alg_group", "time");
            if (mNewsListView == null)
                return;
        } else {
            ToastUtil.showShort(ContextHolder.getContext(), "order参数为0：不合法!");
        }
    }
}
