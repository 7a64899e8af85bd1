/*
 * Gson shape of the article reply: a result code, then a data object with a request id, a group
 * value and the article list. Each article is an ItemsBean. ItemsBean implements MultiItemEntity,
 * so a list adapter picks a row layout from getItemType(). Its other fields come straight from the
 * server JSON. When a field is missing from the JSON, Gson leaves object fields null and int
 * fields 0.
 */
package ai.mychannel.android.phone.bean;

import ai.talbevan.brvah.adapter.base.entity.MultiItemEntity;
import java.util.List;

/**
 * Reply of the news-feed server's POST rec/v1/{key}/get/: the articles asked for by id. One
 * ItemsBean is also the stored JSON of a collected article.
 */
public class ArticleJsonBean {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String req_id;
        /**
         * Typed as Object so that any JSON shape parses, whether value, object or array; Gson then
         * holds a generic map, list, number or string.
         */
        private Object alg_group;
        /**
         * Null when the reply has no items array, so check it before iterating.
         */
        private List<ItemsBean> items;

        public String getReq_id() {
            return req_id;
        }

        public void setReq_id(String req_id) {
            this.req_id = req_id;
        }

        public Object getAlg_group() {
            return alg_group;
        }

        public void setAlg_group(Object alg_group) {
            this.alg_group = alg_group;
        }

        public List<ItemsBean> getItems() {
            return items;
        }

        public void setItems(List<ItemsBean> items) {
            this.items = items;
        }

        /**
         * One article. The numbers the server may send as text are kept as text.
         */
        public static class ItemsBean implements MultiItemEntity {

            /**
             * Article id, kept as text.
             */
            private String iid;
            private String title;
            /**
             * Null rather than empty when the JSON has no images array.
             */
            private List<String> images;
            private String layout;
            private String summary;
            private String creator;
            /**
             * Epoch milliseconds.
             */
            private String pub_time;
            private String view_url;
            /**
             * URL-encoded.
             */
            private String source_url;
            /**
             * View and like counts are text and can be null; convert and check them before doing
             * arithmetic.
             */
            private String view_count;
            private String source_name;
            private String source_icon;
            private String type;
            private String up_count;
            private List<String> algs;
            /**
             * List row type (99-110), copied from the opened article before it is stored.
             */
            private int itemType;

            public String getIid() {
                return iid;
            }

            public void setIid(String iid) {
                this.iid = iid;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public List<String> getImages() {
                return images;
            }

            public void setImages(List<String> images) {
                this.images = images;
            }

            public String getLayout() {
                return layout;
            }

            public void setLayout(String layout) {
                this.layout = layout;
            }

            public String getSummary() {
                return summary;
            }

            public void setSummary(String summary) {
                this.summary = summary;
            }

            public String getCreator() {
                return creator;
            }

            public void setCreator(String creator) {
                this.creator = creator;
            }

            public String getPub_time() {
                return pub_time;
            }

            public void setPub_time(String pub_time) {
                this.pub_time = pub_time;
            }

            public String getView_url() {
                return view_url;
            }

            public void setView_url(String view_url) {
                this.view_url = view_url;
            }

            public String getSource_url() {
                return source_url;
            }

            public void setSource_url(String source_url) {
                this.source_url = source_url;
            }

            public String getView_count() {
                return view_count;
            }

            public void setView_count(String view_count) {
                this.view_count = view_count;
            }

            public String getSource_name() {
                return source_name;
            }

            public void setSource_name(String source_name) {
                this.source_name = source_name;
            }

            public String getSource_icon() {
                return source_icon;
            }

            public void setSource_icon(String source_icon) {
                this.source_icon = source_icon;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getUp_count() {
                return up_count;
            }

            public void setUp_count(String up_count) {
                this.up_count = up_count;
            }

            public List<String> getAlgs() {
                return algs;
            }

            public void setAlgs(List<String> algs) {
                this.algs = algs;
            }

            /**
             * The MultiItemEntity contract: the adapter calls this to choose the row layout, so
             * the value must match a type registered with that adapter.
             */
            public int getItemType() {
                return itemType;
            }

            public void setItemType(int itemType) {
                this.itemType = itemType;
            }
        }
    }
}
