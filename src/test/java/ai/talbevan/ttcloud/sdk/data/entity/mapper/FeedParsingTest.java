/*
 * Parses a fixed feed reply into RecommendNewsEntity with GsonUtil and maps it with
 * RecommendNewsEntityDataMapper. The check is that one news item and one ad item become two
 * Articles and the banner becomes a Banner. ContextHolder gets the application and a type before
 * the mapper is created.
 */
package ai.talbevan.ttcloud.sdk.data.entity.mapper;

import ai.talbevan.ttcloud.sdk.data.entity.RecommendNewsEntity;
import ai.talbevan.ttcloud.sdk.domain.Article;
import ai.talbevan.ttcloud.sdk.domain.Banner;
import ai.talbevan.ttcloud.sdk.domain.Config;
import ai.talbevan.ttcloud.sdk.util.ContextHolder;
import ai.talbevan.ttcloud.sdk.util.GsonUtil;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(application = Application.class)
public class FeedParsingTest {

    /**
     * One news item of type 1, with layout 3, three images, an encoded source_url and algs
     * containing top, and one ad item of type 99.
     */
    private static final String FEED = "{\"code\":0,\"msg\":\"ok\",\"data\":{\"req_id\":\"r1\","
            + "\"banner\":[{\"title\":\"B\",\"url\":\"http://img.example/b.jpg\",\"linkType\":\"3\",\"linkUrl\":\"x9\"}],"
            + "\"items\":["
            + "{\"type\":\"1\",\"iid\":\"a1\",\"title\":\"【Hi！】\",\"layout\":\"3\",\"pub_time\":\"1500000000000\","
            + "\"images\":[\"http://img.example/1.jpg\",\"http://img.example/2.jpg\",\"http://img.example/3.jpg\"],"
            + "\"source_url\":\"http%3A%2F%2Fsrc.example%2Fp\",\"up_count\":\"7\",\"video_length\":\"75\",\"algs\":[\"top\"]},"
            + "{\"type\":\"99\",\"appid\":\"app1\",\"adid\":\"ad1\",\"src\":\"qq\"}]}}";

    @Test
    public void feedJsonBecomesArticlesAndBanners() {
        ContextHolder.initialContext(RuntimeEnvironment.getApplication());
        ContextHolder.setType(200);
        RecommendNewsEntity entity = GsonUtil.GsonToBean(FEED, RecommendNewsEntity.class);
        RecommendNewsEntityDataMapper mapper = RecommendNewsEntityDataMapper.newInstance();

        // The reply's req_id is passed in and copied onto each article.
        List<Article> articles = mapper.transform(entity.data.items, new Config(), entity.data.req_id);
        assertEquals(2, articles.size());
        Article news = articles.get(0);
        assertEquals("a1", news.getIid());
        // The full-width brackets and exclamation mark become their ASCII forms.
        assertEquals("[Hi!]", news.getTitle());
        assertEquals(1, news.getType());
        assertEquals(7, news.getUp_count());
        assertEquals(3, news.getPicNum());
        // Item type 103 is what the mapper gives this layout-3 item with three images.
        assertEquals(103, news.getItemType());
        assertEquals("1500000000000", news.getPub_time());
        // The encoded source_url is decoded.
        assertEquals("http://src.example/p", news.getSource_url());
        // A video_length of 75 seconds becomes 01:15, one minute and fifteen seconds.
        assertEquals("01:15", news.getAudioDuration());
        assertEquals("r1", news.getReqId());
        // The algs entry top marks the article as top.
        assertTrue(news.isTop());
        Article ad = articles.get(1);
        // The ad's type, 99, becomes its item type, and its appid is kept.
        assertEquals(99, ad.getItemType());
        assertEquals("app1", ad.appid);

        List<Banner> banners = mapper.transform(entity.data.banner);
        assertEquals("B", banners.get(0).getTitle());
        assertEquals("http://img.example/b.jpg", banners.get(0).getUrl());
        // The banner's linkUrl x9 becomes an address ending in /article/x9.
        assertTrue(banners.get(0).getLinkUrl().endsWith("/article/x9"));
    }
}
