/*
 * Checks ACache expiry. A string and a serializable object put with a save time of one second read
 * back at once and read as null after 1.1 seconds. An entry put without a time stays until remove.
 */
package ai.talbevan.ttcloud.sdk.util;

import android.app.Application;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ACacheTest {

    private ACache cache;

    @Before
    public void setUp() {
        cache = ACache.get(RuntimeEnvironment.getApplication());
    }

    @Test
    public void entriesWithSaveTimeExpire_othersStayUntilRemoved() throws Exception {
        ArrayList<String> likes = new ArrayList<>();
        likes.add("a1");
        // The third argument is the save time; the 1.1 second sleep below outlasts it.
        cache.put("short_string", "v", 1);
        cache.put("short_object", likes, 1);
        cache.put("kept", "k");

        assertEquals("v", cache.getAsString("short_string"));
        assertEquals(likes, cache.getAsObject("short_object"));

        Thread.sleep(1100);

        assertNull(cache.getAsString("short_string"));
        assertNull(cache.getAsObject("short_object"));
        // The kept entry is read through ACache.get again instead of the held instance.
        assertEquals("k", ACache.get(RuntimeEnvironment.getApplication()).getAsString("kept"));

        cache.remove("kept");
        assertNull(cache.getAsString("kept"));
    }
}
