package ai.mychannel.android.phone.bean;

import java.util.List;

/**
 * Reply of api/v1/wo_article_search: the collected articles that match a keyword.
 */
public class SearchLocalArticleBean {

    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * One stored article: the JSON of an ArticleJsonBean.DataBean.ItemsBean.
         */
        private String json;
        /**
         * Key of the article's channel.
         */
        private String channel_id;

        public String getJson() {
            return json;
        }

        public void setJson(String json) {
            this.json = json;
        }

        public String getChannel_id() {
            return channel_id;
        }

        public void setChannel_id(String channel_id) {
            this.channel_id = channel_id;
        }
    }
}
