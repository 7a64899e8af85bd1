/*
 * Collects a shipping contact for exchanging a shop item and submits it. onCreate builds the
 * region picker and reads the shop id from the intent. Tapping the address row hides the keyboard
 * and shows the picker, whose choice fills the address field. Confirm validates the form, then
 * posts it with the user id to the shop_exchange endpoint, opening the success screen on code 0
 * and showing an insufficient-points toast on 10014.
 */
package ai.mychannel.android.phone.activity;

import ai.talbevan.statusbarutil.StatusBarUtil;
import ai.mychannel.android.phone.R;
import ai.mychannel.android.phone.bean.AreaBean;
import ai.mychannel.android.phone.bean.ExchangeShopBean;
import ai.mychannel.android.phone.manager.DataManager;
import ai.mychannel.android.phone.net.BaseObserver;
import ai.mychannel.android.phone.net.RequestUtils;
import ai.mychannel.android.phone.sharedpreference.LoginData;
import ai.talbevan.ttcloud.sdk.util.GsonUtil;
import ai.mychannel.android.phone.utils.RegexUtils;
import ai.mychannel.android.phone.utils.SDToast;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;

import java.util.HashMap;
import java.util.Map;

public class EditAddressActivity extends BaseActivity {

    @BindView(R.id.name_edit)
    EditText nameEdit;
    @BindView(R.id.address_edit)
    TextView addressEdit;
    @BindView(R.id.detail_address_edit)
    EditText detailAddressEdit;
    private OptionsPickerView optionsPickerView;
    /**
     * Snapshot of the form taken by checkIsNull. confirmSubmit sends these copies, so the check
     * must run before they are read.
     */
    String name, phone, address, detailAddress;
    @BindView(R.id.phone_edit)
    EditText phoneEdit;
    private int shopId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_address);
        ButterKnife.bind(this);
        StatusBarUtil.setColor(this, Color.TRANSPARENT, 0);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);//布局延伸到状态栏下，状态栏字体黑色
        }
        initOptionsPickerView();
        initData();
    }

    private void initData() {
        // Defaults to -1 when the intent carries no shopid, and is sent unchanged in that case.
        shopId = getIntent().getIntExtra("shopid", -1);
    }

    @OnClick({2131230799, 2131231271, 2131231314, 2131230779, 2131230909, 2131230885})
    public void onViewClicked(View view) {
        // Clicks whose id matches none of these three cases do nothing.
        switch (view.getId()) {
            case R.id.back_image:
                finish();
                break;
            case R.id.address_layout:
                // Hides the keyboard first so it does not stay over the picker.
                closeKeyboard(this);
                optionsPickerView.show();
                break;
            case R.id.confirm_btn:
                confirmSubmit();
                break;
        }
    }

    private void confirmSubmit() {
        if (checkIsNull()) {
            Map<String, String> map = new HashMap<>(1);
            map.put("uid", LoginData.getInstances().getUserId());
            map.put("shop_id", "" + shopId);
            map.put("contacts", name);
            map.put("contact_number", phone);
            // The region text and the detail are joined with no separator; region "AB" and detail
            // "C" are sent as "ABC".
            map.put("receiving_address", address + detailAddress);
            RequestUtils.postField("api/v1/shop_exchange", map, new BaseObserver() {
                @Override
                public void onSuccess(String response) {
                    ExchangeShopBean exchangeShopBean = GsonUtil.GsonToBean(response, ExchangeShopBean.class);
                    // Other codes show no message.
                    if (exchangeShopBean.getCode() == 0) {
                        startActivity(new Intent(EditAddressActivity.this, ExchangeSuccessFaHuoActivity.class));
                    } else if (exchangeShopBean.getCode() == 10014) {
                        SDToast.showToast("积分不足");
                    }
                }

                @Override
                public void onFailure(Throwable e, String errorMsg) {
                    SDToast.showToast("兑换失败，请重试");
                }
            });
        }
    }

    /**
     * Returns true only when all four fields are non-empty and RegexUtils.checkMobile accepts the
     * phone. It stops at the first failed check and toasts its message. Whitespace-only input
     * counts as filled.
     */
    private boolean checkIsNull() {
        name = nameEdit.getText().toString();
        phone = phoneEdit.getText().toString();
        address = addressEdit.getText().toString();
        detailAddress = detailAddressEdit.getText().toString();
        if ("".equals(name)) {
            SDToast.showToast("姓名不能为空");
            return false;
        }
        if ("".equals(phone)) {
            SDToast.showToast("手机号不能为空");
            return false;
        }
        if ("".equals(address)) {
            SDToast.showToast("地址不能为空");
            return false;
        }
        if ("".equals(detailAddress)) {
            SDToast.showToast("详细地址不能为空");
            return false;
        }
        if (RegexUtils.checkMobile(phone)) {
            return true;
        } else {
            SDToast.showToast("请输入正确的手机号");
            return false;
        }
    }

    private void initOptionsPickerView() {
        optionsPickerView = DataManager.generatePickViewer(this, new DataManager.LocationListener() {
            @Override
            public void choose(AreaBean province, AreaBean city, AreaBean area, View view) {
                StringBuffer sb = new StringBuffer();
                // Builds province, then city, then area. A city equal to the province, by equals
                // or by name, is not appended. When city is null or equal to the province, the
                // area is left out too; for example, province "X", city named "X" and area "Y"
                // give "XY".
                if (province != null) {
                    sb.append(province.getName());
                    if (city != null && !city.equals(province)) {

                        if (!city.getName().equals(province.getName())) {
                            sb.append(city.getName());
                        }

                        if (area != null && !area.equals(city)) {
                            sb.append(area.getName());
                        }
                    }
                }
                String address = sb.toString();
                addressEdit.setText(address);
            }

        });
    }

    public static void closeKeyboard(Activity act) {
        // peekDecorView returns null while the window has no decor view yet; in that case nothing
        // is hidden.
        View view = act.getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager inputmanger = (InputMethodManager) act
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
