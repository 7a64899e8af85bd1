// Stand-in for AgentWeb pre-4.0 (not served): holder of the page-title callback.
package ai.talbevan.agentweb;

import android.webkit.WebView;

public class ChromeClientCallbackManager {

    public interface ReceivedTitleCallback {
        void onReceivedTitle(WebView view, String title);
    }
}
