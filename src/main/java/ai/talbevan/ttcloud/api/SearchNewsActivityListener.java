/*
 * Hooks for the search screen. getSearchNewsView hands over toolbar settings, and the other
 * methods receive the Activity at lifecycle points or on onMultipleClick.
 */
package ai.talbevan.ttcloud.api;

import android.app.Activity;

public interface SearchNewsActivityListener {
    void getSearchNewsView(Activity activity,SearchNewsView searchNewsView);

    void onCreate(Activity activity);

    void onDestroy(Activity activity);

    void onPause(Activity activity);

    void onResume(Activity activity);

    void onMultipleClick(Activity activity, SearchNewsView searchNewsView);

    void onStart(Activity activity);

    void onStop(Activity activity);
}
