/*
 * Drives an index screen by loading a list of Config tabs from the repository and passing them to
 * the view's renderTabLayout, or calling showRetry when loading fails. It also listens for local
 * "ttcloudEvent" broadcasts and reapplies the current theme when one arrives. Both start methods
 * create and register a fresh receiver, and destroy unregisters only the most recent one, so start
 * should be called once for each destroy. The data source depends on the SDK type and fileName: it
 * is file-based config, with mFlag picking one of two repository calls, or otherwise article
 * config.
 */
package ai.talbevan.ttcloud.sdk.presenter;

import ai.talbevan.ttcloud.api.TalbeVan;
import ai.talbevan.ttcloud.api.TtCloudManager;
import ai.talbevan.ttcloud.sdk.data.source.TalbeVanDataSource;
import ai.talbevan.ttcloud.sdk.data.source.TalbeVanRepository;
import ai.talbevan.ttcloud.sdk.domain.Config;
import ai.talbevan.ttcloud.sdk.model.ClickCategoryEvent;
import ai.talbevan.ttcloud.sdk.util.ContextHolder;
import ai.talbevan.ttcloud.sdk.util.HttpParamsManager;
import ai.talbevan.ttcloud.sdk.view.TsdIndexView;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.annotation.NonNull;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;

import java.util.List;
import java.util.Map;

public class TsdIndexPresenter implements TsdPresenter{
    private final TsdIndexView mIndexView;
    private TalbeVanRepository mRepository;
    private TsdReceiver mTsdReceiver;
    private String fileName;
    private boolean mFlag;//   mFlag+string类型  false:切换接口1 ；  true: 切换接口2
    /**
     * Defaults the flag to false, so file-based loading goes through getConfigNew, which does not
     * send the request parameters.
     */
    public TsdIndexPresenter(@NonNull String fileName, @NonNull TsdIndexView indexView,
                             @NonNull TalbeVanRepository talbeVanRepository) {
        this(fileName, false ,indexView, talbeVanRepository);
    }

    public TsdIndexPresenter(@NonNull String fileName, boolean flag, @NonNull TsdIndexView indexView,
                             @NonNull TalbeVanRepository talbeVanRepository) {
        this.fileName = fileName;
        mFlag = flag;
        mIndexView = indexView;
        mRepository = talbeVanRepository;
    }

    /**
     * Registers the theme receiver first and then starts the tab load; the load runs through the
     * repository callback, so tabs can arrive after this method returns.
     */
    public void start(String indexUrl) {
        mTsdReceiver = new TsdReceiver();
        LocalBroadcastManager.getInstance(mIndexView.context()).registerReceiver(mTsdReceiver, new IntentFilter("ttcloudEvent"));
        //动态加载分类标签

        loadConfig(indexUrl);
    }

    /**
     * Registers the theme receiver only; loadConfig must be called separately to fill the tabs.
     */
    public void start() {
        mTsdReceiver = new TsdReceiver();
        LocalBroadcastManager.getInstance(mIndexView.context()).registerReceiver(mTsdReceiver, new IntentFilter("ttcloudEvent"));
    }

    /**
     * Example: with type SDK_STYLE_TL, fileName "index" and mFlag false, this calls
     * getConfigNew("index", ...). If fileName is null or empty, it takes the article branch
     * whatever the flag is, and url is used only in that branch.
     */
    public void loadConfig(String url){
        // Built on every call even though the getConfigNew branch never uses it.
        Map<String, String> requestMap = HttpParamsManager.getParameters();
            // Both parts must hold for file-based config; any other SDK type goes to the article
            // request.
            if (ContextHolder.getType() == TalbeVan.SDK_STYLE_TL && !TextUtils.isEmpty(fileName)){
                if (mFlag){
                    Log.e("loadConfig_type", " mRepository.getConfig");
                    mRepository.getConfig(requestMap, fileName, new TalbeVanDataSource.LoadConfigCallback() {
                        @Override
                        public void onConfigLoaded(List<Config> musics) {
                            mIndexView.renderTabLayout(musics);
                        }

                        @Override
                        public void onConfigNotAvailable() {
                            mIndexView.showRetry();
                        }
                    });
                }else{
                    Log.e("loadConfig_type", " mRepository.getConfigNew");
                    mRepository.getConfigNew(fileName, new TalbeVanDataSource.LoadConfigCallback() {
                        @Override
                        public void onConfigLoaded(List<Config> musics) {
                            mIndexView.renderTabLayout(musics);
                        }

                        @Override
                        public void onConfigNotAvailable() {
                            mIndexView.showRetry();
                        }
                    });
                }
            }else {
                Log.e("走这个loadConfig_type", "mRepository.getConfigArticle");
                // This overload passes the caller's url along with the shared request parameters.
                mRepository.getConfigArticle(url, requestMap, new TalbeVanDataSource.LoadConfigCallback() {
                    @Override
                    public void onConfigLoaded(List<Config> titles) {
                        mIndexView.renderTabLayout(titles);
                    }

                    @Override
                    public void onConfigNotAvailable() {
                        mIndexView.showRetry();
                    }
                });
        }
    }
    /**
     * Same selection as loadConfig(String), but the article branch calls the url-less
     * getConfigArticle and logs how many categories came back before rendering them.
     */
    public void loadConfig(){
        Map<String, String> requestMap = HttpParamsManager.getParameters();
        if (ContextHolder.getType() == TalbeVan.SDK_STYLE_TL && !TextUtils.isEmpty(fileName)){
            if (mFlag){
                Log.e("loadConfig_type", " mRepository.getConfig");
                mRepository.getConfig(requestMap, fileName, new TalbeVanDataSource.LoadConfigCallback() {
                    @Override
                    public void onConfigLoaded(List<Config> musics) {
                        mIndexView.renderTabLayout(musics);
                    }
                    @Override
                    public void onConfigNotAvailable() {
                        mIndexView.showRetry();
                    }
                });
            }else{
                Log.e("loadConfig_type", " mRepository.getConfigNew");
                mRepository.getConfigNew(fileName, new TalbeVanDataSource.LoadConfigCallback() {
                    @Override
                    public void onConfigLoaded(List<Config> musics) {
                        mIndexView.renderTabLayout(musics);
                    }

                    @Override
                    public void onConfigNotAvailable() {
                        mIndexView.showRetry();
                    }
                });
            }
        }else {
            Log.e("走这个loadConfig_type", "mRepository.getConfigArticle");
            mRepository.getConfigArticle(requestMap, new TalbeVanDataSource.LoadConfigCallback() {
                @Override
                public void onConfigLoaded(List<Config> titles) {
                    Log.e("titles", titles.size()+"个分类");
                    mIndexView.renderTabLayout(titles);
                }

                @Override
                public void onConfigNotAvailable() {
                    mIndexView.showRetry();
                }
            });
        }
    }
    /**
     * Has no pause behaviour; only destroy does any work among the lifecycle methods.
     */
    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void destroy() {
        // Uses the view's context to reach the same LocalBroadcastManager instance that start
        // registered with.
        LocalBroadcastManager.getInstance(mIndexView.context()).unregisterReceiver(mTsdReceiver);
    }
    //接收主题切换广播   切换到广播形式   主题总控制
    class TsdReceiver extends BroadcastReceiver{

        /**
         * Ignores the intent's extras and reads the theme from TtCloudManager, so any
         * "ttcloudEvent" broadcast makes the view apply the current mode.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            int mode = TtCloudManager.getCurrentTheme();
            mIndexView.initThemeNight(mode);
        }
    }

    /**
     * Empty lifecycle hooks, kept for callers that forward activity events.
     */
    public void onCreate() {

    }

    public void onStart() {

    }

    public void onStop() {

    }

    /**
     * Passes the clicked category's position straight to the view with no bounds check.
     */
    public void onMessageEvent(ClickCategoryEvent event) {
        int position=event.position;
        mIndexView.refreshFragment(position);
    }

}
