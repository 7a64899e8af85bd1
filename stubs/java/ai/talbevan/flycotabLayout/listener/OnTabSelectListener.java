// Stand-in for FlycoTabLayout (not served): tab tap callbacks.
package ai.talbevan.flycotabLayout.listener;

public interface OnTabSelectListener {
    /** A tab other than the current one was tapped; the pager moves to it. */
    void onTabSelect(int position);

    /** The current tab was tapped again. */
    void onTabReselect(int position);
}
