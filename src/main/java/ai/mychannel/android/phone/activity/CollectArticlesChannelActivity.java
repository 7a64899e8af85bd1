/*
 * Shows the articles collected under one channel, chosen by the "key" and "name" extras of the
 * launching intent. onCreate binds the views, reads the extras, builds the adapter and then picks
 * a data source. With an empty user id the list comes from LocalArticlesDao; otherwise it comes
 * from the wo_article endpoint, one page of pageSize items. Both paths parse each stored JSON
 * string into an ItemsBean and pass the list to LoadArticle, which fills the adapter and sets its
 * load-more or empty state. Tapping a row fetches that article's full JSON, turns it into an SDK
 * Article with transform and opens the image, web or reader screen for its type.
 */
package ai.mychannel.android.phone.activity;

import ai.talbevan.ttcloud.api.TalbeVan;
import ai.mychannel.android.phone.net.ApiConfig;
import ai.talbevan.brvah.adapter.base.BaseQuickAdapter;
import ai.talbevan.statusbarutil.StatusBarUtil;
import ai.talbevan.ttcloud.sdk.data.util.ConvertUtil;
import ai.talbevan.ttcloud.sdk.domain.Article;
import ai.talbevan.ttcloud.sdk.domain.Config;
import ai.talbevan.ttcloud.sdk.util.ContextHolder;
import ai.talbevan.ttcloud.sdk.util.TimeUtil;
import ai.talbevan.ttcloud.sdk.view.activity.H5Activity;
import ai.talbevan.ttcloud.sdk.view.activity.ImageInPagerActivity;
import ai.talbevan.ttcloud.sdk.view.activity.ReadNewsActivity;
import ai.mychannel.android.phone.R;
import ai.mychannel.android.phone.adapter.LocalArticleGraphicAdapter;
import ai.mychannel.android.phone.bean.ArticleJsonBean;
import ai.mychannel.android.phone.bean.CollectArticlesBean;
import ai.mychannel.android.phone.net.BaseObserver;
import ai.mychannel.android.phone.net.RequestUtils;
import ai.mychannel.android.phone.sharedpreference.LoginData;
import ai.mychannel.android.phone.sharedpreference.db.LocalArticlesBean;
import ai.mychannel.android.phone.sharedpreference.db.LocalArticlesDao;
import ai.talbevan.ttcloud.sdk.util.GsonUtil;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonSyntaxException;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Implements the adapter's item-click listener itself, and initAdapter registers this instance, so
 * every row tap reaches onItemClick.
 */
public class CollectArticlesChannelActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener {


    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.collect_articles_channel_recycler_view)
    RecyclerView collectArticlesChannelRecyclerView;
    private LocalArticleGraphicAdapter mAdapter;
    /**
     * Channel key from the intent. It is the query key for wo_article, the channel id for
     * logged-in article lookups, and the extra passed to the search screen.
     */
    String key;
    private String name;
    private View mNoDataView;
    /**
     * Next page number. It starts at 1 and LoadArticle increments it after every load.
     */
    private int pageNum = 1;
    private int pageSize = 20;
    /**
     * Assigned only on the offline path. onItemClick indexes it by adapter position to get each
     * row's own channel key.
     */
    List<LocalArticlesBean> localArticlesBeans;
    ArrayList<ArticleJsonBean.DataBean.ItemsBean> articles;
    /**
     * Assigned from the online response. onItemClick returns early while it is empty.
     */
    List<CollectArticlesBean.DataBean.ChannelBean> channels;
    private Config mConfig;
    private int mType = 0;
    String channel_id;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collect_articles_channel_layout);
        ButterKnife.bind(this);
        // Makes the status bar transparent. On API 23 and up, the layout also draws under it with
        // dark icons.
        StatusBarUtil.setColor(this, Color.TRANSPARENT, 0);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);//布局延伸到状态栏下，状态栏字体黑色
        }
        // The order matters: initData sets key before isLogin queries with it, and initAdapter
        // creates mAdapter before any result reaches LoadArticle.
        initData();
        initAdapter();
        isLogin();
    }

    private void isLogin() {
        // An empty user id is treated as logged out. The local query fills the list at once, while
        // the network path fills it later in the request callback.
        if ("".equals(LoginData.getInstances().getUserId())) {
            localArticlesBeans = new LocalArticlesDao(this).queryArticleByChannelKey(key);
            getLocalArticleData(localArticlesBeans, 0);
        } else {
            requestCollectChannelArticles(pageNum, 0);
        }

    }

    /**
     * Each LocalArticlesBean holds one article as a JSON string. Parsing keeps the order, so
     * adapter position i matches localArticles index i.
     */
    private void getLocalArticleData(List<LocalArticlesBean> localArticles, int loadType) {
        ArrayList<ArticleJsonBean.DataBean.ItemsBean> data = new ArrayList<>();
        for (int j = 0; j < localArticles.size(); j++) {
            data.add(GsonUtil.GsonToBean(localArticles.get(j).getArticle(), ArticleJsonBean.DataBean.ItemsBean.class));
        }
        LoadArticle(data, loadType);
    }

    private void initAdapter() {
        // Inflated with the RecyclerView's parent for layout params but not attached. LoadArticle
        // attaches it through setEmptyView when the adapter ends up with no rows.
        mNoDataView = getLayoutInflater().inflate(R.layout.tsd_fragment_searchnews_nodata, (ViewGroup) collectArticlesChannelRecyclerView.getParent(), false);
        TextView nodata_tv = (TextView) mNoDataView.findViewById(R.id.nodata_tv);
        nodata_tv.setText("没有找到相关内容，请试一下其它关键词");

        // 初始化适配器
        mAdapter = new LocalArticleGraphicAdapter();
        // 调用setOnItemClickListener方法
        mAdapter.setOnItemClickListener(this);
        // 创建一个LinearLayoutManager对象
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // 给RecyclerView设置LayoutManager为LinearLayoutManager
        collectArticlesChannelRecyclerView.setLayoutManager(layoutManager);
        // 给RecyclerView设置适配器
        collectArticlesChannelRecyclerView.setAdapter(mAdapter);

    }

    /**
     * 收藏频道下的稿件
     */
    private void requestCollectChannelArticles(int page, int loadType) {
        // Sends uid, page, page_size and the channel key as form fields. Only a response with code
        // 0 updates channels and the list; other codes and failures leave the screen as it was.
        Map<String, String> map = new HashMap<>();
        map.put("uid", LoginData.getInstances().getUserId());
        map.put("page", String.valueOf(page));
        map.put("page_size", String.valueOf(pageSize));
        map.put("key", key);
        RequestUtils.postField("api/v1/wo_article", map, new BaseObserver() {
            @Override
            public void onSuccess(String response) {
                CollectArticlesBean collectArticlesBean = GsonUtil.GsonToBean(response, CollectArticlesBean.class);
                if (collectArticlesBean.getCode() == 0) {
                    channels = collectArticlesBean.getData().getChannel();
                    getListArticleData(collectArticlesBean.getData().getCollection(), loadType);
                }
            }

            @Override
            public void onFailure(Throwable e, String errorMsg) {
            }
        });
    }


    private void initData() {
        key = getIntent().getStringExtra("key");
        name = getIntent().getStringExtra("name");
        title.setText(name);
    }

    /**
     * Same conversion as getLocalArticleData, applied to the server's collection entries, each of
     * which carries its article JSON in getJson.
     */
    private void getListArticleData(List<CollectArticlesBean.DataBean.CollectionBean> collection, int loadType) {
        articles = new ArrayList<>();
        for (int j = 0; j < collection.size(); j++) {
            ArticleJsonBean.DataBean.ItemsBean article = GsonUtil.GsonToBean(collection.get(j).getJson(), ArticleJsonBean.DataBean.ItemsBean.class);
            articles.add(article);
        }
        LoadArticle(articles, loadType);
    }

    private void LoadArticle(ArrayList<ArticleJsonBean.DataBean.ItemsBean> data, int loadType) {
        // pageNum advances on every call, whatever the data turns out to be.
        pageNum++;
        int size = (data == null ? 0 : data.size());
        // loadType 0 and 2 both replace the list through firstLoad. Any other value leaves the
        // adapter data untouched.
        switch (loadType) {
            case 0:
                mAdapter.firstLoad(data);
                break;
            case 2:
                mAdapter.firstLoad(data);
                break;
        }
        // Example: no rows shows the empty view; 7 new items is fewer than 10, so load-more is
        // ended; a full page of 20 marks the load complete so another page can be asked for.
        if (mAdapter.getData().size() == 0) {
            mAdapter.setEmptyView(mNoDataView);
        } else if (size < Integer.valueOf("10")) {
            mAdapter.loadMoreEnd(false);
        } else {
            mAdapter.loadMoreComplete();
        }
    }

    @OnClick({R.id.back_image, R.id.right_image})
    public void onViewClicked(View view) {
        // Back closes the screen. The right icon opens SearchLocalArticleActivity for the same
        // channel key.
        switch (view.getId()) {
            case R.id.back_image:
                finish();
                break;
            case R.id.right_image:
                startActivity(new Intent(this, SearchLocalArticleActivity.class).putExtra("key", key));
                break;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        ArticleJsonBean.DataBean.ItemsBean itemsBean = (ArticleJsonBean.DataBean.ItemsBean) adapter.getItem(position);
        if (itemsBean == null) {
            return;
        }
        // Offline, the channel key comes from localArticlesBeans at the tapped position, which
        // lines up because getLocalArticleData keeps the order. Online, every row uses this
        // screen's key. Either way, channel_id must be set before requestArticleJson builds its
        // URL from it.
        if ("".equals(LoginData.getInstances().getUserId())) {
            if (localArticlesBeans.size() <= 0)
                return;
            channel_id = localArticlesBeans.get(position).getChannelKey();
            Log.e("离线批量获取", "channelKey+" + channel_id);
        } else {
            if (channels.size() <= 0)
                return;
            channel_id = key;
            Log.e("在线批量获取", "channelKey+" + channel_id);
        }
        requestArticleJson(itemsBean, position);
    }


    private void goToPicActivity(Article article) {
        if (article == null) {
            return;
        }
        // String.valueOf turns a null source URL into the text "null" rather than a null extra.
        String videoUrl = String.valueOf(article.getSource_url());
        String picUrls = article.getView_url();
        Intent intent = new Intent();
        intent.setClass(this, ImageInPagerActivity.class);
        intent.putExtra("extra_view_url", picUrls);
        intent.putExtra("extra_video_url", videoUrl);
        intent.putExtra("extra_data", article);
        startActivity(intent);
    }

    private void goToH5Activity(Article article) {
        if (article == null) {
            return;
        }
        // Only the article is passed; the web screen gets no separate URL extras.
        Intent intent = new Intent();
        intent.setClass(this, H5Activity.class);
        intent.putExtra("extra_data", article);
        startActivity(intent);
    }

    private void goToReaderActivity(Article article) {
        if (article == null) {
            return;
        }
        String videoUrl = String.valueOf(article.getSource_url());
        String picUrls = article.getView_url();
        Intent intent = new Intent();
        intent.setClass(this, ReadNewsActivity.class);
        intent.putExtra("extra_view_url", picUrls);
        intent.putExtra("extra_video_url", videoUrl);
        intent.putExtra("extra_data", article);
        // Unlike the image and web screens, the reader is started for a result, with request code
        // 100.
        startActivityForResult(intent, 100);
    }

    //频道下，拿到文章article对象
    private void requestArticleJson(ArticleJsonBean.DataBean.ItemsBean itemsBean, int position) {
        // The channel id is part of the path, so each lookup goes to the channel the item belongs
        // to. The single article id is sent in the article_ids form field.
        String url = ApiConfig.NEWSFEED_URL + "/rec/v1/" + channel_id + "/get/";
        Map<String, String> map = new HashMap<>(1);
        map.put("article_ids", itemsBean.getIid());
        RequestUtils.postField(url, map, new BaseObserver() {
            @Override
            public void onSuccess(String response) {
                // Parsed with the SDK's GsonUtil. transform reads only the first item of the
                // response.
                ArticleJsonBean articleJsonBean;
                try {
                    articleJsonBean = ai.talbevan.ttcloud.sdk.util.GsonUtil.GsonToBean(response, ArticleJsonBean.class);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                    return;
                }
                Article article = transform(articleJsonBean);
                if (article == null) {
                    return;
                }
                mAdapter.notifyDataSetChanged();
                // Type 5 opens the image pager, 4 the web page, and any other value the reader.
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
     * 将原始的json数据转换成Article对象
     */
    public Article transform(ArticleJsonBean newItem) {
        // Returns null when the input is null or has no items; otherwise builds the Article from
        // the first item of the response.
        Article article = null;
        if (newItem != null && newItem.getData().getItems().size() > 0) {
            article = new Article();
            // A first item titled "99" yields an Article with item type 99 and empty appid, src
            // and adid, and nothing else is set.
            if ((newItem.getData().getItems().size() == 0 ? "" : newItem.getData().getItems().get(0).getTitle() + "").equals("99")) {
                article.setItemType(Article.TYPE_AD);
                article.appid = "";
                article.src = "";
                article.adid = "";
                return article;
            }


            article.setIid(newItem.getData().getItems().get(0).getIid());
            article.setTitle(stringFilter(newItem.getData().getItems().get(0).getTitle()));
            List<String> images = newItem.getData().getItems().get(0).getImages();
            article.setImages(images);
            // picNum is set only when images is non-null; otherwise it keeps Article's default.
            if (images != null) {
                article.setPicNum(images.size());
            }
            article.setLayout(newItem.getData().getItems().get(0).getLayout() + "");

            article.setSummary(newItem.getData().getItems().get(0).getSummary());
            article.setCreator(newItem.getData().getItems().get(0).getCreator());
            article.setPub_time(newItem.getData().getItems().get(0).getPub_time() + "");
            article.setView_url(newItem.getData().getItems().get(0).getView_url());
            article.setStream_url("");

            // reqId is copied only when it is non-empty.
            if (!TextUtils.isEmpty(newItem.getData().getReq_id())) {
                article.setReqId(newItem.getData().getReq_id());
            }

            article.setAlgGroup(newItem.getData().getAlg_group());

            String source_url;
            // The source URL is URL-decoded as UTF-8. If decoding throws, including a
            // NullPointerException for a null URL, the raw value is kept.
            try {
                source_url = URLDecoder.decode(newItem.getData().getItems().get(0).getSource_url(), "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                source_url = newItem.getData().getItems().get(0).getSource_url();
            } catch (NullPointerException e) {
                e.printStackTrace();
                source_url = newItem.getData().getItems().get(0).getSource_url();
            }
            article.setSource_url(source_url);
            article.setView_count(newItem.getData().getItems().get(0).getView_count() + "");
            article.setSource_name(newItem.getData().getItems().get(0).getSource_name());
            article.setSource_icon(newItem.getData().getItems().get(0).getSource_icon());
            article.setVideoLength("");
            // Type and up count are turned into strings and then into ints by ConvertUtil.
            article.setType(ConvertUtil.convertToInt(newItem.getData().getItems().get(0).getType() + "", 0));
            article.setUp_count(ConvertUtil.convertToInt(newItem.getData().getItems().get(0).getUp_count() + "", 0));
            String audio_duration = String.valueOf("");
            audio_duration = TimeUtil.timeParse(String.valueOf(audio_duration));
            // Falls back to "00:00" when timeParse returns an empty string.
            if (!TextUtils.isEmpty(audio_duration)) {
                article.setAudioDuration(audio_duration);
            } else {
                article.setAudioDuration("00:00");
            }
            List<String> algs = newItem.getData().getItems().get(0).getAlgs();
            // The flags are set only when algs is non-null. Each one is true exactly when its tag
            // ("top", "hot" or "necessary") is in the list.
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
            // The item type depends on ContextHolder's channel type. For 201 it is 104 when the
            // config's list style is 104, else 110 with images and 109 without. For 203 it is 108
            // when mType is 108, else 104. For 202, layout "2" or "3" gives 106, "4" gives 107 and
            // anything else 105. Any other channel type maps "2" to 101, "4" to 102, "3" to 103
            // and the rest to 100; for example, channel 202 with layout 3 gives 106.
            int channelType = ContextHolder.getType();
            if (channelType == TalbeVan.SDK_STYLE_TL) {
                if (mConfig != null) {
                    mType = mConfig.getListStyle();
                }
                if (mConfig != null && mType == 104) {
                    article.setItemType(Article.TYPE_NOR_SHORT_VIDEO);

                } else {
                    if (images != null && images.size() > 0) {
                        article.setItemType(Article.TYPE_TL_LEFT_PIC);
                    } else {
                        article.setItemType(Article.TYPE_TL_NO_PIC);
                    }
                }
            } else if (channelType == TalbeVan.SDK_STYLE_SHORT_VIDEO) {
                if (mConfig != null) {
                    mType = mConfig.getListStyle();
                }
                // mType is a field, so with no config it keeps whatever value an earlier call left
                // in it, starting from 0.
                if (mType == 108) {
                    article.setItemType(Article.TYPE_MY_VIDEO);
                } else {
                    article.setItemType(Article.TYPE_NOR_SHORT_VIDEO);
                }
            } else if (channelType == TalbeVan.SDK_STYLE_BOLD_DIVIDING) {
                String layout = newItem.getData().getItems().get(0).getLayout() + "";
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
                String layout = newItem.getData().getItems().get(0).getLayout() + "";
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
        }
        return article;
    }

    /**
     * Maps full-width 【 】 ！ ： to ASCII [ ] ! :, deletes 『 and 』, then trims; for example "【A】B！ "
     * becomes "[A]B!". A null title gives "".
     */
    private static String stringFilter(String str) {
        if (str == null) return "";
        str = str.replaceAll("【", "[").replaceAll("】", "]")
                .replaceAll("！", "!").replaceAll("：", ":");
        String regEx = "[『』]"; // 清除掉特殊字符
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(str);
        return m.replaceAll("").trim();
    }
}
