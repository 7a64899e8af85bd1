/*
 * Shows a QR code for an invitation link built from the stored channel number, and lets the user
 * save it as a JPEG on external storage. onCreate binds the views, styles the status bar and
 * encodes the code into the bitmap field. The save button later writes that same bitmap, so
 * encoding must happen first. If the write permission is missing, saving only requests it and
 * writes nothing; either button then closes the activity.
 */
package ai.mychannel.android.phone.activity;

import ai.talbevan.statusbarutil.StatusBarUtil;
import ai.mychannel.android.phone.R;
import ai.mychannel.android.phone.sharedpreference.LoginData;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.qrcode.core.BGAQRCodeUtil;
import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class QunFaActivity extends BaseActivity {

    @BindView(R.id.qunfa_content_code)
    ImageView mdmContentCode;

    /**
     * Holds the encoded QR image from onCreate until saving, where it is compressed into the file.
     */
    Bitmap bitmap;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qunfa_layout);
        ButterKnife.bind(this);
        StatusBarUtil.setColor(this,0,0);
        // Light status-bar icons and drawing under the status bar need API 23 (M), so older
        // devices keep the default look.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }

        setErWeiCode("http://test1.example/web/invitation/" + LoginData.getInstances().getChannelNumber());


    }

    @OnClick({R.id.back_image, R.id.qunfa_save_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_image:
                finish();
                break;
            case R.id.qunfa_save_btn:
                saveErWeiCode();
                // finish runs right after the save attempt, including when only a permission
                // request was started.
                finish();
                break;
        }
    }

    private void saveErWeiCode() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            // No file is written on this path. A later save press, once permission is granted,
            // takes the else branch.
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    200);
        } else {
            String sdPath = getSDPath();
            if (sdPath == null) {
                return;
            }
            String rootPath = sdPath + "/MyChannel/";
            File filedir = new File(rootPath);
            if (!filedir.exists()) {
                filedir.mkdir();
            }

            // The file name is fixed, so each save overwrites the previous image.
            File file = new File(rootPath + "myCode.jpg");

            BufferedOutputStream bos = null;
            try {
                bos = new BufferedOutputStream(new FileOutputStream(file));
                // Writes JPEG at quality 80 on the 0–100 scale into the buffered stream. flush and
                // close then push the bytes out to the file.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, bos);
                bos.flush();

            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (bos != null) {
                    try {
                        bos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

        }
    }

    /**
     * Returns the external storage root, using it only when the storage state equals
     * MEDIA_MOUNTED, and null otherwise.
     */
    public static String getSDPath() {
        File sdDir = null;
        boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);   //判断sd卡是否存在
        if (sdCardExist) {
            sdDir = Environment.getExternalStorageDirectory();//获取根目录
        }
        return sdDir == null ? null : sdDir.toString();
    }

    private void setErWeiCode(String url) {
        // Encodes synchronously on the calling thread. The square size is 200 dp converted to
        // pixels for this screen's density.
        bitmap = QRCodeEncoder.syncEncodeQRCode(url, BGAQRCodeUtil.dp2px(this, 200));
        mdmContentCode.setImageBitmap(bitmap);
        mdmContentCode.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
            }
        });
    }

}
