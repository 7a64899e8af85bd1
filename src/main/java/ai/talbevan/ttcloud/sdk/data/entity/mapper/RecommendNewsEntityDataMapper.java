/*
 * Turns recommendation feed entities into domain Article and Banner objects for list display. One
 * shared instance holds the config, list style and request id of the latest list call, and the
 * single-item Article transform reads that state. A list call therefore sets it before mapping its
 * items, and a direct single-item call sees whatever the last list call left. Each article's item
 * type comes from the SDK style in ContextHolder combined with the list style or the item's
 * layout.
 */
package ai.talbevan.ttcloud.sdk.data.entity.mapper;

import ai.talbevan.ttcloud.api.TalbeVan;
import ai.talbevan.ttcloud.api.TtCloudManager;
import ai.talbevan.ttcloud.sdk.data.entity.RecommendNewsEntity;
import ai.talbevan.ttcloud.sdk.data.util.ConvertUtil;
import ai.talbevan.ttcloud.sdk.domain.Article;
import ai.talbevan.ttcloud.sdk.domain.Banner;
import ai.talbevan.ttcloud.sdk.domain.Config;
import ai.talbevan.ttcloud.sdk.util.ContextHolder;
import ai.talbevan.ttcloud.sdk.util.PropertiesUtil;
import ai.talbevan.ttcloud.sdk.util.TimeUtil;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RecommendNewsEntityDataMapper {

    /**
     * Lazily created shared instance; the mutable fields below carry over between calls from any
     * caller.
     */
    private static RecommendNewsEntityDataMapper instance;

    /**
     * Request id stamped on each non-ad article; the three-argument list transform sets it and the
     * two-argument one clears it.
     */
    private String req_id;
    /**
     * List style taken from the config; 104 and 108 select video item types. Starts at 0 and keeps
     * its previous value when a list call passes a null config.
     */
    private int mType;
    /**
     * Config of the latest list call; under the TL style the short-video type needs it non-null
     * together with list style 104.
     */
    private Config mConfig;


    private RecommendNewsEntityDataMapper() {

    }

    public static RecommendNewsEntityDataMapper newInstance() {
        if (instance == null) {
            instance = new RecommendNewsEntityDataMapper();
        }
        return instance;
    }

    /**
     * Builds base + /view/v2/ + app id + /article/ + articleUrl, reading the base from the
     * baseUrlArticleInfo property and using a built-in default when it is null or empty. A null
     * argument ends the URL in the text null.
     */
    private String getUrl(String articleUrl) {
        String baseUrl = PropertiesUtil.load("baseUrlArticleInfo");
        if (TextUtils.isEmpty(baseUrl)) {
            baseUrl = "https://api.sample-news.example";// 没有配置baseUrlArticleInfo，置为默认
        }
        return baseUrl + "/view/v2/" + TtCloudManager.getAppId() + "/article/" + articleUrl;
    }

    /**
     * Returns null for null input. linkType is parsed by ConvertUtil with default 1, and only 3
     * routes linkUrl through getUrl, e.g. linkUrl abc becomes <base>/view/v2/<appId>/article/abc;
     * title and image url are copied unchanged.
     */
    public Banner transform(RecommendNewsEntity.Banner bannerItem) {
        Banner banner = null;
        if (bannerItem != null) {
            banner = new Banner();
            int linkType = ConvertUtil.convertToInt(bannerItem.linkType, 1);
            String url = bannerItem.linkUrl;
            //type: 3 代表跳转到文章
            if (linkType == 3) {
                url = getUrl(url);
            }

            banner.setTitle(bannerItem.title);
            // Parses linkType again with the same default, so it stores the value the branch above
            // tested.
            banner.setLinkType(ConvertUtil.convertToInt(bannerItem.linkType, 1));
            banner.setLinkUrl(url);
            banner.setUrl(bannerItem.url);

        }
        return banner;

    }

    /**
     * Ad items with type "99" return early with only ad fields set. A null type counts as a
     * non-ad item.
     */
    public Article transform(RecommendNewsEntity.Items items) {
        Article article = null;

        if (items != null) {
            article = new Article();

            if ("99".equals(items.type)) {
                article.setItemType(Article.TYPE_AD);
                article.appid = items.appid;
                article.src = items.src;
                article.adid = items.adid;
                return article;
            }

            article.setIid(items.iid);
            String itemTitle = items.title;
            // stringFilter calls replaceAll on the title, so a null title is passed through as null.
            article.setTitle(itemTitle == null ? null : stringFilter(itemTitle));

            List<String> imgs = items.images;
            article.setImages(imgs);
            // picNum is set only when the image list exists; a null list leaves it unset.
            if (imgs != null) {
                int picnum = imgs.size();
                article.setPicNum(picnum);
            }

            article.setLayout(items.layout);
            article.setSummary(items.summary);
            article.setCreator(items.creator);
            article.setPub_time(items.pub_time);

            article.setView_url(items.view_url);
            article.setStream_url(items.stream_url);

            // req_id is left from the last list transform call; the two-argument one clears it.
            if (!TextUtils.isEmpty(req_id)) {
                article.setReqId(req_id);
            }

            // The raw algs list is stored as the algorithm group and is read again below for the
            // top, hot and necessary flags.
            article.setAlgGroup(items.algs);

            String source_url = null;
            // Percent-decodes the source URL as UTF-8, e.g. a%20b becomes "a b". A null source_url
            // makes decode throw NullPointerException, which is caught so the null is stored as
            // is.
            try {
                source_url = URLDecoder.decode(items.source_url, "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                source_url = items.source_url;
            } catch (NullPointerException e) {
                e.printStackTrace();
                source_url = items.source_url;
            }
            article.setSource_url(source_url);

            article.setView_count(items.view_count);
            article.setSource_name(items.source_name);
            article.setSource_icon(items.source_icon);

            article.setVideoLength(items.video_length);

            // type is parsed with default 0; ad items returned earlier, so 99 never reaches this
            // line.
            article.setType(ConvertUtil.convertToInt(items.type, 0));

            article.setUp_count(ConvertUtil.convertToInt(items.up_count, 0));

            // String.valueOf turns a null video_length into the text null before
            // TimeUtil.timeParse sees it; a null or empty result falls back to 00:00.
            String audioDuration = TimeUtil.timeParse(String.valueOf(items.video_length));
            if (!TextUtils.isEmpty(audioDuration)) {
                article.setAudioDuration(audioDuration);

            } else {
                article.setAudioDuration("00:00");
            }

            List<String> algs = items.algs;

            // When algs is null the three flags are not set; otherwise each becomes true or false
            // by whether the list holds its tag, e.g. ["hot"] gives top false, hot true, necessary
            // false.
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

            // Item type depends first on the SDK style from ContextHolder; TL then uses mType and
            // images, short video uses mType, and the other styles use layout.
            int UiType = ContextHolder.getType();

            // A present config with list style 104 gives short video; otherwise two images give
            // TYPE_TL_LEFT_PIC, and a null or empty list gives TYPE_TL_NO_PIC.
            if (UiType == TalbeVan.SDK_STYLE_TL) {
                if (mConfig != null && mType == 104) {
                    article.setItemType(Article.TYPE_NOR_SHORT_VIDEO);
                } else {
                    if (imgs != null && imgs.size() > 0) {
                        article.setItemType(Article.TYPE_TL_LEFT_PIC);
                    } else {
                        article.setItemType(Article.TYPE_TL_NO_PIC);
                    }
                }

            } else if (UiType == TalbeVan.SDK_STYLE_SHORT_VIDEO) {
                // Any value other than 108, including one left from an earlier call with a null
                // config, gives the normal short-video type.
                if (mType == 108) {
                    article.setItemType(Article.TYPE_MY_VIDEO);
                } else {
                    article.setItemType(Article.TYPE_NOR_SHORT_VIDEO);
                }

            } else if (UiType == TalbeVan.SDK_STYLE_BOLD_DIVIDING) {
                // In this style layouts 2 and 3 both map to the one-picture type, 4 to three
                // pictures, and null or any other value to no picture.
                String layout = items.layout;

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
                // Default style: layout 2 gives right picture, 3 big picture, 4 three pictures,
                // and anything else, null included, no picture.
                String layout = items.layout;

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
     * A null config keeps mType from an earlier call; req_id is cleared. A null list throws; null
     * items pass through as null articles.
     */
    public List<Article> transform(Collection<RecommendNewsEntity.Items> dataList, Config config) {
        // State is written before the loop because transform(items) reads mConfig, mType and
        // req_id for each element.
        mConfig = config;
        this.req_id = null;
        if (mConfig != null) {
            mType = mConfig.getListStyle();
        }
        List<Article> articleList = new ArrayList<>();
        for (RecommendNewsEntity.Items items : dataList) {
            Article article = transform(items);
            articleList.add(article);
        }
        return articleList;
    }

    /**
     * Same as above but also stores req_id for every article of this batch.
     */
    public List<Article> transform(Collection<RecommendNewsEntity.Items> dataList, Config config, String req_id) {
        mConfig = config;
        // A null or empty req_id is not stamped onto articles, so the batch then behaves like the
        // two-argument call.
        this.req_id = req_id;
        if (mConfig != null) {
            mType = mConfig.getListStyle();
        }
        List<Article> articleList = new ArrayList<>();
        for (RecommendNewsEntity.Items items : dataList) {
            Article article = transform(items);
            articleList.add(article);
        }
        return articleList;
    }

    /**
     * A null banner collection yields an empty list, while null entries in it become null banners
     * in the result.
     */
    public List<Banner> transform(Collection<RecommendNewsEntity.Banner> dataList) {

        List<Banner> banners = new ArrayList<>();

        if (dataList != null) {
            for (RecommendNewsEntity.Banner bannerItem : dataList) {
                Banner banner = transform(bannerItem);
                banners.add(banner);
            }
        }

        return banners;
    }

    /**
     * Replaces full-width 【 】 ！ ： with [ ] ! :, removes 『 and 』, then trims, e.g. " 【News】『A』 "
     * becomes "[News]A". The input must be non-null.
     */
    private static String stringFilter(String str) {
        str = str.replaceAll("【", "[").replaceAll("】", "]").replaceAll("！", "!").replaceAll("：", ":");
        String regEx = "[『』]";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(str);
        return m.replaceAll("").trim();
    }
}
