/*
 * Serializable model of a configuration response: a code and message, an app name read from the
 * JSON key app_name, and a Data block that EntityJsonMapper extracts. Data holds the column list,
 * each column with its sub-columns, plus cold-start, theme, search and format settings.
 */
package ai.talbevan.ttcloud.sdk.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TopTitleEntity implements Serializable {
    public int code;
    public String msg;

    @SerializedName("data")
    public Data data;

    @SerializedName("app_name")
    public String appName;

    public static class Data implements Serializable {
        public String type;
        public List<Columns> columns;
        public ColdStart coldStart;

        public Theme theme;

        public String search;
        public SearchConfig search_config;

        public Format format;
    }

    public static class Format implements Serializable {
        public String list_style;
    }

    /**
     * 搜索配置
     */
    public static class SearchConfig implements Serializable {
        public List<String> hot_words;
        public String document;
    }

    public static class ColdStart implements Serializable {
        public String enable;
        public String custom;
        public String confirm;

        /**
         * tags is a raw list of raw Maps, so entry types are unchecked and reading them needs
         * casts.
         */
        public ArrayList<Map> tags;
    }

    public static class Theme implements Serializable {
        public String name;
    }

    public static class Columns implements Serializable {
        public String id;
        public String name;
        public String type;
        public String order;
        @SerializedName("list_style")
        public String listStyle;
        public List<SubColumns> subColumns;
    }

    public static class SubColumns implements Serializable {
        public String id;
        public String name;
        /**
         * isSelected stays false unless it is set or present in the input.
         */
        public boolean isSelected;
    }
}
