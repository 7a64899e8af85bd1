/*
 * Lifecycle contract for presenters: pause, resume and destroy.
 */
package ai.talbevan.ttcloud.sdk.presenter;

/**
 * 该接口为MVP模式的基本元素
 */

public interface TsdPresenter {

    void pause();

    void resume();

    void destroy();
}
