/*
 * Shows the user's saved articles in a list above a grid of channel tiles, reading from a local
 * database when the stored user id is the empty string and from a paged server request otherwise.
 * onCreate binds the views, builds the article adapter, loads the first data through isLogin, then
 * connects pull-to-refresh and load-more to requestCollectArticle using the shared pageNum. Local
 * rows and server entries both carry article JSON, which is parsed into item beans and passed to
 * LoadArticle; its state argument decides whether the adapter contents are replaced. Tapping a row
 * fetches that article's details for its channel, converts them with transform, and opens a
 * picture, H5 or reader screen depending on the article type.
 */
package ai.mychannel.android.phone.activity;

import ai.talbevan.ttcloud.api.TalbeVan;
import ai.mychannel.android.phone.net.ApiConfig;
import ai.talbevan.brvah.adapter.base.BaseQuickAdapter;
import ai.talbevan.statusbarutil.StatusBarUtil;
import ai.talbevan.ttcloud.sdk.data.util.ConvertUtil;
import ai.talbevan.ttcloud.sdk.domain.Article;
import ai.talbevan.ttcloud.sdk.domain.Config;
import ai.talbevan.ttcloud.sdk.presenter.NewsListPresenter;
import ai.talbevan.ttcloud.sdk.util.ContextHolder;
import ai.talbevan.ttcloud.sdk.util.TimeUtil;
import ai.talbevan.ttcloud.sdk.view.activity.H5Activity;
import ai.talbevan.ttcloud.sdk.view.activity.ImageInPagerActivity;
import ai.talbevan.ttcloud.sdk.view.activity.ReadNewsActivity;
import ai.mychannel.android.phone.R;
import ai.mychannel.android.phone.adapter.CollectArticleChannelAdapter;
import ai.mychannel.android.phone.adapter.LocalArticleGraphicAdapter;
import ai.mychannel.android.phone.bean.ArticleJsonBean;
import ai.mychannel.android.phone.bean.CollectArticlesBean;
import ai.mychannel.android.phone.net.BaseObserver;
import ai.mychannel.android.phone.net.RequestUtils;
import ai.mychannel.android.phone.sharedpreference.LoginData;
import ai.mychannel.android.phone.sharedpreference.db.LocalArticlesBean;
import ai.mychannel.android.phone.sharedpreference.db.LocalArticlesDao;
import ai.mychannel.android.phone.utils.GridEntrust;
import ai.talbevan.ttcloud.sdk.util.GsonUtil;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonSyntaxException;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

// 我的收藏页面

public class CollectActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener {

    /**
     * These bound views are filled by ButterKnife.bind in onCreate and stay null before that call.
     */
    @BindView(R.id.my_collect_articles_recycler_view)
    RecyclerView myCollectArticlesRecyclerView;
    @BindView(R.id.my_collect_articles_channel_recycler_view)
    RecyclerView myCollectArticlesChannelRecyclerView;
    @BindView(R.id.my_collect_articles_refreshLayout)
    SmartRefreshLayout mRefreshLayout;

    /**
     * A new instance is made each time initChannelRecyclerView builds the grid.
     */
    CollectArticleChannelAdapter collectArticleChannelAdapter;

    private LocalArticleGraphicAdapter mAdapter;
    /**
     * Parsed items from the latest server page; a new list is built on every successful response.
     */
    ArrayList<ArticleJsonBean.DataBean.ItemsBean> articles;


    /**
     * Current server page, starting at 1; load-more increments it and refresh resets it to 1.
     */
    public int pageNum = 1;
    /**
     * Sent as page_size on every collection request.
     */
    private int pageSize = 20;
    /**
     * Built in initAdapter and set as the adapter's empty view when no articles end up loaded.
     */
    private View mNoDataView;
    private NewsListPresenter mNewsListPresenter;
    private View errorView;

    /**
     * Channels from the latest successful server response, and every collection entry loaded so
     * far in row order; onItemClick reads collection by the tapped row position.
     */
    List<CollectArticlesBean.DataBean.ChannelBean> channels;
    List<CollectArticlesBean.DataBean.CollectionBean> collection;
    /**
     * Filled only in local mode; onItemClick reads channel keys from it by row position.
     */
    List<LocalArticlesBean> localArticlesBeans;
    private ArrayList<ArticleJsonBean.DataBean.ItemsBean> articleList;
    private ArrayList<CollectArticlesBean.DataBean.ChannelBean> titleList;

    /**
     * Channel of the last tapped article; it forms part of the detail request path and is passed
     * on to the reader screen.
     */
    String channel_id;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collect);
        // Binding has to happen before anything below touches the @BindView fields.
        ButterKnife.bind(this);
        StatusBarUtil.setColor(this, 0, 0);
        // The light status bar flag needs API 23; it draws dark status bar icons over the page.
        if (Build.VERSION.SDK_INT >= 23) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }

        // initAdapter has to run before isLogin, because the local branch calls LoadArticle, which
        // uses mAdapter and mNoDataView.
        initAdapter();

        isLogin();

        initRefresh();
    }

    private void initRefresh() {
        // In local mode both callbacks only close the indicator. In server mode the indicator is
        // closed right after the request is posted, so it closes before the response arrives.
        mRefreshLayout.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                if ("".equals(LoginData.getInstances().getUserId())) {
                    mRefreshLayout.finishLoadmore();
                } else {
                    // pageNum is raised before the request and stays raised whatever the result;
                    // state 1 tells LoadArticle to append the page to the existing adapter data.
                    pageNum++;
                    requestCollectArticle(pageNum, 1);
                    mRefreshLayout.finishLoadmore();
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                if ("".equals(LoginData.getInstances().getUserId())) {
                    mRefreshLayout.finishRefresh();
                } else {
                    // State 2 makes LoadArticle replace the adapter contents with the first page.
                    pageNum = 1;
                    requestCollectArticle(pageNum, 2);
                    mRefreshLayout.finishRefresh();
                }
            }
        });
    }

    private void initAdapter() {
        LayoutInflater layoutInflater = getLayoutInflater();
        // Inflated against the list's parent with attach set to false, so layout params resolve
        // without adding the view; it is attached later through setEmptyView.
        mNoDataView = layoutInflater.inflate(R.layout.tsd_fragment_searchnews_nodata,
                (ViewGroup) myCollectArticlesRecyclerView.getParent(),
                false);
        ((TextView) mNoDataView.findViewById(R.id.nodata_tv)).setText("没有找到相关内容，请试一下其它关键词");

        mAdapter = new LocalArticleGraphicAdapter();

        // Row taps are handled by onItemClick in this activity.
        mAdapter.setOnItemClickListener(this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);

        myCollectArticlesRecyclerView.setLayoutManager(layoutManager);
        myCollectArticlesRecyclerView.setAdapter(mAdapter);
    }


    /**
     * Loads the first data set: an empty user id selects the local database, anything else the
     * server.
     */
    private void isLogin() {
        if ("".equals(LoginData.getInstances().getUserId())){
            LocalArticlesDao localArticlesDao = new LocalArticlesDao(this);
            localArticlesBeans = localArticlesDao.queryArticleAll();
            titleList = localArticlesDao.queryArticleAllChannel();
            articleList = new ArrayList<>();

            // Each stored row holds an article JSON string; parsing in the same order keeps
            // articleList index i matched to localArticlesBeans index i, which onItemClick relies
            // on.
            for (int i = 0; i < localArticlesBeans.size(); i++) {
                ArticleJsonBean.DataBean.ItemsBean itemsBean = GsonUtil.GsonToBean(localArticlesBeans.get(i).getArticle(), ArticleJsonBean.DataBean.ItemsBean.class);
                articleList.add(itemsBean);
            }

            initChannelRecyclerView(titleList);
            // State 0 is the initial load and replaces the adapter data.
            LoadArticle(articleList,0);

        } else {
            // 加载我收藏的数据
            requestCollectArticle(pageNum, 0);

        }

    }


    /**
     * mPageNum is sent as page and state is passed through to LoadArticle: 0 initial, 1 load more,
     * 2 refresh.
     */
    private void requestCollectArticle(int mPageNum, int state) {
        Map<String, String> params = new HashMap<>();
        params.put("uid", LoginData.getInstances().getUserId());
        params.put("page", String.valueOf(mPageNum));
        params.put("page_size", String.valueOf(pageSize));
        params.put("key", "");


        RequestUtils.postField("api/v1/wo_article", params, new BaseObserver() {
            @Override
            public void onSuccess(String response) {
                final CollectArticlesBean getCollectArticlesBean = GsonUtil.GsonToBean(response, CollectArticlesBean.class);
                // Only code 0 counts as success.
                if (getCollectArticlesBean.getCode() == 0) {
                    channels = getCollectArticlesBean.getData().getChannel();
                    // With an empty channel list the grid is hidden and the method returns before
                    // the collection is read, so the article list is left as it was for that
                    // response.
                    if (channels.size() <= 0) {
                        myCollectArticlesChannelRecyclerView.setVisibility(View.GONE);
                        return;
                    } else {
                        initChannelRecyclerView(channels);
                        List<CollectArticlesBean.DataBean.CollectionBean> page = getCollectArticlesBean.getData().getCollection();
                        if (state == 1) {
                            collection.addAll(page);
                        } else {
                            collection = page;
                        }
                        getListArticleData(page,state);
                    }
                } else {
                    setPageNum(mPageNum);
                }
            }

            @Override
            public void onFailure(Throwable e, String errorMsg) {
                if (state == 1 && pageNum == mPageNum) {
                    pageNum--;
                }
            }
        });
    }

    /**
     * Builds a 4-column channel grid, or hides it when the list is empty; local mode passes the
     * list from queryArticleAllChannel.
     */
    private void initChannelRecyclerView(List<CollectArticlesBean.DataBean.ChannelBean> channels) {
        if (channels.size() <= 0) {
            myCollectArticlesChannelRecyclerView.setVisibility(View.GONE);
        } else {
            collectArticleChannelAdapter = new CollectArticleChannelAdapter(this);
            //设置RecyclerView布局
            myCollectArticlesChannelRecyclerView.setLayoutManager(new GridLayoutManager(this, 4));
            //添加分割线
            myCollectArticlesChannelRecyclerView.addItemDecoration(new GridEntrust(1, 0, getResources().getColor(R.color.tsd_color_ececec)));
            myCollectArticlesChannelRecyclerView.setAdapter(collectArticleChannelAdapter);

            collectArticleChannelAdapter.setData(channels);

            collectArticleChannelAdapter.setOnClickListener(new CollectArticleChannelAdapter.OnChannelItemClickListener() {
                // channels here is the parameter captured by the listener, so taps index the list
                // given to this call, not the field.
                @Override
                public void onChannelItemClick(int position) {
                    Log.e("localArticleappkey",channels.get(position).getKey());
                    // Opens the per-channel list with the tapped channel's key and name.
                    startActivity(new Intent(CollectActivity.this, CollectArticlesChannelActivity.class)
                            .putExtra("key", channels.get(position).getKey())
                            .putExtra("name", channels.get(position).getName())

                    );
                }
            });
        }
    }


    private void getListArticleData(List<CollectArticlesBean.DataBean.CollectionBean> collection, int state) {

        // A fresh list is built for each response and reaches the adapter only through
        // LoadArticle.
        articles = new ArrayList<>();

        for (int i = 0; i < collection.size(); i++) {
            // Each entry's json field is an article JSON string; order is kept so list positions
            // match collection positions.
            ArticleJsonBean.DataBean.ItemsBean itemsBean = GsonUtil.GsonToBean(collection.get(i).getJson(), ArticleJsonBean.DataBean.ItemsBean.class);
            articles.add(itemsBean);
        }

        LoadArticle(articles,state);

    }


    /**
     * States 0 and 2 replace the adapter data through firstLoad; state 1 from load-more appends the
     * batch. listSize counts the new batch, with null counted as 0.
     */
    private void LoadArticle(ArrayList<ArticleJsonBean.DataBean.ItemsBean> mArticles, int state) {
        int listSize = mArticles == null ? 0 : mArticles.size();
        switch (state) {
            case 0:
                mAdapter.firstLoad(mArticles);
                break;
            case 1:
                mAdapter.loadMoreData(mArticles);
                break;
            case 2:
                mAdapter.firstLoad(mArticles);
                break;
        }
        // With no rows at all, the no-data view is shown instead of a load-more status.
        if (mAdapter.getData().size() == 0) {
            mAdapter.setEmptyView(mNoDataView);
        } else {
            // A batch of fewer than 10 items ends paging, for example 7 items call loadMoreEnd
            // while 20 call loadMoreComplete.
            if (listSize < Integer.valueOf("10")) {
                mAdapter.loadMoreEnd(false);
            } else {
                mAdapter.loadMoreComplete();
            }
        }
    }


    /**
     * Back closes the page; the right icon opens the local article search.
     */
    @OnClick({R.id.back_image, R.id.right_image})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_image:
                finish();
                break;
            case R.id.right_image:
                startActivity(new Intent(this, SearchLocalArticleActivity.class));
                break;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The row's item bean; a null item ends the tap with no action.
        ArticleJsonBean.DataBean.ItemsBean itemsBean = (ArticleJsonBean.DataBean.ItemsBean) adapter.getItem(position);
        if (itemsBean == null) return;

        // The channel id comes from localArticlesBeans in local mode or from collection in server
        // mode, indexed by the tapped position, so both lists must hold items in adapter order;
        // requestArticleJson then uses it.
        if ("".equals(LoginData.getInstances().getUserId())){
            if (localArticlesBeans.size() <= 0) {
                return;
            } else {
                channel_id = localArticlesBeans.get(position).getChannelKey();
                Log.e("离线批量获取", "channelKey+"+channel_id);

            }

        } else {
            if (collection.size() <= 0) {
                return;
            } else {
                channel_id = collection.get(position).getChannel_id();
                Log.e("在线批量获取", "channelKey+"+channel_id);
            }
        }



        //再用网络请求去向服务器拿
        requestArticleJson(itemsBean, position);
    }



    /**
     * 进入图集页面
     */
    private void goToPicActivity(Article article) {
        // Passes the view URL, the source URL as a string (String.valueOf turns null into "null"),
        // and the Article itself.
        if (article == null) return;
        String videoUrl = String.valueOf(article.getSource_url());
        String view_url = article.getView_url();
        Intent intent = new Intent();
        intent.setClass(this, ImageInPagerActivity.class);
        intent.putExtra("extra_view_url", view_url);
        intent.putExtra("extra_video_url", videoUrl);
        intent.putExtra("extra_data", article);
        startActivity(intent);
    }



    /**
     * 进入H5内嵌浏览页面
     */
    private void goToH5Activity(Article article) {
        // The H5 page gets only the Article.
        if (article == null) return;
        Intent intent = new Intent();
        intent.setClass(this, H5Activity.class);
        intent.putExtra("extra_data", article);
        startActivity(intent);
    }



    /**
     * 进入文章阅读页面
     */
    private void goToReaderActivity(Article article) {
        // Parses view_url by marker positions: the guid between "guid=" and "&scene_id", the
        // channel between "column_id=" and "&plt", and two more pieces between "h5/" and
        // "?column_id" and between "v2/" and "/h5". Each end marker must exist after its start
        // marker, or substring throws StringIndexOutOfBoundsException.
        if (article == null) return;
        String videoUrl = String.valueOf(article.getSource_url());
        String view_url = article.getView_url();
        Log.e("viewUrl", view_url);

        int v2 = view_url.indexOf("v2/");
        int h5 = view_url.indexOf("/h5");
        int h5gai = view_url.indexOf("h5/");
        int gaiindex = view_url.indexOf("?column_id");
        int columnid = view_url.indexOf("column_id=");
        int pltid = view_url.indexOf("&plt");
        int guid = view_url.indexOf("guid=");
        int scene_id = view_url.indexOf("&scene_id");
        String key = view_url.substring(guid + 5, scene_id);
        String channel = view_url.substring(columnid + 10, pltid);
        String operation = view_url.substring(h5gai + 3, gaiindex);
        String Version = view_url.substring(v2 + 3, h5);
        Log.e("viewUrl", "guid=" + key + "");

        // An empty guid is replaced by a fixed fallback value.
        if (key.equals("")) {
            key = "ffffffff-c95c-a509-ffff-ffffe3197244";
        }
        // Rebuilds the URL from everything up to and including "guid=", then the key, then from
        // "&scene_id" to the end; for x/v2/h5/p?column_id=7&plt=a&guid=&scene_id=1 the fallback
        // lands between "guid=" and "&scene_id=1".
        String url = view_url.substring(0, guid + 5)+ key+ view_url.substring(scene_id,view_url.length());
        Log.e("viewUrl", "拼接guid后的url" + url + "");
        Intent intent = new Intent();
        intent.setClass(this, ReadNewsActivity.class);
        intent.putExtra("extra_view_url", url);
        intent.putExtra("extra_video_url", videoUrl);
        intent.putExtra("extra_data", article);
        intent.putExtra("channelid", channel_id);

        // Opened with request code 100 and the channel id from the last tap.
        startActivityForResult(intent, 100);


    }

    private void requestArticleJson(ArticleJsonBean.DataBean.ItemsBean mItemsBean, int position) {
        // The request path contains channel_id, so onItemClick must set it before this runs.
        String channelIds = ApiConfig.NEWSFEED_URL + "/rec/v1/" + channel_id  + "/get/";
        Map<String, String> params = new HashMap<>(1);
        // Only the tapped item's iid is requested.
        params.put("article_ids", mItemsBean.getIid());
        RequestUtils.postField(channelIds, params, new BaseObserver() {
            @Override
            public void onSuccess(String response) {
                ArticleJsonBean getArticleJsonBean;
                try {
                    getArticleJsonBean = ai.talbevan.ttcloud.sdk.util.GsonUtil.GsonToBean(response, ArticleJsonBean.class);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                    return;
                }
                // transform reads just the first returned item.
                Article article = transform(getArticleJsonBean);
                if (article == null) {
                    return;
                }
                mAdapter.notifyDataSetChanged();
                // Type 5 opens the picture pager, 4 the H5 page, and anything else the reader.
                if (article.getType() == 5) {
                    goToPicActivity(article);
                } else if (article.getType() == 4) {
                    goToH5Activity(article);
                } else {
                    goToReaderActivity(article);
                }

            }

            @Override
            public void onFailure(Throwable e, String errorMsg) {

            }
        });
    }


    /**
     * Turns the first item of a detail response into an SDK Article; a null response or one with
     * no items gives null.
     */
    public Article transform(ArticleJsonBean item) {
        if (item != null && item.getData().getItems().size() > 0) {
            Article article = new Article();

            String title = "";
            String items = "";
            if (item.getData().getItems().size() == 0) {
                items = "";
            } else {
                title = title + item.getData().getItems().get(0).getTitle();
                items = title;
            }
            // A first item titled "99" gives a placeholder with item type 99 and empty ad fields,
            // returned before any other field is set.
            if (items.equals("99")) {
                article.setItemType(Article.TYPE_AD);
                article.appid = "";
                article.src = "";
                article.adid = "";
                return article;
            }
            article.setIid(item.getData().getItems().get(0).getIid());
            article.setTitle(stringFilter(item.getData().getItems().get(0).getTitle()));
            List<String> images = item.getData().getItems().get(0).getImages();
            article.setImages(images);
            if (images != null) {
                article.setPicNum(images.size());
            }
            article.setLayout(item.getData().getItems().get(0).getLayout() + "");
            article.setSummary(item.getData().getItems().get(0).getSummary());
            article.setCreator(item.getData().getItems().get(0).getCreator());
            article.setPub_time(item.getData().getItems().get(0).getPub_time() + "");
            article.setView_url(item.getData().getItems().get(0).getView_url());
            article.setStream_url("");
            if (!TextUtils.isEmpty(item.getData().getReq_id())) {
                article.setReqId(item.getData().getReq_id());
            }
            article.setAlgGroup(item.getData().getAlg_group());

            // The source URL is decoded as UTF-8; if decoding throws, including the
            // NullPointerException URLDecoder raises for a null input, the raw value is kept.
            String source_url = null;
            try {
                source_url = URLDecoder.decode(item.getData().getItems().get(0).getSource_url(), "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                source_url = item.getData().getItems().get(0).getSource_url();
            } catch (NullPointerException e) {
                e.printStackTrace();
                source_url = item.getData().getItems().get(0).getSource_url();
            }

            article.setSource_url(source_url);
            article.setView_count(item.getData().getItems().get(0).getView_count() + "");
            article.setSource_name(item.getData().getItems().get(0).getSource_name());
            article.setSource_icon(item.getData().getItems().get(0).getSource_icon());
            article.setVideoLength("");
            article.setType(ConvertUtil.convertToInt(item.getData().getItems().get(0).getType() + "", 0));
            article.setUp_count(ConvertUtil.convertToInt(item.getData().getItems().get(0).getUp_count() + "", 0));
            // The duration falls back to 00:00 whenever timeParse returns an empty string.
            String audioTime = TimeUtil.timeParse(String.valueOf(""));
            if (!TextUtils.isEmpty(audioTime)) {
                article.setAudioDuration(audioTime);
            } else {
                article.setAudioDuration("00:00");
            }
            // Flags are set only when algs is present; otherwise the Article keeps its own
            // defaults.
            List<String> algs = item.getData().getItems().get(0).getAlgs();
            if (algs != null) {
                if (algs.contains("top")) {
                    article.setTop(true);
                } else {
                    article.setTop(false);
                }
                if (algs.contains("hot")) {
                    article.setHot(true);
                } else {
                    article.setHot(false);
                }
                if (algs.contains("necessary")) {
                    article.setNecessary(true);
                } else {
                    article.setNecessary(false);
                }
            }

            // ContextHolder.getType picks the item-type mapping; for example type 202 with layout
            // 4 gives 107, and any other type with layout 2 gives 101.
            int type = ContextHolder.getType();
            if (type == TalbeVan.SDK_STYLE_TL) {
                // mType is refreshed from mConfig only when a config is present, otherwise the
                // last value (initially 0) is kept; item type 104 needs both a config and list
                // style 104, then images choose 110 over 109.
                if (mConfig != null) {
                    mType = mConfig.getListStyle();
                }
                if (mConfig != null && mType == 104) {
                    article.setItemType(Article.TYPE_NOR_SHORT_VIDEO);
                } else if (images != null && images.size() > 0) {
                    article.setItemType(Article.TYPE_TL_LEFT_PIC);
                } else {
                    article.setItemType(Article.TYPE_TL_NO_PIC);
                }

            } else if (type == TalbeVan.SDK_STYLE_SHORT_VIDEO) {
                if (mConfig != null) {
                    mType = mConfig.getListStyle();
                }
                // Under type 203 only list style 108 gives 108; everything else becomes 104.
                if (mType == 108) {
                    article.setItemType(Article.TYPE_MY_VIDEO);
                } else {
                    article.setItemType(Article.TYPE_NOR_SHORT_VIDEO);
                }
            } else if (type == TalbeVan.SDK_STYLE_BOLD_DIVIDING) {
                String layout = item.getData().getItems().get(0).getLayout() + "";
                if ("2".equals(layout)) {
                    article.setItemType(Article.TYPE_BOLD_DIVIDING_ONE_PIC);
                } else if ("4".equals(layout)) {
                    article.setItemType(Article.TYPE_BOLD_DIVIDING_THREE_PIC);
                } else if ("3".equals(layout)) {
                    article.setItemType(Article.TYPE_BOLD_DIVIDING_ONE_PIC);
                } else {
                    article.setItemType(Article.TYPE_BOLD_DIVIDING_NO_PIC);
                }
            } else {
                String layout = item.getData().getItems().get(0).getLayout() + "";
                if ("2".equals(layout)) {
                    article.setItemType(Article.TYPE_NOR_RIGHT_PIC);
                } else if ("4".equals(layout)) {
                    article.setItemType(Article.TYPE_NOR_THREE_PIC);
                } else if ("3".equals(layout)) {
                    article.setItemType(Article.TYPE_NOR_BIG_PIC);
                } else {
                    article.setItemType(Article.TYPE_NOR_NO_PIC);
                }
            }
            return article;
        }
        return null;
    }

    /**
     * Maps full-width 【】！： to ASCII, removes 『』 and trims; for example "【快讯】：好！" becomes
     * "[快讯]:好!". A null title gives "".
     */
    private static String stringFilter(String str) {
        if (str == null) return "";
        String replace1 = str.replaceAll("【", "[");
        String replace2 = replace1.replaceAll("】", "]");
        String replace3 = replace2.replaceAll("！", "!");
        String replace4 = replace3.replaceAll("：", ":");
        String regEx = "[『』]"; // 清除掉这些符号
        Pattern pat = Pattern.compile(regEx);
        Matcher mat = pat.matcher(replace4);
        return mat.replaceAll("").trim();
    }

    /**
     * Used only by transform; mType persists between calls.
     */
    private Config mConfig;
    private int mType = 0;

    private void setPageNum(int mPageNum) {
    }
}
