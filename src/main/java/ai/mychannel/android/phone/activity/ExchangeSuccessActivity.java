/*
 * Shown after a confirmed exchange. It keeps the shopid passed from the launching Intent and
 * forwards it unchanged to EditAddressActivity when exchange_success_fingerprint is tapped. The
 * back button finishes the screen.
 */
package ai.mychannel.android.phone.activity;

import ai.mychannel.android.phone.R;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

public class ExchangeSuccessActivity extends BaseActivity {


    @BindView(R.id.exchange_success_title)
    TextView exchangeSuccessTitle;
    @BindView(R.id.exchange_success_code)
    ImageView exchangeSuccessCode;
    @BindView(R.id.exchange_success_youhuima_num)
    TextView exchangeSuccessYouhuimaNum;
    private int shopId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activyt_exchange_success);
        ButterKnife.bind(this);

        initData();

    }

    private void initData() {
        // The value is -1 when the extra is absent, and that -1 is forwarded as it is.
        shopId = getIntent().getIntExtra("shopid", -1);
    }


    @OnClick({R.id.back_image, R.id.exchange_success_fingerprint})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_image:
                finish();
                break;
            case R.id.exchange_success_fingerprint:
                // shopId is passed under the same "shopid" key it arrived with.
                startActivity(new Intent(this, EditAddressActivity.class).putExtra("shopid", shopId));
                break;
        }
    }
}
