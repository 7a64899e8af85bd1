/*
 * Downloads an update package and opens it in the system installer. onStartCommand passes a
 * non-null start intent to checkUpdate, which reads the "getDownurl" extra, stores a fixed folder
 * and file name in the destFileDir and destFileName fields, creates the folder if needed and calls
 * downloadApk. That method's Observer copies the response body into the file and then calls
 * installApk, which launches the installer and stops the service. A download error or an
 * IOException while writing ends in stopSelf instead.
 */
package ai.mychannel.android.phone.service;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.FileProvider;
import android.util.Log;

import ai.mychannel.android.phone.net.RequestUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.ResponseBody;

/**
 * Service that reads a download address from its start intent, downloads the APK into a fixed
 * folder and hands it to the system installer.
 */
public class UpdateService extends Service {
    public final static String id = "channel";
    public final static String name = "channel_name";
    private NotificationManager updateNotificationManager = null;
    private NotificationCompat.Builder updateNotification = null;
    private String destFileDir;
    private String destFileName;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent is skipped here, so checkUpdate's own null branch is not reached from this
        // call. The return value is the base Service's default for these arguments.
        if (intent != null) {
            checkUpdate(intent);
        }
        return super.onStartCommand(intent, flags, startId);
    }
    /**
     * 读取下载地址,准备保存位置后开始下载
     */
    private void checkUpdate(@Nullable Intent intent) {
        if (intent == null) {
            stopSelf();
            return;
        }

        String downurl=intent.getStringExtra("getDownurl");
        // The fields get the same fixed values on every start, so each download overwrites the
        // same file in the same folder.
        destFileDir = Environment.getExternalStorageDirectory().getPath()+ "/myChannel_down/apk";
        destFileName ="myChannel.apk";
        File apkFile = new File(destFileDir);
        // mkdirs also creates missing parent folders. Its result is not checked, so a failure here
        // shows up later as an IOException when the output file is opened.
        if (!apkFile.exists()) {
            apkFile.mkdirs();
        }
        downloadApk(downurl,destFileDir,destFileName);
    }


    private void downloadApk(String downloadUrl, String dirPath,String fileName ) {
        Log.i("checkUpdate","---->>>开始下载"+downloadUrl);
        // onNext writes the body to disk and installs it, and onError stops the service.
        // onSubscribe and onComplete do nothing.
        RequestUtils.downloadFile(downloadUrl, new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(ResponseBody body) {
                File file = new File(dirPath, fileName);
                // try-with-resources closes both streams before installApk runs, so the installer
                // sees the finished file. The body is copied in 8192-byte chunks until read
                // returns -1, so the whole package is never held in memory.
                try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    stopSelf();
                    return;
                }
                installApk(file.getPath());
            }

            @Override
            public void onError(Throwable e) {
                stopSelf();
            }

            @Override
            public void onComplete() {
            }
        });
    }


    /*
    *安装底层代码
     */
    private void installApk(String filePath) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            File file = new File(filePath);
            // setFlags replaces all flags. It must come before addFlags, or it would erase the
            // read grant. NEW_TASK is needed because the activity is started from a Service
            // context.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Uri apkUri = FileProvider.getUriForFile(UpdateService.this, "ai.mychannel.android.phone.fileProvider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
        } else {
            // Below N the plain file Uri is passed directly, which those releases allow.
            intent.setDataAndType(Uri.fromFile(new File(filePath)), "application/vnd.android.package-archive");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        startActivity(intent);
        // The service stops as soon as the installer activity is launched. It does not wait for
        // the install to finish.
        stopSelf();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service can only be started, never bound.
        return null;
    }
}
