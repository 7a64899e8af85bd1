/*
 * Maps an article detail item either into an Article holding its metadata or into a list of
 * ImagePager pages parsed from its content JSON. A single lazily created instance is shared, and
 * it keeps no state between calls.
 */
package ai.talbevan.ttcloud.sdk.data.entity.mapper;

import ai.talbevan.ttcloud.sdk.data.entity.ViewEntity;
import ai.talbevan.ttcloud.sdk.data.util.ConvertUtil;
import ai.talbevan.ttcloud.sdk.domain.Article;
import ai.talbevan.ttcloud.sdk.domain.ImagePager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class ViewEntityDataMapper {

    private static ViewEntityDataMapper instance;


    private ViewEntityDataMapper() {

    }

    public static ViewEntityDataMapper newInstance() {
        if (instance == null) {
            instance = new ViewEntityDataMapper();
        }
        return instance;
    }

    /**
     * Returns null for null input; up_count is parsed with default 0, and the like and collect
     * flags are copied as they are.
     */
    public Article transformSecond(ViewEntity.Item item) {
        Article article = null;
        if (item != null) {
            article = new Article();
            article.setIid(item.mid);
            article.setTitle(item.title);
            article.setImages(item.images);
            article.setSummary(item.summary);
            article.setCreator(item.creator);
            article.setUp_count(ConvertUtil.convertToInt(item.up_count, 0));
            article.setUser_is_up(item.user_is_up);
            article.setUser_is_collect(item.user_is_collect);
        }
        return article;
    }

    /**
     * item must be non-null. Each Content entry becomes one page with its describe text in des,
     * e.g. [{"title":"t","describe":"d","url":"u"}] gives one page with title t, des d and image
     * u; null or unparseable content gives an empty list.
     */
    public List<ImagePager> transform(ViewEntity.Item item) {
        List<ImagePager> imagePagers = new ArrayList<>();
        String json = item.content;

        List<ViewEntity.Content> contentList_ = parseContent(json);
        for (ViewEntity.Content content : contentList_) {
            ImagePager imagePager = new ImagePager();
            imagePager.setDes(content.describe);
            imagePager.setTitle(content.title);
            imagePager.setImage(content.url);

            imagePagers.add(imagePager);
        }
        return imagePagers;
    }


    /**
     * A JSON literal null makes Gson return null; an empty list is returned instead.
     */
    private List<ViewEntity.Content> parseContent(String content) {
        ArrayList<ViewEntity.Content> contentList = new ArrayList<>();
        if (content != null) {
            // A parse failure is printed and leaves the empty list in place, because the
            // assignment never happens.
            try {
                Gson gson = new Gson();
                contentList = gson.fromJson(content, new TypeToken<List<ViewEntity.Content>>() {
                }.getType());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return contentList != null ? contentList : new ArrayList<ViewEntity.Content>();
    }
}
