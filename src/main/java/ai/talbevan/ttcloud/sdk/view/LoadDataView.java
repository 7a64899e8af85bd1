package ai.talbevan.ttcloud.sdk.view;

import android.content.Context;

/**
 * This interface represents a View that will use to load data.
 * 如果这些操作（如显示/隐藏加载进度显示）是公共的
 * 与每个 活动/碎片 在你的业务层，记下这个 可以帮助你
 * 避免在每次与一个视图进行交互时编写相同的代码。
 *
 */
public interface LoadDataView {
    /**
     * Hooks every data-loading screen shares, so presenters can drive progress and errors without
     * knowing the concrete view.
     */
    void showError(String msg);

    /**
     * Presenters get a Context through the view rather than holding an activity themselves.
     */
    Context context();

    void showLoading();

    void hideLoading();

    void showRetry();

    void Retry();
}
