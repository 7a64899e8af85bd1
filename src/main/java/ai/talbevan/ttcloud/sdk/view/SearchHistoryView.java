/*
 * Declares one callback that receives the search history as a list of strings; it does not extend
 * LoadDataView.
 */
package ai.talbevan.ttcloud.sdk.view;

import java.util.List;

public interface SearchHistoryView {
    void showHist(List<String> list);
}
