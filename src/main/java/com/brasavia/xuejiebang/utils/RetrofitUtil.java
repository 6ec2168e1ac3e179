/*
 * Builds HTTP clients for the server at a changeable base URL: a Retrofit 2 client on OkHttp with
 * RxJava and Gson, and a Retrofit 1 RestAdapter. Each builder computes two header values once,
 * from the request params and the app params, at the moment it is called. It then attaches them as
 * SIGN and PARAMS to every request the client sends, so a client carries the signature of the
 * params it was built with. The base URL is read at build time, so setBaseUrl must run before a
 * client is built to affect it. The remaining helpers make multipart bodies and part-map keys that
 * embed a file name.
 */
package com.brasavia.xuejiebang.utils;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import com.google.gson.Gson;

import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit 配置类
 *
 * @Description RetrofitUtil
 */
public class RetrofitUtil {

    /** 服务器地址, 默认为线上地址; 测试和本地运行时用 setBaseUrl 指向替身服务器 */
    private static String baseUrl = "http://203.0.113.10";

    /**
     * Only clients built after this call use the new URL; clients already built keep theirs.
     */
    public static void setBaseUrl(String url) {
        baseUrl = url;
    }

    public static String getBaseUrl() {
        return baseUrl;
    }

    /**
     * params feed only the SIGN header; each call builds a new OkHttpClient and Retrofit.
     */
    public static Retrofit getRetrofit(final Context context, final Map<String, Object> params) {

        //生成签名
        final String signString = AppUtils.getSignString(context, params);
        // The PARAMS value depends only on context, through AppUtils.getParamsString serialized to
        // JSON, not on params.
        String paramsString = new Gson().toJson(AppUtils.getParamsString(context));
        final String paramsSign = MD5HexUtil.getParamsStringWithUTF8(paramsString);


        //添加header sign
        Interceptor interceptor = new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                okhttp3.Request original = chain.request();

                // Request customization: add request headers
                okhttp3.Request.Builder requestBuilder = original.newBuilder()
                        .addHeader("SIGN", signString)
                        .addHeader("PARAMS", paramsSign);

                okhttp3.Request request = requestBuilder.build();
                return chain.proceed(request);
            }
        };

        //OkHttpClient 配置
        OkHttpClient.Builder okHttpClientBuilder = new OkHttpClient.Builder();
        //定制日志
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        //设置拦截等级
        loggingInterceptor.
                setLevel(LogUtil.OPEN_DEBUG ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);
        //okHttpClient添加自定义拦截器
        OkHttpClient okHttpClient = okHttpClientBuilder
                .addInterceptor(loggingInterceptor)
                .retryOnConnectionFailure(true)//错误重试
                .connectTimeout(15L, TimeUnit.SECONDS)
                .addNetworkInterceptor(interceptor)
                .build();

        //retrofit 配置
        Retrofit.Builder builder = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(okHttpClient)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create());

        return builder.build();
    }

    /**
     * Retrofit 1 (回调方式) 的 RestAdapter, 与 getRetrofit 使用同一地址和签名请求头
     */
    public static RestAdapter getRestAdapter(Context context, Map<String, Object> params) {
        // Same header values as getRetrofit, fixed when the adapter is built.
        final String signString = AppUtils.getSignString(context, params);
        final String paramsSign = MD5HexUtil.getParamsStringWithUTF8(new Gson().toJson(AppUtils.getParamsString(context)));
        return new RestAdapter.Builder()
                .setEndpoint(baseUrl)
                .setRequestInterceptor(new RequestInterceptor() {
                    @Override
                    public void intercept(RequestFacade request) {
                        request.addHeader("SIGN", signString);
                        request.addHeader("PARAMS", paramsSign);
                    }
                })
                .setLogLevel(LogUtil.OPEN_DEBUG ? RestAdapter.LogLevel.FULL : RestAdapter.LogLevel.NONE)
                .build();
    }

    public static RequestBody requestBodyText(String text) {
        return RequestBody.create(MediaType.parse("text/plain"), text);
    }

    /**
     * Sent with media type image/jpg whatever the file's real format.
     */
    public static RequestBody requestBodyImage(File file) {
        return RequestBody.create(MediaType.parse("image/jpg"), file);
    }

    /**
     * Retrofit puts a part-map key inside name="..." of Content-Disposition, so the embedded quote
     * adds a filename: mapKeyListImage("a.jpg") gives form-data; name="attach[]";
     * filename="a.jpg".
     */
    public static String mapKeyListImage(String fileName) {
        return "attach[]\"; filename=\"" + fileName;
    }

    public static String mapKeyImage(String fileName) {
        return "attach" + "\"; filename=\"" + fileName;
    }

    /**
     * Same technique as mapKeyListImage with any field name, e.g. mapKeyFile("doc", "b.pdf") gives
     * name="doc"; filename="b.pdf".
     */
    public static String mapKeyFile(String key, String fileName) {
        return key + "\"; filename=\"" + fileName;
    }

    /**
     * Carries the server's code and message; getMessage is overridden because the super
     * constructor is never given the message.
     */
    public static class APIException extends Exception {
        public String code;
        public String message;

        public APIException(String code, String message) {
            this.code = code;
            this.message = message;
        }

        @Override
        public String getMessage() {
            return message;
        }
    }
}
