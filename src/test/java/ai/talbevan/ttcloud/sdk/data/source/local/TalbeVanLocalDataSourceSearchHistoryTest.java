/*
 * Checks the search history of the TalbeVanLocalDataSource singleton, which is stored in ACache
 * under SearchHistoryEntity. setUp clears it, so each test starts empty.
 */
package ai.talbevan.ttcloud.sdk.data.source.local;

import ai.talbevan.ttcloud.sdk.model.SearchHistoryEntity;
import ai.talbevan.ttcloud.sdk.util.ACache;
import ai.talbevan.ttcloud.sdk.util.ContextHolder;

import android.app.Application;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TalbeVanLocalDataSourceSearchHistoryTest {

    private TalbeVanLocalDataSource source;

    @Before
    public void setUp() {
        ContextHolder.initialContext(RuntimeEnvironment.getApplication());
        source = TalbeVanLocalDataSource.getInstance();
        source.clearSearchHistory();
    }

    @Test
    public void historyIsNewestFirstWithoutDuplicates_atMostFourReadBack_clearEmptiesIt() {
        // The repeated a moves to the front and is not stored twice, and the empty word is not
        // kept. That leaves e, d, a, c, b, newest first, and reading back returns only the first
        // four.
        for (String word : new String[]{"a", "b", "c", "a", "", "d", "e"}) {
            source.saveSearchHistory(word);
        }

        assertEquals(Arrays.asList("e", "d", "a", "c"), source.getSearchHistory());
        Object stored = ACache.get(ContextHolder.getContext()).getAsObject("SearchHistoryEntity");
        assertTrue(stored instanceof SearchHistoryEntity);

        // After a clear, reading back gives an empty list.
        source.clearSearchHistory();
        assertTrue(source.getSearchHistory().isEmpty());
    }
}
