package ai.talbevan.ttcloud.api;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import ai.talbevan.ttcloud.sdk.domain.Article;

import android.app.Activity;

import java.util.List;

/**
 * 新闻列表附加功能
 */
public interface NewsFragmentListener {

    /**
     * 添加自定义View 方法
     *
     * @param newsView view
     */
    void getNewsView(Activity activity, NewsView newsView);


    /**
     * 自定义Item Holder 点击后的跳转
     *
     * @param id   id
     * @param data object
     */
    void onCustomItemClick(int id, Object data);

    /**
     * 获取刷新控件
     */
    void getRefreshLayout(RefreshLayout refreshLayout);

    /**
     * 刷新
     */
    void onRefresh(List<Article> data);
}
