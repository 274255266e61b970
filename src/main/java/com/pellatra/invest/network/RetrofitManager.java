/*
 * Holds one process-wide Retrofit and OkHttp setup shared by every API interface. The expected
 * order is getInstance, then init to hand the context to the URL interceptor, then initOkHttp to
 * build the client, cache and interceptor chain, and only then initRetrofit, which needs that
 * client and records the base URL. After that, getApiService and build turn interface classes such
 * as Api into working services that all share the same client.
 */
package com.pellatra.invest.network;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;

import com.facebook.stetho.okhttp3.StethoInterceptor;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public class RetrofitManager {

    public Context context;
    private static RetrofitManager retrofitManager;
    private Retrofit retrofit;
    private OkHttpClient okHttpClient;
    public UrlInterceptor urlInterceptor = new UrlInterceptor();
    public HttpLoggingInterceptor httpLoggingInterceptor;
    public BasicParamsInterceptor basicParamsInterceptor;
    private Cache cache;

    private RetrofitManager(Context context) {
        this.context = context;
    }


    /**
     * Creates the instance lazily; only the context from the first call is kept, and later calls
     * return that instance whatever context they pass.
     */
    public static RetrofitManager getInstance(Context context) {
        if (retrofitManager == null) {
            synchronized (RetrofitManager.class) {//线程安全
                if (retrofitManager == null) {//保证效率
                    retrofitManager = new RetrofitManager(context);//new新的实例出来单例就没意义了
                }
            }
        }
        return retrofitManager;
    }

    public RetrofitManager init() {
        urlInterceptor.context = context;
        return this;
    }


    public <T> T getApiService(Class<T> service) {
        // Throws a NullPointerException if initRetrofit has not yet run, since retrofit is still
        // null.
        return retrofit.create(service);
    }


    static public Api build(Context context) {
        return RetrofitManager.getInstance(context).getApiService(Api.class);

    }

    public Cache getCache() {
        return cache;
    }

    public void clearCache() throws IOException {
        // Throws a NullPointerException if initOkHttp has not yet created the cache.
        cache.delete();
    }


    public void initRetrofit(String urlInit) {
        // Also hands the base URL to the URL interceptor's hostInit field before Retrofit is
        // built.
        urlInterceptor.hostInit = urlInit;

        Gson gson =
                new GsonBuilder()
                        //配置你的Gson
                        .registerTypeAdapter(String.class, new StringDefaultAdapter())
                        .setLenient()
                        .create();
        // Passes the client built by initOkHttp; if that has not run, okHttpClient is still null
        // here.
        retrofit = new Retrofit.Builder().baseUrl(urlInit)
                //json 解析
                .addConverterFactory(ResponseConverterFactory.create(gson))
                //rxjava适配工厂，支持返回Flowable
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                //设置 OkHttp
                .client(okHttpClient)
                .build();
    }


    /**
     * Builds the shared client with a disk cache of 100 * 1024 * 1024 = 104,857,600 bytes in the
     * okhttpCache folder under the app cache directory, plus 10-second connect, write and read
     * timeouts.
     */
    public RetrofitManager initOkHttp() {
        //获取token
        SPUtils.getToken();
        //自定义拦截器
        basicParamsInterceptor = new BasicParamsInterceptor.
                Builder().
                build();

        //设置缓存目录
        File cacheDirectory = new File(context.getCacheDir(), "okhttpCache");
        //设置缓存 100M
        cache = new Cache(cacheDirectory, 100 * 1024 * 1024);


        // Application interceptors run in the order added: a request passes urlInterceptor,
        // LogManger, the logging, cache and params interceptors in turn, and the response comes
        // back through them in reverse, so LogManger sees the request after urlInterceptor and the
        // response after the later three.
        OkHttpClient.Builder builder = new OkHttpClient.Builder();

        //日志显示级别
        httpLoggingInterceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(@NonNull String message) {
            }
        });
        //新建log拦截器
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        //配置 网络请求debug
        //调试链接：chrome://inspect/#devices
        builder.addNetworkInterceptor(new StethoInterceptor());


        //请求超时配置
        okHttpClient = builder.connectTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                //连接失败时重试
                .retryOnConnectionFailure(true)
                //配置公共请求参数 及 baseUrl
                .addInterceptor(urlInterceptor)
                //封装log日志
                .addInterceptor(new LogManger())
                //http log拦截器
                .addInterceptor(httpLoggingInterceptor)
                //替换response的拦截器
                .addInterceptor(new CacheInterceptor())
                //自定义拦截器
                .addInterceptor(basicParamsInterceptor)
                //Stetho 调试拦截器
                .addNetworkInterceptor(new StethoInterceptor())
                .cache(cache)
                .build();

        // Returns this so setup can be chained, for example
        // getInstance(context).init().initOkHttp().
        return this;
    }


    /**
     * Logs the method, URL and full response body of each call at error level, then passes on a
     * fresh copy of the body.
     */
    private static class LogManger implements Interceptor {

        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request().newBuilder().build();
            try {
                Response response = chain.proceed(request);
                // bytes() reads the whole body and consumes it, which is why a new body has to be
                // built below before returning.
                byte[] d = response.body().bytes();
                // Decodes the bytes with the platform default charset.
                String stringBody = new String(d);
                Log.e("网络请求",
                        " \n" + "================================================================================================" + "网络请求开始" + "========================================================================================================" + "\n" +
                                "===============================方式---" + request.method() + "\n" +
                                "===============================请求---" + request.url() + "\n" +
                                "===============================响应---" + stringBody + "\n" +
                                "================================================================================================" + "网络请求结束" + "========================================================================================================" + "\n"
                );
                MediaType mediaType = MediaType.parse("");
                // Rebuilds the body from the logged string so the converter further up can still
                // read it, since the original stream is already drained.
                ResponseBody responseBody = ResponseBody.create(mediaType, stringBody);
                return response.newBuilder().body(responseBody)
                        .build();
            } catch (Exception e) {
                // Failures from the rest of the chain reach the caller unchanged.
                throw e;
            }
        }
    }
}
