/*
 * Checks that DataManager's three static picker lists mirror the area.txt asset by position:
 * options1Items holds the provinces, options2Items the cities of each province, and options3Items
 * the districts of each city. The test parses the asset itself with Gson as the expected data. It
 * polls until the load has produced every province, then compares names level by level, with
 * orSelf standing in for the children of areas that have none.
 */
package ai.mychannel.android.phone.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import ai.mychannel.android.phone.app.App;
import ai.mychannel.android.phone.bean.AreaBean;
import ai.mychannel.android.phone.utils.GetJsonDataUtil;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class DataManagerTest {

    @Test
    public void pickerListsHoldEveryProvinceCityAndDistrictOfTheAreaAsset() throws Exception {
        List<AreaBean> provinces = new Gson().fromJson(
                new GetJsonDataUtil().getJson(RuntimeEnvironment.getApplication(), "area.txt"),
                new TypeToken<List<AreaBean>>() {
                }.getType());
        // An empty asset would let the loops below pass without checking anything.
        assertTrue(provinces.size() > 0);

        // App.onCreate starts the load on its own thread.
        long end = System.currentTimeMillis() + 10000;
        // Polls every 20 ms for up to 10 seconds. On timeout the loop simply ends and the
        // comparison below fails.
        while (DataManager.options1Items.size() < provinces.size() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }

        assertEquals(names(provinces), names(DataManager.options1Items));
        for (int i = 0; i < provinces.size(); i++) {
            // An area with no sub-areas gets a copy of itself as its only one.
            List<AreaBean> cities = orSelf(provinces.get(i));
            assertEquals(names(cities), names(DataManager.options2Items.get(i)));
            for (int j = 0; j < cities.size(); j++) {
                List<AreaBean> districts = orSelf(cities.get(j));
                assertEquals(names(districts), names(DataManager.options3Items.get(i).get(j)));
                if (cities.get(j).getAreas() == null || cities.get(j).getAreas().isEmpty()) {
                    // Equal to its city, so the picked address does not name the city twice.
                    assertEquals(DataManager.options2Items.get(i).get(j), DataManager.options3Items.get(i).get(j).get(0));
                }
            }
        }
    }

    /**
     * A null or empty child list yields one new AreaBean with the parent's name and code; for
     * example, a city without districts gets one district named like itself.
     */
    private static List<AreaBean> orSelf(AreaBean area) {
        if (area.getAreas() == null || area.getAreas().isEmpty()) {
            return Collections.singletonList(new AreaBean(area.getName(), area.getCode()));
        }
        return area.getAreas();
    }

    /**
     * Lists are compared through their names only.
     */
    private static List<String> names(List<AreaBean> areas) {
        List<String> names = new ArrayList<>();
        for (AreaBean area : areas) {
            names.add(area.getName());
        }
        return names;
    }
}
