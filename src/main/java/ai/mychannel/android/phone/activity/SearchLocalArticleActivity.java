/*
 * Searches articles by keyword within one scope, which comes from the "key" intent extra, and
 * opens a tapped result. When the user id is empty the search runs against the LocalArticlesDao
 * table; otherwise it posts to a search endpoint. Both paths parse each stored or returned JSON
 * string into an ItemsBean and pass the list to LoadArticle, which fills the adapter and sets the
 * empty or load-more state. A tap takes the channel of that row from whichever list the search
 * filled, fetches the full article from that channel, converts it with transform and opens a
 * picture, web or reader screen by its type.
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
import ai.talbevan.ttcloud.sdk.util.KeyBoardUtil;
import ai.talbevan.ttcloud.sdk.util.TimeUtil;
import ai.talbevan.ttcloud.sdk.view.activity.H5Activity;
import ai.talbevan.ttcloud.sdk.view.activity.ImageInPagerActivity;
import ai.talbevan.ttcloud.sdk.view.activity.ReadNewsActivity;
import ai.mychannel.android.phone.R;
import ai.mychannel.android.phone.adapter.LocalArticleGraphicAdapter;
import ai.mychannel.android.phone.bean.ArticleJsonBean;
import ai.mychannel.android.phone.bean.SearchLocalArticleBean;
import ai.mychannel.android.phone.net.BaseObserver;
import ai.mychannel.android.phone.net.RequestUtils;
import ai.mychannel.android.phone.sharedpreference.LoginData;
import ai.mychannel.android.phone.sharedpreference.db.LocalArticlesBean;
import ai.mychannel.android.phone.sharedpreference.db.LocalArticlesDao;
import ai.talbevan.ttcloud.sdk.util.GsonUtil;
import ai.mychannel.android.phone.utils.SDToast;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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
 * Registers itself as the adapter's item click listener, so taps on result rows arrive in
 * onItemClick.
 */
public class SearchLocalArticleActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener {

    @BindView(R.id.search_edit_text)
    EditText searchEditText;
    @BindView(R.id.search_local_article_recycler_view)
    RecyclerView searchLocalArticleRecyclerView;
    /**
     * Sent as the "page" parameter and reset to 1 before every online search.
     */
    private int pageNum = 1;
    /**
     * Sent as "page_size"; LoadArticle compares the returned count against the same value, 10,
     * written as a literal.
     */
    private int pageSize = 10;
    private String keyWord;
    private LocalArticleGraphicAdapter mAdapter;
    private View mNoDataView;
    /**
     * Online results, indexed by tap position to read channel_id; null until the first successful
     * online search.
     */
    List<SearchLocalArticleBean.DataBean> data;
    /**
     * Set in onItemClick and read by requestArticleJson to build the request URL, so it must be
     * set before that call.
     */
    String channel_id;
    /**
     * Overwritten in initData; if the extra is absent, getStringExtra gives null, and the online
     * request then sends "" instead.
     */
    String key = "";
    /**
     * Offline results; their order matches the rows shown, which onItemClick relies on when it
     * indexes by position.
     */
    List<LocalArticlesBean> localArticlesBeans;
    /**
     * Read in transform to pick the list style; when it is null, mType keeps its last value, 0 at
     * first.
     */
    private Config mConfig;
    private int mType =0;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_local_article);
        // Binding must come before initAdapter, which uses searchLocalArticleRecyclerView and its
        // parent.
        ButterKnife.bind(this);
        StatusBarUtil.setColor(this, 0, 0);

        // The light status bar flag exists only from API 23; combined with the fullscreen layout
        // flag, content draws under the status bar and its icons turn dark.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decorView = getWindow().getDecorView();
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            decorView.setSystemUiVisibility(option);
        }

        initData();
        initAdapter();
    }

    private void initData() {
        key = getIntent().getStringExtra("key");
    }

    /**
     * 初始化 Adapter
     */
    private void initAdapter() {
        // Inflated against the recycler's parent for layout params but not attached; LoadArticle
        // shows it through setEmptyView only when the adapter holds no rows.
        mNoDataView = getLayoutInflater().inflate(R.layout.tsd_fragment_searchnews_nodata, (ViewGroup) searchLocalArticleRecyclerView.getParent(), false);
        ((TextView) (mNoDataView.findViewById(R.id.nodata_tv))).setText("没有找到相关内容，请试一下其它关键词");
        mAdapter = new LocalArticleGraphicAdapter();
        mAdapter.setOnItemClickListener(this);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        searchLocalArticleRecyclerView.setLayoutManager(manager);
        searchLocalArticleRecyclerView.setAdapter(mAdapter);
    }

    @OnClick({R.id.back_image, R.id.search_delete_icon, R.id.right_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_image:
                finish();
                break;
            case R.id.right_search:
                // An empty user id picks the offline database search; any other id picks the
                // server search, starting again at page 1.
                if ("".equals(LoginData.getInstances().getUserId())) {
                    LocalSearchArticle();
                } else {
                    pageNum = 1;
                    requestSearchLocalArticle();
                }
                break;
            case R.id.search_delete_icon:
                searchEditText.setText("");
                break;
        }
    }

    /**
     * 搜索
     */
    private void LocalSearchArticle() {
        // The keyboard is hidden before the text is read; an empty keyword only shows a toast and
        // leaves the current list unchanged.
        KeyBoardUtil.hide(this);
        keyWord = searchEditText.getText().toString();
        //判断用户输入内容，为空则提示，否者进行搜索请求
        if ("".equals(keyWord)) {
            SDToast.showToast("请输入关键字进行搜索");
        } else {

            LocalArticlesDao localArticlesDao = new LocalArticlesDao(this);
            //查询数据库对应关键词的数据
            localArticlesBeans = localArticlesDao.queryArticleAllByKeyAndKeyword(key, keyWord);
            ArrayList<ArticleJsonBean.DataBean.ItemsBean> list = new ArrayList<>();
            for (int i = 0; i < localArticlesBeans.size(); i++) {
                list.add(GsonUtil.GsonToBean(localArticlesBeans.get(i).getArticle(), ArticleJsonBean.DataBean.ItemsBean.class));
            }
            // Load type 0 replaces whatever the adapter showed before.
            LoadArticle(list, 0);
        }

    }


    /**
     * 请求搜索数据
     */
    private void requestSearchLocalArticle() {
        KeyBoardUtil.hide(this);
        keyWord = searchEditText.getText().toString();
        //判断用户输入内容，为空则提示，否者进行搜索请求
        if ("".equals(keyWord)) {
            SDToast.showToast("请输入关键字进行搜索");
        } else {
            Map<String, String> params = new HashMap<>();
            params.put("uid", LoginData.getInstances().getUserId());
            params.put("page", String.valueOf(pageNum));
            params.put("page_size", String.valueOf(pageSize));
            params.put("json", keyWord);
            // A missing scope is sent as an empty string rather than the text "null".
            params.put("key", key == null ? "" : key);
            RequestUtils.postField("api/v1/wo_article_search", params, new BaseObserver() {
                @Override
                public void onSuccess(String result) {
                    SearchLocalArticleBean searchNewsBean = GsonUtil.GsonToBean(result, SearchLocalArticleBean.class);

                    // Only code 0 updates the list; other codes and failures leave the previous
                    // results on screen.
                    if (searchNewsBean.getCode() == 0) {
                        //加载加载数据
                        data = searchNewsBean.getData();
                        ArrayList<ArticleJsonBean.DataBean.ItemsBean> list = new ArrayList<>();
                        for (int i = 0; i < data.size(); i++) {
                            list.add(GsonUtil.GsonToBean(data.get(i).getJson(), ArticleJsonBean.DataBean.ItemsBean.class));
                        }
                        LoadArticle(list, 0);
                    }
                }

                @Override
                public void onFailure(Throwable e, String msg) {

                }
            });
        }

    }

    /**
     * Types 0 and 2 both replace the adapter contents through firstLoad; any other type leaves the
     * data as it is but still updates the footer. For example, 7 items give a non-empty adapter
     * and 7 < 10, so loadMoreEnd(false) runs; 10 items call loadMoreComplete; 0 items show
     * mNoDataView.
     */
    private void LoadArticle(ArrayList<ArticleJsonBean.DataBean.ItemsBean> list, int loadType) {
        // A null list counts as 0 items.
        int count = null == list ? 0 : list.size();
        switch (loadType) {
            case 0:
                mAdapter.firstLoad(list);
                break;
            case 2:
                mAdapter.firstLoad(list);
                break;
            default:
                break;
        }


        // Tests the adapter's total size rather than count, so the empty view depends on what is
        // actually displayed.
        if (0 == mAdapter.getData().size()) {
            mAdapter.setEmptyView(mNoDataView);
        } else if (count < Integer.valueOf("10")) {
            //如果请求回来的数量小于预期要请求的pageSize的数量，就不需要去请求后面的页面
            mAdapter.loadMoreEnd(false);
        } else {
            mAdapter.loadMoreComplete();
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // A null item at that position ends the tap without a request.
        ArticleJsonBean.DataBean.ItemsBean article = (ArticleJsonBean.DataBean.ItemsBean) adapter.getItem(position);
        if (null == article) {
            return;
        }

        // Chooses the channel source with the same user-id test as the search, so position indexes
        // the list that produced the visible rows; an empty list stops the tap.
        if ("".equals(LoginData.getInstances().getUserId())) {
            if (localArticlesBeans.size() <= 0) {
                return;
            }
            channel_id = localArticlesBeans.get(position).getChannelKey();
            Log.e("离线批量获取", "channelKey+" + channel_id);
        } else {
            if (data.size() <= 0) {
                return;
            }
            channel_id = data.get(position).getChannel_id();
            Log.e("在线批量获取", "channelKey+" + channel_id);
        }

        // Must run after channel_id is assigned above, because the request URL is built from it.
        requestArticleJson(article, position);

    }

    private void goToPicActivity(Article article) {
        if (null == article) {
            return;
        }
        // String.valueOf turns a null source URL into the text "null" rather than a null extra.
        String videoUrl = String.valueOf(article.getSource_url());
        String view_url = article.getView_url();
        Intent intent = new Intent();
        intent.setClass(this, ImageInPagerActivity.class);
        intent.putExtra("extra_view_url", view_url);
        intent.putExtra("extra_video_url", videoUrl);
        intent.putExtra("extra_data", article);
        startActivity(intent);
    }

    private void goToH5Activity(Article article) {
        if (null == article) {
            return;
        }
        Intent intent = new Intent();
        intent.setClass(this, H5Activity.class);
        intent.putExtra("extra_data", article);
        startActivity(intent);
    }

    private void goToReaderActivity(Article article) {
        if (null == article) {
            return;
        }
        String videoUrl = String.valueOf(article.getSource_url());
        String view_url = article.getView_url();
        Intent intent = new Intent();
        intent.setClass(this, ReadNewsActivity.class);
        intent.putExtra("extra_view_url", view_url);
        intent.putExtra("extra_video_url", videoUrl);
        intent.putExtra("extra_data", article);
        // Unlike the picture and web screens, the reader is started for a result with request code
        // 100.
        startActivityForResult(intent, 100);
    }

    /**
     * 单独点开稿件
     */
    private void requestArticleJson(final ArticleJsonBean.DataBean.ItemsBean itemsBean, final int position) {
        // Fetches a single article by its iid from the channel chosen in onItemClick.
        String URL = ApiConfig.NEWSFEED_URL + "/rec/v1/" + channel_id + "/get/";
        Map<String, String> params = new HashMap<>(1);
        params.put("article_ids", itemsBean.getIid());
        RequestUtils.postField(URL, params, new BaseObserver() {
            @Override
            public void onSuccess(String result) {
                ArticleJsonBean articleJsonBean;
                try {
                    articleJsonBean = ai.talbevan.ttcloud.sdk.util.GsonUtil.GsonToBean(result, ArticleJsonBean.class);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                    return;
                }

                Article article = transform(articleJsonBean);
                if (null == article) {
                    return;
                }
                // Redraws the result list before leaving the screen.
                mAdapter.notifyDataSetChanged();
                // Type 5 opens the picture pager, 4 the H5 screen, and anything else the
                // reader.
                if (article.getType() == 5) {
                    goToPicActivity(article);
                } else if (article.getType() == 4) {
                    goToH5Activity(article);
                } else {
                    goToReaderActivity(article);
                }
            }

            @Override
            public void onFailure(Throwable e, String msg) {

            }
        });

    }

    /**
     * Returns null for a null response or one with no items, and otherwise builds the Article from
     * the first item only.
     * A first-item title of "99" yields item type 99 with empty appid, src and adid, and returns
     * early; otherwise the fields are copied across.
     */
    public Article transform(ArticleJsonBean result) {
        Article article = null;
        if (null != result && result.getData().getItems().size() > 0) {
            article = new Article();
            String name = "";
            // Holds the first item's title, or "" when the response has no items.
            name += result.getData().getItems().size() == 0 ? "" : result.getData().getItems().get(0).getTitle() + "";
            if (name.equals("99")) {
                article.setItemType(Article.TYPE_AD);
                article.appid = "";
                article.src = "";
                article.adid = "";
                return article;
            } else {
                article.setIid(result.getData().getItems().get(0).getIid());
                article.setTitle(stringFilter(result.getData().getItems().get(0).getTitle()));
                List<String> images = result.getData().getItems().get(0).getImages();
                article.setImages(images);
                if (null != images) {
                    article.setPicNum(images.size());
                }
                article.setLayout(result.getData().getItems().get(0).getLayout() + "");
                article.setSummary(result.getData().getItems().get(0).getSummary());
                article.setCreator(result.getData().getItems().get(0).getCreator());
                article.setPub_time(result.getData().getItems().get(0).getPub_time() + "");
                article.setView_url(result.getData().getItems().get(0).getView_url());
                article.setStream_url("");

                if (!TextUtils.isEmpty(result.getData().getReq_id())) {
                    article.setReqId(result.getData().getReq_id());
                }
                article.setAlgGroup(result.getData().getAlg_group());
                String url = "";
                try {
                    // URL-decodes the source URL; if decoding throws, as it does for a null URL,
                    // the raw value is stored instead.
                    url = URLDecoder.decode(result.getData().getItems().get(0).getSource_url(), "utf-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                    url = result.getData().getItems().get(0).getSource_url();
                } catch (NullPointerException e) {
                    e.printStackTrace();
                    url = result.getData().getItems().get(0).getSource_url();
                }
                article.setSource_url(url);
                article.setView_count(result.getData().getItems().get(0).getView_count() + "");
                article.setSource_name(result.getData().getItems().get(0).getSource_name());
                article.setSource_icon(result.getData().getItems().get(0).getSource_icon());
                article.setVideoLength("");
                // Numeric fields are converted from their string form with 0 passed as the
                // fallback.
                article.setType(ConvertUtil.convertToInt(result.getData().getItems().get(0).getType() + "", 0));
                article.setUp_count(ConvertUtil.convertToInt(result.getData().getItems().get(0).getUp_count() + "", 0));
                String duration = TimeUtil.timeParse(String.valueOf(""));
                // An empty duration from timeParse is replaced by "00:00".
                if (!TextUtils.isEmpty(duration)) {
                    article.setAudioDuration(duration);
                } else {
                    article.setAudioDuration("00:00");
                }
                // Each flag is true only when its tag appears in algs; a null algs list leaves all
                // three flags untouched.
                List<String> algs = result.getData().getItems().get(0).getAlgs();
                if (null != algs) {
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
                // The item type depends on ContextHolder.getType, then on the config or layout.
                // For example, type 202 with layout 4 gives 107; type 201 with no config and 3
                // images gives 110; any other type with layout 3 gives 103.
                int type = ContextHolder.getType();

                if (type == TalbeVan.SDK_STYLE_TL) {
                    if (null != mConfig) {
                        mType = mConfig.getListStyle();
                    }
                    if (null != mConfig && mType == 104) {
                        article.setItemType(Article.TYPE_NOR_SHORT_VIDEO);
                    } else if (null != images && images.size() > 0) {
                        article.setItemType(Article.TYPE_TL_LEFT_PIC);
                    } else {
                        article.setItemType(Article.TYPE_TL_NO_PIC);
                    }
                } else if (type == TalbeVan.SDK_STYLE_SHORT_VIDEO) {
                    if (null != mConfig) {
                        mType = mConfig.getListStyle();
                    }
                    // Without a config, mType keeps its earlier value, so the first call with
                    // mType still at 0 gives 104.
                    if (mType == 108) {
                        article.setItemType(Article.TYPE_MY_VIDEO);
                    } else {
                        article.setItemType(Article.TYPE_NOR_SHORT_VIDEO);
                    }
                } else if (type == TalbeVan.SDK_STYLE_BOLD_DIVIDING) {
                    // Concatenating with "" turns a null layout into "null", which falls through
                    // to the default case.
                    String layout = "" + result.getData().getItems().get(0).getLayout();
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
                    String layout = "" + result.getData().getItems().get(0).getLayout();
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
        }
        return article;
    }

    /**
     * Converts full-width brackets, exclamation marks and colons to their ASCII forms, deletes 『
     * and 』, and trims. For example, "【Hi！】『x』 " becomes "[Hi!]x".
     */
    private static String stringFilter(String str) {
        // An item without a title gets an empty one instead of a crash.
        if (str == null) return "";

        String tags = str.replaceAll("【", "[").replaceAll("】", "]")
                .replaceAll("！", "!").replaceAll("：", ":");// 替换中文标点
        String regEx = "[『』]"; // 清除掉『』字符
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(tags);
        String words = m.replaceAll("").trim();
        return words.trim(); // 去掉多余的空格
    }
}
