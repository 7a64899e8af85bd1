/*
 * Shows one redeemed item from the exchange history: its picture, title, integral_num value and
 * creation time, plus a QR code of its redeem code. The item arrives as a serializable extra under
 * "shopBean". Without that extra the views keep their layout defaults and no code is drawn.
 * Leaving by the back button or by pausing cancels any toast on screen.
 */
package ai.mychannel.android.phone.activity;

import ai.talbevan.statusbarutil.StatusBarUtil;
import ai.mychannel.android.phone.R;
import ai.mychannel.android.phone.bean.ShopHistoryListBean;
import ai.mychannel.android.phone.utils.GlideRoundTransform;
import ai.mychannel.android.phone.utils.SDToast;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.qrcode.core.BGAQRCodeUtil;
import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

public class ExchangeCodeActivity extends BaseActivity {

  @BindView(R.id.exchange_code_top_img)
  ImageView exchangeCodeTopImg;
  @BindView(R.id.exchange_code_top_title_name)
  TextView exchangeCodeTopTitleName;
  @BindView(R.id.exchange_code_top_channel_coin_num)
  TextView exchangeCodeTopChannelCoinNum;
  @BindView(R.id.exchange_code_top_time)
  TextView exchangeCodeTopTime;
  @BindView(R.id.exchange_code_img)
  ImageView exchangeCodeImg;

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.exchange_code_layout);

    ButterKnife.bind(this);
    StatusBarUtil.setColor(this, 0, 0);

    if (Build.VERSION.SDK_INT >= 23) {
      getWindow().getDecorView().
          setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
              | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    }

    initData();
  }

  private void initData() {
    Intent intent = getIntent();
    // getSerializableExtra returns null when the extra is absent, which the check below handles.
    // The cast throws if another Serializable type was stored under this key.
    ShopHistoryListBean.DataBean result = (ShopHistoryListBean.DataBean) intent
        .getSerializableExtra("shopBean");
    if (result != null) {
      setData(result);
    }
  }

  private void setData(ShopHistoryListBean.DataBean result) {
    // Glide loads the image asynchronously and ties the request to this activity; dontAnimate
    // turns off Glide's fade-in.
    Glide.with(this).load(result.getPhoto_url()).apply(
        new RequestOptions().transform(new GlideRoundTransform(this, 5)).dontAnimate())
        .into(exchangeCodeTopImg);
    exchangeCodeTopTitleName.setText(result.getTitle());
    // Appending an empty string turns the number into text. Passing the int straight to setText
    // would be read as a string resource id.
    exchangeCodeTopChannelCoinNum.setText(result.getIntegral_num() + "");
    exchangeCodeTopTime.setText(result.getCreated_at());

    // The QR code is drawn only after the text fields are set, because it is the slowest step.
    setErWeiCode(result.getRedeem_code());
  }

  private void setErWeiCode(String redeem_code) {
    // The bitmap is encoded synchronously on the main thread. Its side is 200 dp converted to
    // pixels, so it follows screen density: at density 2.0 it is 400 px square.
    Bitmap bitmap = QRCodeEncoder.syncEncodeQRCode(redeem_code,
        BGAQRCodeUtil.dp2px(ExchangeCodeActivity.this, 200));
    exchangeCodeImg.setImageBitmap(bitmap);
  }

  @OnClick(R.id.back_image)
  public void onViewClicked() {
    // The toast is cancelled before finishing, so it does not stay over the previous screen.
    SDToast.cancel();
    finish();
  }

  @Override
  protected void onPause() {
    super.onPause();
    SDToast.cancel();
  }
}
