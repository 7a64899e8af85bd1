/*
 * Holds a result code and one DataBean. The DataBean has two int flags and two nested objects: the
 * channel (id and picture) and the article (like count). The classes have only getters and setters
 * and no logic, so callers compare the flags with 1 themselves.
 */
package ai.mychannel.android.phone.bean;

/**
 * Reply of api/v1/article_exists: whether the user liked and collected an article. Its
 * ChannelBean also reads the id of a channel stored in local_channels.
 */
public class IsLikeCollectBean {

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

        /**
         * 1 = liked.
         */
        private int is_zan;
        /**
         * 1 = collected.
         */
        private int is_collection;
        /**
         * Stays null until set, so code calling getChannel must check for null before reading the
         * id.
         */
        private ChannelBean channel;
        private ArticleBean article;

        public int getIs_zan() {
            return is_zan;
        }

        public void setIs_zan(int is_zan) {
            this.is_zan = is_zan;
        }

        public int getIs_collection() {
            return is_collection;
        }

        public void setIs_collection(int is_collection) {
            this.is_collection = is_collection;
        }

        public ChannelBean getChannel() {
            return channel;
        }

        public void setChannel(ChannelBean channel) {
            this.channel = channel;
        }

        public ArticleBean getArticle() {
            return article;
        }

        public void setArticle(ArticleBean article) {
            this.article = article;
        }

        public static class ChannelBean {

            /**
             * Channel id as an int. It is 0 until set.
             */
            private int id;
            private String photo_url;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getPhoto_url() {
                return photo_url;
            }

            public void setPhoto_url(String photo_url) {
                this.photo_url = photo_url;
            }
        }

        public static class ArticleBean {

            /**
             * The article's total like count as an int, 0 until set. It is kept apart from is_zan,
             * which only tells whether this user liked it.
             */
            private int zan_num;

            public int getZan_num() {
                return zan_num;
            }

            public void setZan_num(int zan_num) {
                this.zan_num = zan_num;
            }
        }
    }
}
