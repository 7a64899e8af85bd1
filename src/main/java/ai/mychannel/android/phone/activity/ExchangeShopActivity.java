/*
 * Shows one exchanged item whose data arrives in the Intent as a serializable
 * ShopHistoryListBean.DataBean under "shopBean". initData reads that extra and calls setData only
 * when it is present, so with no extra the views keep their layout defaults. setData loads the
 * photo and fills the title, point count, time and contact and address fields. The back button
 * cancels any SDToast and finishes the screen.
 */
package ai.mychannel.android.phone.activity;

import ai.talbevan.statusbarutil.StatusBarUtil;
import ai.mychannel.android.phone.R;
import ai.mychannel.android.phone.bean.ShopHistoryListBean;
import ai.mychannel.android.phone.utils.GlideRoundTransform;
import ai.mychannel.android.phone.utils.SDToast;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

public class ExchangeShopActivity extends BaseActivity {


    @BindView(R.id.exchange_shop_top_img)
    ImageView exchangeShopTopImg;
    @BindView(R.id.exchange_shop_top_title_name)
    TextView exchangeShopTopTitleName;
    @BindView(R.id.exchange_shop_top_channel_coin_num)
    TextView exchangeShopTopChannelCoinNum;
    @BindView(R.id.exchange_shop_top_time)
    TextView exchangeShopTopTime;
    @BindView(R.id.exchange_shop_address_name)
    TextView exchangeShopAddressName;
    @BindView(R.id.exchange_shop_address_phone)
    TextView exchangeShopAddressPhone;
    @BindView(R.id.exchange_shop_address_tv)
    TextView exchangeShopAddressTv;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.exchange_shop_layout);
        ButterKnife.bind(this);
        StatusBarUtil.setColor(this, Color.TRANSPARENT, 0);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }



        initData();
    }

    private void initData() {
        // The cast throws ClassCastException if the extra holds some other serializable type.
        ShopHistoryListBean.DataBean shopBean = (ShopHistoryListBean.DataBean) getIntent().getSerializableExtra("shopBean");
        if (shopBean!=null){
            setData(shopBean);
        }
    }

    private void setData(ShopHistoryListBean.DataBean shopBean) {
        // The photo is loaded through GlideRoundTransform with 5 as its argument, and dontAnimate
        // shows it without a fade-in.
        Glide.with(this)
                .load(shopBean.getPhoto_url())
                .apply(new RequestOptions().transform(new GlideRoundTransform(this, 5)).dontAnimate()).into(exchangeShopTopImg);
        exchangeShopTopTitleName.setText(shopBean.getTitle());
        // Appending "" turns the value into text; an int passed straight to setText would be read
        // as a string resource id.
        exchangeShopTopChannelCoinNum.setText(shopBean.getIntegral_num() + "");
        exchangeShopTopTime.setText(shopBean.getCreated_at());
        exchangeShopAddressName.setText(shopBean.getContacts());
        exchangeShopAddressPhone.setText(shopBean.getContact_number());
        exchangeShopAddressTv.setText(shopBean.getReceiving_address());
    }

    @Override
    protected void onPause() {
        super.onPause();
        SDToast.cancel();
    }

    @OnClick(R.id.back_image)
    public void onViewClicked() {
        // The toast is cancelled before finish as well as in onPause.
        SDToast.cancel();
        finish();
    }
}
