/*
 * Shows a QR code built from a fixed invitation address plus the stored channel number, with a
 * back image that closes the screen. onCreate binds the views, sets the status bar style, and then
 * encodes the text straight into a bitmap for the bound image view.
 */
package ai.mychannel.android.phone.activity;

import ai.talbevan.statusbarutil.StatusBarUtil;
import ai.mychannel.android.phone.R;
import ai.mychannel.android.phone.sharedpreference.LoginData;

import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.qrcode.core.BGAQRCodeUtil;
import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder;

/**
 * 二维码 界面
 **/
public class MDMActivity extends BaseActivity {
    @BindView(R.id.mdm_content_code)
    ImageView mdmContentCode;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mdm_layout);
        ButterKnife.bind(this);
        StatusBarUtil.setColor(this, 0, 0);
        //6.0以上版本设置状态栏字体黑色
        if (Build.VERSION.SDK_INT >= 23) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }

        // The channel number is appended as the last path segment, so each stored number yields a
        // different code.
        setErWeiCode("http://test1.app.example/web/invitation/" + LoginData.getInstances().getChannelNumber());
    }

    @OnClick(R.id.back_image)
    public void onViewClicked() {
        finish();
    }

    /**
     * 设置二维码
     *
     * @param erWeiCode 二维码内容
     */
    private void setErWeiCode(String erWeiCode) {
        // The side length is 230 dp converted to pixels for this screen's density, so the code has
        // the same physical size on every device. Encoding runs synchronously on the calling
        // thread.
        Bitmap qrCode = QRCodeEncoder.syncEncodeQRCode(erWeiCode, BGAQRCodeUtil.dp2px(this, 230));
        mdmContentCode.setImageBitmap(qrCode);
        mdmContentCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }


}
