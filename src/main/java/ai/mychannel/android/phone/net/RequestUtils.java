/*
 * Wraps MovieService calls in one pattern: obtain a Retrofit, create the service proxy, subscribe
 * on the IO scheduler so the request runs off the main thread, and observe on the Android main
 * thread so the observer's callbacks can touch the UI. Each method returns nothing, so results and
 * errors reach the caller only through the observer passed in.
 */
package ai.mychannel.android.phone.net;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

public class RequestUtils {

    /**
     * Unlike the other methods, this one uses getInstanceIsUrl, which builds a new Retrofit and
     * OkHttp client on every call instead of using the shared instance.
     */
    public static void getField(String url, Map<String, String> param, BaseObserver observer) {
        RetrofitServiceManager.getInstanceIsUrl().create(MovieService.class)
                .get(url, param)
                .subscribeOn(Schedulers.io())//在IO线程进行网络请求
                .observeOn(AndroidSchedulers.mainThread())//回到主线程去处理请求结果
                .subscribe(observer);
    }

    public static void postField(String url, Map<String, String> param, BaseObserver observer) {
        RetrofitServiceManager.getInstance().create(MovieService.class)
                .postField(url, param)
                .subscribeOn(Schedulers.io())//在IO线程进行网络请求
                .observeOn(AndroidSchedulers.mainThread())//回到主线程去处理请求结果
                .subscribe(observer);
    }

    /**
     * Sends requestBody as the multipart part named uid, alongside the file part, through
     * upLoadImg.
     */
    public static void upLoadFile(String url, RequestBody requestBody, MultipartBody.Part file, BaseObserver observer) {
        RetrofitServiceManager.getInstance().create(MovieService.class)
                .upLoadImg(url, requestBody, file)
                .subscribeOn(Schedulers.io())//在IO线程进行网络请求
                .observeOn(AndroidSchedulers.mainThread())//回到主线程去处理请求结果
                .subscribe(observer);

    }

    /**
     * Takes a plain Observer because the result is a ResponseBody rather than the String that
     * BaseObserver expects.
     */
    public static void downloadFile(String url, Observer<ResponseBody> observer) {
        RetrofitServiceManager.getInstance().create(MovieService.class)
                .downloadFile(url)
                .subscribeOn(Schedulers.io())//在IO线程进行网络请求
                .observeOn(AndroidSchedulers.mainThread())//回到主线程去处理请求结果
                .subscribe(observer);
    }

    /**
     * The five bodies become the parts named token, userid, woid, wosudescription and wophoto, in
     * that order.
     */
    public static void upLoadImages(String url, RequestBody token, RequestBody userid, RequestBody woid, RequestBody reason, RequestBody image, BaseObserver observer) {
        RetrofitServiceManager.getInstance().create(MovieService.class)
                .uploadImages(url, token, userid, woid, reason, image)
                .subscribeOn(Schedulers.io())//在IO线程进行网络请求
                .observeOn(AndroidSchedulers.mainThread())//回到主线程去处理请求结果
                .subscribe(observer);
    }

    public static void upLoadImagesFile(String url, Map<String, RequestBody> map, BaseObserver observer) {
        RetrofitServiceManager.getInstance().create(MovieService.class)
                .uploadImagesFile(url, map)
                .subscribeOn(Schedulers.io())//在IO线程进行网络请求
                .observeOn(AndroidSchedulers.mainThread())//回到主线程去处理请求结果
                .subscribe(observer);
    }
}
