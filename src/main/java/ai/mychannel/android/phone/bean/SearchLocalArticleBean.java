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

    /**
     * One stored article and its channel key, as in wo_article.
     */
    public static class DataBean extends CollectArticlesBean.DataBean.CollectionBean {
    }
}
