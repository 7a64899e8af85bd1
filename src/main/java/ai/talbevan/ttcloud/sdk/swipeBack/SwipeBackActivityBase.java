package ai.talbevan.ttcloud.sdk.swipeBack;

/**
 * Contract for activities that close with a swipe gesture.
 */
public interface SwipeBackActivityBase {

	/**
	 * @return the SwipeBackLayout associated with this activity.
	 */
	public abstract SwipeBackLayout getSwipeBackLayout();

	/**
	 * if there is no history, need scroll to finish Activity.
	 */
	public abstract void scrollToFinishActivity();

	/**
	 * Enable or disable gesture
     * 设置activity侧滑返回的开关
	 */
	public abstract void setSwipeBackEnable(boolean enable);

}
