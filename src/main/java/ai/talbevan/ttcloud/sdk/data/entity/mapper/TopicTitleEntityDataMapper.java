/*
 * Builds Config column settings from topic title entities, either straight from server data or by
 * merging server data into a column list read from a bundled assets file. The two-argument
 * transform maps one column, parsing id, order, list style and type with defaults. The list and
 * map variants run it over every column. In the merge path only columns already present in the
 * local list are touched, and only their order changes.
 */
package ai.talbevan.ttcloud.sdk.data.entity.mapper;

import ai.talbevan.brvah.adapter.base.util.ReadAssetsUtil;
import ai.talbevan.ttcloud.sdk.data.util.ConvertUtil;
import ai.talbevan.ttcloud.sdk.domain.Config;
import ai.talbevan.ttcloud.sdk.model.TopTitleEntity;
import ai.talbevan.ttcloud.sdk.util.ContextHolder;
import ai.talbevan.ttcloud.sdk.util.GsonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TopicTitleEntityDataMapper {

    private static TopicTitleEntityDataMapper instance;

    private TopicTitleEntityDataMapper() {

    }

    public static TopicTitleEntityDataMapper newInstance() {
        if (instance == null) {
            instance = new TopicTitleEntityDataMapper();
        }
        return instance;
    }

    /**
     * Returns null for null input. Unparsed values fall back to id 0, order 1, list style 100 and
     * type 1.
     */
    public Config transform(TopTitleEntity.Columns topicTitleItem, TopTitleEntity.Format format) {
        Config topicTitleItemModel = null;
        if (topicTitleItem != null) {
            topicTitleItemModel = new Config();
            topicTitleItemModel.setId(ConvertUtil.convertToInt(topicTitleItem.id, 0));
            topicTitleItemModel.setTitle(topicTitleItem.name);
            topicTitleItemModel.setOrder(ConvertUtil.convertToInt(topicTitleItem.order, 1));

            topicTitleItemModel.setListStyle(ConvertUtil.convertToInt((topicTitleItem.listStyle), 100));
            topicTitleItemModel.setType(ConvertUtil.convertToInt(topicTitleItem.type, 1));
        }
        return topicTitleItemModel;

    }

    public List<Config> transform(TopTitleEntity.Data data) {
        // data and its columns list must be non-null; null columns produce null entries in the
        // result.
        List<TopTitleEntity.Columns> listtopicTitles = data.columns;
        TopTitleEntity.Format format = data.format;
        List<Config> topicTitleItemModels = new ArrayList<>();
        for (TopTitleEntity.Columns topicTitleItem : listtopicTitles) {
            Config topicTitleItemModel = transform(topicTitleItem, format);
            topicTitleItemModels.add(topicTitleItemModel);
        }
        return topicTitleItemModels;
    }

    /**
     * Starts from the local assets config and, for each server column equal to a local one by
     * Config.equals, copies the server order into the last matching local entry; server columns
     * absent locally are ignored. A null local config makes every iteration skip, so null is
     * returned.
     */
    public List<Config> transform(String filename, TopTitleEntity.Data data) {

        List<Config> topicTitleItemModels = null;

        topicTitleItemModels = getLocalConfig(filename);

        List<TopTitleEntity.Columns> listtopicTitles = data.columns;
        TopTitleEntity.Format format = data.format;

        for (int i = 0; i < listtopicTitles.size(); i++) {
            Config topicTitleItemModel = transform(listtopicTitles.get(i), format);
            if (topicTitleItemModels == null || topicTitleItemModel == null) {
                continue;
            }
            if (!topicTitleItemModels.contains(topicTitleItemModel)) {
                continue;
            }
            int j = topicTitleItemModels.lastIndexOf(topicTitleItemModel);
            int order = topicTitleItemModel.getOrder();

            // order 为 0 时取默认值 2
            if (order == 0) {
                order = 2;
            }

            topicTitleItemModels.get(j).setOrder(order);
        }
        return topicTitleItemModels;
    }

    /**
     * Keys each mapped Config by the raw id string, so a later column with the same id replaces an
     * earlier one, and a null id is accepted as a HashMap key.
     */
    public Map<String, Config> transformSecond(TopTitleEntity.Data data) {

        Map<String, Config> topicTitleItemModels = null;

        List<TopTitleEntity.Columns> listtopicTitles = data.columns;
        TopTitleEntity.Format format = data.format;

        topicTitleItemModels = new HashMap<>();
        for (TopTitleEntity.Columns topicTitleItem : listtopicTitles) {
            Config topicTitleItemModel = transform(topicTitleItem, format);
            topicTitleItemModels.put(topicTitleItem.id, topicTitleItemModel);
        }
        return topicTitleItemModels;
    }

    /**
     * Reads the asset file through ReadAssetsUtil, parses it with GsonUtil and maps its columns.
     * An empty or null column list gives null, and so does any exception, such as a missing data
     * object throwing on the columns read, since the catch prints it and falls through.
     */
    private List<Config> getLocalConfig(String filename) {
        List<Config> topicTitleItemModels;
        String json = ReadAssetsUtil.getJson(ContextHolder.getContext(), filename);
        try {
            TopTitleEntity entity = GsonUtil.GsonToBean(json, TopTitleEntity.class);
            List<TopTitleEntity.Columns> listtopicTitles = entity.data.columns;
            if (listtopicTitles == null || listtopicTitles.size() == 0) {
                return null;
            }
            TopTitleEntity.Data data = entity.data;
            if (data != null) {
                TopicTitleEntityDataMapper dataMapper = TopicTitleEntityDataMapper.newInstance();
                topicTitleItemModels = dataMapper.transform(data);
                return topicTitleItemModels;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


}
