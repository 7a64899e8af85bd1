/*
 * Tests of the points shop: the goods list, an item's web page, the confirmation dialog, the
 * success screen, the address form, the shipped screen and the exchange history. logIn puts a user
 * id and points balance into LoginData, and post sends a form straight to the backend at the
 * mychannel.backend system property so that server state can be checked. tapRow, withText and
 * addressForm drive the screens: a row click returns the started intent, and the address form is
 * filled and submitted through its region picker. The main test follows one exchange of item 1
 * from the list to the shipped screen and checks the deducted points and the stored address. The
 * other tests cover refusals and the two kinds of history record.
 */
package ai.mychannel.android.phone.activity;

import ai.mychannel.android.phone.Collected;
import ai.mychannel.android.phone.Shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import ai.mychannel.android.phone.R;
import ai.mychannel.android.phone.Servers;
import ai.mychannel.android.phone.sharedpreference.LoginData;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.io.IOException;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The points shop: list, item page, confirmation, address form, shipped screen and history. */
@RunWith(RobolectricTestRunner.class)
public class PointsShopTest {

    @Before
    public void setUp() {
        Servers.reset();
    }

    private static void logIn(String id, String points) {
        LoginData.getInstances().setUserId(id);
        LoginData.getInstances().setIntegralNum(points);
    }

    private static String post(String path, String form) throws IOException {
        return Collected.post(System.getProperty("mychannel.backend") + "/" + path, form);
    }

    private static Intent tapRow(Activity activity, RecyclerView list, int position) {
        // Rows get view holders only after a layout pass; without it
        // findViewHolderForAdapterPosition returns null and the click throws.
        Shown.layout(activity);
        Shown.click(list.findViewHolderForAdapterPosition(position).itemView);
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Searches depth-first in child order and returns the first TextView whose text equals the
     * label, which may be the root itself, or null if none matches. contentEquals compares any
     * CharSequence, styled text included.
     */
    private static View withText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static EditAddressActivity addressForm(int shopId, String phone) {
        // The shopid extra tells the form which item is being exchanged.
        EditAddressActivity form = Robolectric.buildActivity(EditAddressActivity.class,
                new Intent().putExtra("shopid", shopId)).setup().get();
        ((EditText) form.findViewById(R.id.name_edit)).setText("阿明");
        ((EditText) form.findViewById(R.id.phone_edit)).setText(phone);
        // The address row opens a region picker dialog. Its confirm button, found by its label in
        // the dialog's view tree, accepts the region it shows.
        Shown.click(form.findViewById(R.id.address_layout));
        Dialog picker = ShadowDialog.getLatestDialog();
        Shown.click(withText(picker.getWindow().getDecorView(), "确定"));
        ((EditText) form.findViewById(R.id.detail_address_edit)).setText("人民路1号");
        // Submitting may check the phone number at once or wait for the server, so callers check
        // the outcome themselves.
        Shown.click(form.findViewById(R.id.confirm_btn));
        return form;
    }

    @Test
    public void exchangeFromTheListThroughTheAddressFormDeductsThePoints() throws Exception {
        logIn("1", "500");
        ExchangeActivity shop = Robolectric.buildActivity(ExchangeActivity.class).setup().get();
        RecyclerView list = shop.findViewById(R.id.exchange_recycler_view);
        // The first load must reach three items. A pull-to-refresh after it must also end at
        // three, so the refresh replaces the list instead of appending to it.
        Servers.idleUntil(() -> list.getAdapter().getItemCount() == 3);
        ((SmartRefreshLayout) shop.findViewById(R.id.exchange_smart_refresh_layout)).autoRefresh();
        Servers.idleUntil(() -> list.getAdapter().getItemCount() == 3);

        Intent details = tapRow(shop, list, 0);
        assertEquals(ExchangeDetailsActivity.class.getName(), details.getComponent().getClassName());
        ExchangeDetailsActivity page = Robolectric.buildActivity(ExchangeDetailsActivity.class, details).setup().get();
        WebView web = page.findViewById(R.id.exchange_details_webview);
        // Row 0 is item 1, whose page loads /h5/shop/1 from the backend.
        assertEquals(System.getProperty("mychannel.backend") + "/h5/shop/1", shadowOf(web).getLastLoadedUrl());
        // Progress below 100 keeps the progress bar shown, and 100 hides it.
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 40);
        assertEquals(View.VISIBLE, page.findViewById(R.id.progress_view).getVisibility());
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
        assertEquals(View.GONE, page.findViewById(R.id.progress_view).getVisibility());

        Shown.click(page.findViewById(R.id.exchange_btn));
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        // The dialog's message names the price, 300 points, which is checked against the balance
        // further down.
        assertTrue(((TextView) confirm.findViewById(android.R.id.message)).getText().toString().contains("300"));
        Shown.click(confirm.getButton(DialogInterface.BUTTON_POSITIVE));
        Intent success = shadowOf(page).getNextStartedActivity();
        ExchangeSuccessActivity step = Robolectric.buildActivity(ExchangeSuccessActivity.class, success).setup().get();
        Shown.click(step.findViewById(R.id.exchange_success_fingerprint));
        Intent address = shadowOf(step).getNextStartedActivity();
        assertEquals(1, address.getIntExtra("shopid", -1));

        EditAddressActivity form = addressForm(address.getIntExtra("shopid", -1), "13800000001");
        // peekNextStartedActivity leaves the intent queued, so the getNextStartedActivity call
        // below still finds it.
        Servers.idleUntil(() -> shadowOf(form).peekNextStartedActivity() != null);
        Intent shipped = shadowOf(form).getNextStartedActivity();
        assertEquals(ExchangeSuccessFaHuoActivity.class.getName(), shipped.getComponent().getClassName());
        JsonObject me = JsonParser.parseString(post("api/v1/sys_setup", "uid=1")).getAsJsonObject();
        // The server balance goes from 500 to 500 − 300 = 200 after the exchange.
        assertEquals(200, me.getAsJsonObject("data").get("integral_num").getAsInt());
        JsonObject history = JsonParser.parseString(post("api/v1/exchange_history", "uid=1")).getAsJsonObject();
        assertTrue(history.getAsJsonArray("data").get(0).getAsJsonObject().get("receiving_address").getAsString().endsWith("人民路1号"));

        ExchangeSuccessFaHuoActivity done = Robolectric.buildActivity(ExchangeSuccessFaHuoActivity.class, shipped).setup().get();
        Shown.click(done.findViewById(R.id.back_image));
        assertTrue(done.isFinishing());
    }

    @Test
    public void addressFormRefusesABadPhoneAndTooFewPoints() {
        logIn("2", "20");
        // "12345" is refused before any request, so its toast can be read at once; the valid
        // number reaches the server, which refuses user 2's 20 points.
        addressForm(1, "12345");
        assertEquals("请输入正确的手机号", Shown.toast());
        addressForm(1, "13800000002");
        Servers.idleUntil(() -> "积分不足".equals(Shown.toast()));
    }

    @Test
    public void historyOpensAGoodsRecordAndARedeemCodeWithItsQrCode() throws Exception {
        logIn("1", "500");
        // The two exchanges are made through the API so that the history holds two records before
        // the page opens.
        post("api/v1/shop_exchange", "uid=1&shop_id=1&contacts=A&contact_number=13800000001&receiving_address=X");
        post("api/v1/shop_exchange", "uid=1&shop_id=2&contacts=A&contact_number=13800000001&receiving_address=X");
        ExchangeActivity shop = Robolectric.buildActivity(ExchangeActivity.class).setup().get();
        Shown.click(shop.findViewById(R.id.right_exchange_history_text));
        Intent open = shadowOf(shop).getNextStartedActivity();
        ExchangeHistoryActivity history = Robolectric.buildActivity(ExchangeHistoryActivity.class, open).setup().get();
        RecyclerView list = history.findViewById(R.id.exchange_recycler_view);
        Servers.idleUntil(() -> list.getAdapter().getItemCount() == 2);

        // The two rows open different pages: the first a redeem code and the second a goods
        // record.
        Intent code = tapRow(history, list, 0);
        assertEquals(ExchangeCodeActivity.class.getName(), code.getComponent().getClassName());
        Intent goods = tapRow(history, list, 1);
        assertEquals(ExchangeShopActivity.class.getName(), goods.getComponent().getClassName());
        // The goods page is only built, so the check is that its setup completes without throwing.
        Robolectric.buildActivity(ExchangeShopActivity.class, goods).setup();

        ExchangeCodeActivity redeem = Robolectric.buildActivity(ExchangeCodeActivity.class, code).setup().get();
        assertNotNull(((ImageView) redeem.findViewById(R.id.exchange_code_img)).getDrawable());
    }
}
