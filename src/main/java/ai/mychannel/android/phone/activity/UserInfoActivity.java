/*
 * The signed-in user's profile: avatar and nickname. A new avatar is picked from the gallery,
 * written to <external>/mychannelIcon/<userid>avatar.jpg (the file the Mine tab reloads on result
 * 100) and uploaded to api/v1/avatar_save. The nickname is changed in EditNickNameActivity, whose
 * result 101 is passed on to the Mine tab.
 */
package ai.mychannel.android.phone.activity;

import ai.talbevan.statusbarutil.StatusBarUtil;
import ai.mychannel.android.phone.R;
import ai.mychannel.android.phone.bean.LoginBean;
import ai.mychannel.android.phone.net.BaseObserver;
import ai.mychannel.android.phone.net.RequestUtils;
import ai.mychannel.android.phone.sharedpreference.LoginData;
import ai.mychannel.android.phone.utils.GlideCircleTransform;
import ai.talbevan.ttcloud.sdk.util.GsonUtil;
import ai.mychannel.android.phone.utils.SDToast;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Control flows from onClick, either through the permission request or straight, to the gallery or
 * the nickname screen. Both replies come back through onActivityResult. A picked image then goes
 * saveAvatar, decodeScaled, uploadAvatar and, on success, showAvatar. The fields hold only views;
 * the avatar's location is recomputed from LoginData on every getAvatarFile() call.
 */
public class UserInfoActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Result codes the Mine tab tells apart: 100 after a new avatar, 101 after a new nickname.
     */
    public static final int AVATAR_RESULT_CODE = 100;
    public static final int NICK_NAME_RESULT_CODE = 101;

    /**
     * Request codes, kept distinct so onActivityResult and onRequestPermissionsResult can tell
     * which reply arrived.
     */
    private static final int REQUEST_PICK_IMAGE = 1;
    private static final int REQUEST_NICK_NAME = 2;
    private static final int REQUEST_STORAGE_PERMISSION = 3;
    /**
     * Longest side, in pixels, of the avatar that is stored and uploaded.
     */
    private static final int AVATAR_SIZE = 400;

    /**
     * The single target of every Glide load here, both the URL load in onCreate and the file load
     * in showAvatar.
     */
    private ImageView avatarImg;
    private TextView nickNameText;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info);
        StatusBarUtil.setColor(this, 0, 0);
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists only from API 23, hence the check; below it the
        // status bar icons keep their default colour.
        if (Build.VERSION.SDK_INT >= 23) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        avatarImg = findViewById(R.id.user_info_avatar);
        nickNameText = findViewById(R.id.user_info_nick_name);
        findViewById(R.id.back_image).setOnClickListener(this);
        findViewById(R.id.user_info_avatar_layout).setOnClickListener(this);
        findViewById(R.id.user_info_nick_name_layout).setOnClickListener(this);

        nickNameText.setText(LoginData.getInstances().getNickName());
        // A local file is preferred over the server URL because a successful upload renames the
        // new picture into exactly this path.
        File avatar = getAvatarFile();
        if (avatar.exists()) {
            showAvatar(avatar);
        } else {
            // Unlike showAvatar, this load keeps Glide's default caching, which is fine because a
            // URL changes when the avatar does.
            Glide.with(this).load(LoginData.getInstances().getAvatarUrl()).apply(new RequestOptions()
                    .transform(new GlideCircleTransform(this))
                    .placeholder(R.drawable.mine_user_img)
                    .error(R.drawable.mine_user_img)).into(avatarImg);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_image:
                finish();
                break;
            case R.id.user_info_avatar_layout:
                // The avatar file lives on external storage.
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_STORAGE_PERMISSION);
                } else {
                    pickImage();
                }
                break;
            case R.id.user_info_nick_name_layout:
                // The edit screen saves the name itself; this activity only rereads LoginData when
                // result 101 comes back.
                startActivityForResult(new Intent(this, EditNickNameActivity.class), REQUEST_NICK_NAME);
                break;
        }
    }

    private void pickImage() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        startActivityForResult(intent, REQUEST_PICK_IMAGE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // grantResults can be empty when the permission dialog is dismissed or interrupted, so the
        // length check guards the index.
        if (requestCode == REQUEST_STORAGE_PERMISSION && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            pickImage();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This check and the one below are separate ifs, each keyed on its own request code, so a
        // reply matches at most one of them.
        if (requestCode == REQUEST_NICK_NAME && resultCode == NICK_NAME_RESULT_CODE) {
            nickNameText.setText(LoginData.getInstances().getNickName());
            setResult(NICK_NAME_RESULT_CODE);
        }
        // A cancelled pick returns RESULT_CANCELED or no data, and nothing happens.
        if (requestCode == REQUEST_PICK_IMAGE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            saveAvatar(data.getData());
        }
    }

    /**
     * Writes the picked picture, scaled down, to a temporary file and uploads it; the avatar file
     * is replaced once the server accepts it.
     */
    private void saveAvatar(Uri uri) {
        // Writes to "<userid>avatar.jpg.tmp" so the current avatar file stays as it is until the
        // server accepts the upload.
        File file = new File(getAvatarFile().getPath() + ".tmp");
        try {
            Bitmap bitmap = decodeScaled(uri);
            // decodeScaled returns null when BitmapFactory can't decode the stream, for example a
            // non-image or corrupt file.
            if (bitmap == null) {
                SDToast.showToast("图片读取失败");
                return;
            }
            // Creates mychannelIcon on first use; its result is ignored, and a missing folder then
            // surfaces as an IOException from FileOutputStream.
            file.getParentFile().mkdirs();
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
            SDToast.showToast("图片保存失败");
            return;
        }
        uploadAvatar(file);
    }

    /**
     * Two passes: the first reads only the bounds, then the sample size is doubled while half of
     * the longest side is still at least AVATAR_SIZE. Example: 3000x2000 goes 1 to 2 (1500 ≥ 400),
     * 2 to 4 (750 ≥ 400), then stops (375 < 400), so the bitmap comes out at 750x500. Any image
     * under 800 px keeps sample 1. If the bounds can't be read, outWidth is -1, sample stays 1 and
     * the second pass returns null.
     */
    private Bitmap decodeScaled(Uri uri) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        InputStream in = getContentResolver().openInputStream(uri);
        BitmapFactory.decodeStream(in, null, options);
        in.close();
        int sample = 1;
        while (Math.max(options.outWidth, options.outHeight) / (sample * 2) >= AVATAR_SIZE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        in = getContentResolver().openInputStream(uri);
        Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
        in.close();
        return bitmap;
    }

    /**
     * Posts the file as a multipart form (part "uid" and the file part "avatar"). The reply gives
     * the avatar's new address in data.avatar_url.
     */
    private void uploadAvatar(final File file) {
        RequestBody uid = RequestBody.create(MediaType.parse("text/plain"), LoginData.getInstances().getUserId());
        // The part is named after the final "<userid>avatar.jpg", not the .tmp file, while its
        // bytes come from the temporary file.
        MultipartBody.Part part = MultipartBody.Part.createFormData("avatar", getAvatarFile().getName(),
                RequestBody.create(MediaType.parse("image/jpeg"), file));
        RequestUtils.upLoadFile("api/v1/avatar_save", uid, part, new BaseObserver() {
            @Override
            public void onSuccess(String response) {
                LoginBean bean = GsonUtil.GsonToBean(response, LoginBean.class);
                // Code 0 means accepted; any other code is treated as a rejection.
                if (bean.getCode() == 0) {
                    // Stored so that onCreate's URL fallback shows the new avatar on a device
                    // without the local file.
                    LoginData.getInstances().setAvatarUrl(bean.getData().getAvatar_url());
                    // Moves the temporary file over the avatar path; its return value is not
                    // checked, and showAvatar reads whatever file is there afterwards.
                    file.renameTo(getAvatarFile());
                    showAvatar(getAvatarFile());
                    SDToast.showToast("头像修改成功");
                    // Tells the Mine tab to reload the avatar file when this screen closes.
                    setResult(AVATAR_RESULT_CODE);
                } else {
                    // On rejection or network failure, the temporary file is deleted and the
                    // previous avatar file stays as it was.
                    file.delete();
                    SDToast.showToast("头像修改失败");
                }
            }

            @Override
            public void onFailure(Throwable e, String errorMsg) {
                file.delete();
                SDToast.showToast("头像修改失败");
            }
        });
    }

    /**
     * The same file is rewritten on every change, so no cache is used.
     */
    private void showAvatar(File file) {
        // The two apply calls merge: the first turns off animation and both caches, the second
        // adds the circle crop and the placeholders.
        Glide.with(this).load(file).apply(new RequestOptions().dontAnimate().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE))
                .apply(new RequestOptions().transform(new GlideCircleTransform(this))
                        .placeholder(R.drawable.mine_user_img)
                        .error(R.drawable.mine_user_img)).into(avatarImg);
    }

    private File getAvatarFile() {
        // Built from the current user id on every call, so each signed-in user reads and writes
        // their own file.
        return new File(Environment.getExternalStorageDirectory() + File.separator + "mychannelIcon/" + LoginData.getInstances().getUserId() + "avatar.jpg");
    }
}
