package ai.mychannel.android.phone.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ai.mychannel.android.phone.Servers;
import ai.mychannel.android.phone.bean.ExchangeShopBean;
import ai.mychannel.android.phone.bean.LoginBean;
import ai.mychannel.android.phone.bean.ShopHistoryListBean;
import ai.talbevan.ttcloud.sdk.util.GsonUtil;

/** Rules of the backend replacement that the jobs rest on, asked through the app's RequestUtils. */
@RunWith(RobolectricTestRunner.class)
public class BackendRulesTest {

    @Before
    public void setUp() {
        Servers.reset();
    }

    @Test
    public void loginWithWrongPasswordIsRefused() {
        // As LoginActivity sends it, with nothing cached on a fresh install.
        LoginBean login = GsonUtil.GsonToBean(post("api/v1/login",
                "phone_number", "13800000001", "pwd", "654321"), LoginBean.class);
        assertEquals(10004, login.getCode());
    }

    @Test
    public void exchangeWithoutEnoughPointsIsRefused() {
        // User 2 has 20 points; item 2 costs 100. As EditAddressActivity sends it.
        ExchangeShopBean exchange = GsonUtil.GsonToBean(post("api/v1/shop_exchange", "uid", "2", "shop_id", "2",
                "contacts", "小红", "contact_number", "13800000002", "receiving_address", "上海市黄浦区南京东路1号"),
                ExchangeShopBean.class);
        assertEquals(10014, exchange.getCode());
        ShopHistoryListBean history = GsonUtil.GsonToBean(post("api/v1/exchange_history",
                "uid", "2", "page", "1", "page_size", "10"), ShopHistoryListBean.class);
        assertTrue(history.getData() == null || history.getData().isEmpty());
    }

    /** Posts the form fields (name/value pairs) and returns the reply body, or fails with the request's error. */
    private static String post(String path, String... fields) {
        Map<String, String> map = new HashMap<>();
        for (int i = 0; i < fields.length; i += 2) {
            map.put(fields[i], fields[i + 1]);
        }
        String[] reply = new String[1];
        RequestUtils.postField(path, map, new BaseObserver() {
            @Override
            public void onSuccess(String response) {
                reply[0] = response;
            }

            @Override
            public void onFailure(Throwable e, String errorMsg) {
                reply[0] = "failed: " + errorMsg;
            }
        });
        Servers.idleUntil(() -> reply[0] != null);
        return reply[0];
    }
}
