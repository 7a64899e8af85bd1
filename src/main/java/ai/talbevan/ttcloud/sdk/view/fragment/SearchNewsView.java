/*
 * Callbacks through which a presenter hands hot keywords and the search history to a view.
 */
package ai.talbevan.ttcloud.sdk.view.fragment;

import java.util.List;

public interface SearchNewsView {
    void showHotSearch(List<String> list);

    void showHist(List<String> histories);

}
