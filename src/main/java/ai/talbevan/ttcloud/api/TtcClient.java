/*
 * Immutable configuration handed to TtCloudManager.init. Builder collects flags, a style code and
 * optional listeners, and build copies them into final fields. init reads the log, debug and style
 * values once, then keeps the client so TtCloudManager's getters can return its listeners on
 * demand.
 */
package ai.talbevan.ttcloud.api;

public class TtcClient {

    private final boolean LOG;

    private final boolean DEBUG;

    private final int mSdkStyle;

    /**
     * Package-private; TtCloudManager.init reads these two to set its static LOG and DEBUG flags.
     */
    boolean isShowLog() {
        return LOG;
    }

    boolean isDebug() {
        return DEBUG;
    }

    public int getSdkStyle() {
        return mSdkStyle;
    }

    private final ReadNewsActivityListener readNewsActivityListener;

    private final SearchNewsActivityListener searchNewsActivityListener;

    private final NewsFragmentListener newsFragmentListener;

    private final TalbeVanDataSourceInterceptor interceptor;

    private final OnMultiPurposeListener multiPurposeListener;

    /**
     * Values are copied at construction, so changing the Builder afterwards does not alter a
     * client already built.
     */
    private TtcClient(Builder builder) {
        LOG = builder.LOG;
        DEBUG = builder.DEBUG;
        mSdkStyle = builder.mSdkStyle;
        readNewsActivityListener = builder.readNewsActivityListener;
        searchNewsActivityListener = builder.searchNewsActivityListener;
        newsFragmentListener = builder.newsFragmentListener;
        interceptor = builder.interceptor;
        multiPurposeListener = builder.multiPurposeListener;
    }

    ReadNewsActivityListener getReadNewsActivityListener() {
        return readNewsActivityListener;
    }

    public TalbeVanDataSourceInterceptor getInterceptor() {
        return interceptor;
    }

    SearchNewsActivityListener getSearNewsActivityListener() {
        return searchNewsActivityListener;
    }

    NewsFragmentListener getNewsFragmentListener() {
        return newsFragmentListener;
    }

    public OnMultiPurposeListener getMultiPurposeListener() {
        return multiPurposeListener;
    }

    public static class Builder {
        /**
         * Unset fields keep Java defaults: false flags, null listeners and style 0.
         */
        private boolean LOG;
        private boolean DEBUG;
        private ReadNewsActivityListener readNewsActivityListener;
        private SearchNewsActivityListener searchNewsActivityListener;
        private NewsFragmentListener newsFragmentListener;
        private TalbeVanDataSourceInterceptor interceptor;
        private OnMultiPurposeListener multiPurposeListener;
        private int mSdkStyle;

        /**
         * Only turns debug on; no setter turns it back off.
         */
        public Builder setDebug() {
            DEBUG = true;
            return this;
        }

        /**
         * Returned later by TtCloudManager.getOnMultiPurposeListener. A SimpleMultiPurposeListener
         * subclass can be passed here to override only one overload.
         */
        public Builder setOnMultiPurposeListener(OnMultiPurposeListener listener) {
            multiPurposeListener = listener;
            return this;
        }

        /**
         * Reads the same field that setTalbeVanDataSourceInterceptor writes.
         */
        public TalbeVanDataSourceInterceptor getInterceptor() {
            return interceptor;
        }

        /**
         * Returns void, so it cannot be chained. setTalbeVanDataSourceInterceptor sets the same
         * field and can be chained.
         */
        public void setInterceptor(TalbeVanDataSourceInterceptor interceptor) {
            this.interceptor = interceptor;
        }

        /**
         * Unlike setDebug, this takes a value, so logging can be switched either way.
         */
        public Builder setLogEnable(boolean show) {
            this.LOG = show;
            return this;
        }

        /**
         * The listener is later returned by TtCloudManager.getReadNewsActivityListener.
         */
        public Builder setReadNewsActivityListener(ReadNewsActivityListener listener) {
            this.readNewsActivityListener = listener;
            return this;
        }

        /**
         * The listener registered here is what TtCloudManager.getSearchNewsActivityListener
         * returns after init.
         */
        public Builder setSearNewsActivityListener(SearchNewsActivityListener listener) {
            this.searchNewsActivityListener = listener;
            return this;
        }

        public Builder setNewsFragmentListener(NewsFragmentListener listener) {
            this.newsFragmentListener = listener;
            return this;
        }

        /**
         * Chaining counterpart of setInterceptor; whichever of the two runs last decides the
         * interceptor.
         */
        public Builder setTalbeVanDataSourceInterceptor(TalbeVanDataSourceInterceptor mInterceptor) {
            this.interceptor = mInterceptor;
            return this;
        }

        /**
         * init passes this value to ContextHolder.setType, for example one of the
         * TalbeVan.SDK_STYLE_* codes. It is 0 when unset.
         */
        public Builder setGlobalStyle(int SdkStyle) {
            this.mSdkStyle = SdkStyle;
            return this;
        }


        /**
         * Each call returns a new client holding the Builder's current values, so one Builder can
         * produce several differently configured clients.
         */
        public TtcClient build() {
            return new TtcClient(this);
        }
    }
}
