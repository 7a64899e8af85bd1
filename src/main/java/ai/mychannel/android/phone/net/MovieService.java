/*
 * Declares the Retrofit endpoints that the app calls, each returning an RxJava Observable. Every
 * method takes its address through @Url, so callers pass either an absolute URL or a path that
 * Retrofit resolves against the base URL, and the annotations carry no path. The String results
 * depend on the scalars converter that RetrofitServiceManager registers ahead of Gson.
 */
package ai.mychannel.android.phone.net;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.QueryMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface MovieService {
    //download
    @GET
    @Streaming
    Observable<ResponseBody> downloadFile(@Url String url);

    //get请求
    @GET("")
    Observable<String> get(@Url String url, @QueryMap Map<String, String> map);

    //post请求
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded; charset=utf-8")
    @POST("")
    Observable<String> postField(@Url String url, @FieldMap Map<String, String> map);

    //post没有请求体
    @POST("")
    Observable<String> post(@Url String url, @QueryMap Map<String, String> map);

    //post字符串请求体
    @POST("")
    Observable<String> postBody(@Url String url, @Body String sdf);

    //post单文件上传
    @Multipart
    @POST("")
    Observable<String> upLoadFile(@Url String url, @PartMap Map<String, String> map, @Part MultipartBody.Part part);

    //post上传单张图片
    @Multipart
    @POST
    Observable<String> upLoadImg(@Url() String url, @Part("uid") RequestBody requestBody, @Part MultipartBody.Part file);

    //post上传多张图片
    @Multipart
    @POST
    Observable<String> uploadImagesFile(@Url String url, @PartMap Map<String, RequestBody> params);

    //post文件（图片及其他文件）上传
    @Multipart
    @POST("")
    Observable<String> uploadFiles(@Url String url, @Part("filename") String decription, @PartMap Map<String, RequestBody> maps);

    //post发帖
    @Multipart
    @POST("")
    Observable<String> uploadImages(@Url String url, @Part("token") RequestBody token, @Part("userid") RequestBody userid, @Part("woid") RequestBody woid, @Part("wosudescription") RequestBody reason, @Part("wophoto") RequestBody image);
}
