/*
 * Wraps one shared OkHttp client to send authorized GET and form POST requests to a fixed API
 * server and report each result to a CallBack on the main thread. Each public method copies the
 * stored token from SPUtils into the Authorization header and prefixes the given path with the
 * server root. The path-only GET parses the reply itself and hands back the reply's data field.
 * The POST and the parameterised GET go through requestNetWork, which hands back the whole reply
 * object. Network errors and non-2xx statuses become REQUEST_FAIL_CODE with a fixed message;
 * otherwise the code field of the JSON reply decides which result is sent.
 */
package com.pellatra.invest.activity;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.app.hubert.guide.util.LogUtil;
import com.pellatra.invest.network.SPUtils;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @描述 okhttp封装
 */
public class HttpUtils {
    public static final String BASE_URL = "http://admin.host.example/";
    /**
     * Matches the code field inside a JSON reply, not the HTTP status, which must already be 2xx
     * before any code is read.
     */
    public static final int REQUEST_SUCCEED_CODE = 200;
    /**
     * Passed to callbacks for network failures, non-2xx statuses and unreadable bodies, and in
     * requestNetWork for any reply code other than 200 and 401.
     */
    public static final int REQUEST_FAIL_CODE = 0;
    /**
     * Created by getInstance and shared by all callers, so the one client and its connection pool
     * are reused across requests.
     */
    private static HttpUtils instance;
    private String sign;
    private String md5;
    private Long aLong;
    /**
     * Each phase of a call (connect, read, write) gives up after 30 seconds and then reports
     * through the call's onFailure.
     */
    private OkHttpClient mOkHttpClient = new OkHttpClient().newBuilder().connectTimeout(30, TimeUnit.SECONDS).readTimeout(30, TimeUnit.SECONDS).writeTimeout(30, TimeUnit.SECONDS).build();
    ;
    /**
     * Bound to the main Looper, so callbacks posted through it run on the UI thread instead of
     * OkHttp's worker threads.
     */
    private Handler mHandler;


    private HttpUtils() {
        mHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Builds the instance on the first call; the second check inside the class lock stops two
     * threads that both saw null from each creating one.
     */
    public static HttpUtils getInstance() {
        if (instance == null) {
            synchronized (HttpUtils.class) {
                if (instance == null) {
                    instance = new HttpUtils();
                }
            }
        }
        return instance;
    }

    /**
     * Sends a GET to the server root plus url. On JSON code 200 it passes the reply's data field
     * to callBack; for other codes it passes the server's msg with null data.
     */
    public void GET(String url, CallBack callBack) {
        Request.Builder request = new Request.Builder();
        request.addHeader("Content-Type", "application/json; charset=utf-8");
        //判断本地存储的tooken是否为null
        String token = SPUtils.getToken();
        // A missing token is sent as an empty header value; the header is not left out.
        request.addHeader("Authorization", TextUtils.isEmpty(token) ? "" : token);
        // url is appended directly after the port, so it must begin with a slash: "/user/info"
        // works, but "user/info" would run into the port number.
        url = "http://manageapi.host.example:8090" + url;
        Request request1 = request.url(url).get().build();
        // enqueue runs the call on OkHttp's thread pool, so both methods below run off the UI
        // thread; this is why every CallBack here goes through mHandler.post.
        mOkHttpClient.newCall(request1).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mHandler.post(() -> callBack.onCallback(REQUEST_FAIL_CODE, "服务器异常", null));
            }

            @Override
            public void onResponse(Call call, Response response) {
                if (response.isSuccessful()) {
                    try {
                        ResponseBody body = response.body();
                        String result = null;
                        try {
                            // string() reads the whole body into memory and can be called only
                            // once per response.
                            result = body.string();
                        } catch (IOException e) {
                            e.printStackTrace();
                            mHandler.post(() -> callBack.onCallback(REQUEST_FAIL_CODE, "服务器异常", null));
                            return;
                        }
                        LogUtil.e("\n Http请求URL= " + request1.url() + "\n Http请求成功返回=  " + result);
                        JSONObject jsonObject = new JSONObject(result);
                        int code = jsonObject.getInt("code");
                        String msg = jsonObject.getString("msg");
                        // Tests the server's own code; the HTTP status was already 2xx to reach
                        // this point.
                        if (code == 200) {
                            // get returns whatever JSON type data holds (a JSONObject, JSONArray,
                            // string, number or JSONObject.NULL), so callers must cast
                            // accordingly.
                            Object data = jsonObject.get("data");
                            mHandler.post(() -> callBack.onCallback(code, msg, data));
                        } else {
                            mHandler.post(() -> callBack.onCallback(code, msg, null));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                } else {
                    Log.e("Http", "\nHttp请求URL= " + request1.url() + "\nHttp请求失败信息返回=  " + response.message());
                    mHandler.post(() -> callBack.onCallback(REQUEST_FAIL_CODE, "服务器异常", null));
                }
            }
        });
    }


    /**
     * Sends params as a form-encoded POST body to the server root plus url and reports through
     * requestNetWork's code-checking mode. params must not be null, because its keys are iterated
     * directly.
     */
    public void POST(String url, Map<String, ?> params, CallBack callBack) {
        Request.Builder request = new Request.Builder();
        request.addHeader("Content-Type", "application/json; charset=utf-8");
        //判断本地存储的tooken是否为null
        String token = SPUtils.getToken();
        request.addHeader("Authorization", TextUtils.isEmpty(token) ? "" : token);
        request.addHeader("version", "2.2.1");
        if (Build.VERSION.SDK != null) {
            request.addHeader("Connection", "close");
        }
        url = "http://manageapi.host.example:8090" + url;
        FormBody.Builder formBody = new FormBody.Builder();
        // Entries with null values are dropped and the rest are sent as their String.valueOf text.
        // For example, {page=1, name=null} posts only page=1.
        for (String key : params.keySet()) {
            if (params.get(key) != null) {
                formBody.add(key, String.valueOf(params.get(key)));
            }
        }
        RequestBody requestBody = formBody.build();
        Request request1 = request.url(url).post(requestBody).build();
        requestNetWork(request1, callBack, 0);
        // Logged after enqueue, so this line can appear after the response has already been
        // logged.
        LogUtil.e("Http发起POST请求\n " + "请求URL=   " + request1.url() + "\n " + "请求参数=  " + params.toString());
    }

    /**
     * 拼接url
     *
     * @param params
     * @return
     */
    private String serializationUrl(
            Map<String, String> params) {
        // Builds a query string in the map's iteration order. For example, {a=1, b=2} becomes
        // "?a=1&b=2&" and then "?a=1&b=2"; keys and values are not URL-encoded.
        String str = "";
        if (params != null) {
            StringBuilder stringBuilder = new StringBuilder("");
            stringBuilder.append("?");
            for (Map.Entry<String, String> entry : params.entrySet()) {
                stringBuilder.append(entry.getKey()).append("=")
                        .append(entry.getValue()).append("&");
            }
            // Cuts the last appended character: the final "&", or for an empty map the lone "?".
            // An empty or null map therefore yields "".
            str = stringBuilder.substring(0, stringBuilder.length() - 1);

        }
        return str;
    }

    /**
     * 请求网络通用方法
     */
    private void requestNetWork(final Request request, final CallBack callBack, int type) {
        // type 0 checks the reply's code field and posts the result to the main thread; type 1
        // passes the JSON text back. Both callers in this class pass 0.
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(okhttp3.Call call, IOException e) {
                mHandler.post(() -> callBack.onCallback(REQUEST_FAIL_CODE, "服务器异常", null));
            }

            @Override
            public void onResponse(Call call, Response response) {
                if (response.isSuccessful()) {
                    JSONObject jsonObject = null;
                    try {
                        ResponseBody body = response.body();
                        String result = null;
                        try {
                            result = body.string();
                        } catch (IOException e) {
                            e.printStackTrace();
                            mHandler.post(() -> callBack.onCallback(REQUEST_FAIL_CODE, "服务器异常", null));
                            return;
                        }
                        LogUtil.e("\n Http请求URL= " + request.url() + "\n Http请求成功返回=  " + result);
                        jsonObject = new JSONObject(result);
                        if (type == 1) {
                            // "{}" has length 2, so an empty JSON object counts as a failure; any
                            // object with a member is at least six characters long.
                            if (jsonObject.toString().length() <= 3) {
                                callBack.onCallback(REQUEST_FAIL_CODE, "", "");
                            } else {
                                callBack.onCallback(REQUEST_SUCCEED_CODE, "", jsonObject.toString());
                            }
                        } else {
                            // On success the whole reply object is handed over, not just its data
                            // field as in the path-only GET, and its msg becomes the message.
                            if (jsonObject.getInt("code") == REQUEST_SUCCEED_CODE) {
                                JSONObject finalJsonObject = jsonObject;
                                mHandler.post(() -> {
                                    try {
                                        callBack.onCallback(REQUEST_SUCCEED_CODE, finalJsonObject.getString("msg"), finalJsonObject);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                });

                            } else if (jsonObject.getInt("code") != 401) {
                                JSONObject finalJsonObject1 = jsonObject;
                                mHandler.post(() -> {
                                    try {
                                        callBack.onCallback(REQUEST_FAIL_CODE, finalJsonObject1.getString("msg"), null);
                                        LogUtil.e("Http" + "\n" + "Http请求URL= " + request.url() + "\n" + "Http请求失败信息返回=  " + response.message() + "errorMsg= " + finalJsonObject1.getString("errorMsg"));
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                });

                            }
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    Log.e("Http", "\nHttp请求URL= " + request.url() + "\nHttp请求失败信息返回=  " + response.message());
                    mHandler.post(() -> callBack.onCallback(REQUEST_FAIL_CODE, "服务器异常", null));
                }
            }
        });
    }

    /**
     * GET请求
     */
    public void GET(String url, Map<String, ?> params, CallBack callBack) {
        // Sends a GET to the server root plus url, with params added as query parameters, and
        // reports through requestNetWork's code-checking mode. A null params map sends no query
        // parameters.
        Request.Builder request = new Request.Builder();
        request.addHeader("Content-Type", "application/json; charset=utf-8");
        //判断本地存储的tooken是否为null
        String token = SPUtils.getToken();
        request.addHeader("Authorization", TextUtils.isEmpty(token) ? "" : token);
        request.addHeader("version", "2.2.1");
        if (Build.VERSION.SDK != null) {
            request.addHeader("Connection", "close");
        }
        // HttpUrl.get throws IllegalArgumentException if the joined text is not a valid http or
        // https URL, so url must be a path starting with a slash.
        HttpUrl.Builder urlBuilder = HttpUrl.get("http://manageapi.host.example:8090" + url).newBuilder();
        if (params != null) {
            for (String key : params.keySet()) {
                if (params.get(key) != null) {
                    // addQueryParameter percent-encodes both key and value. Null values are
                    // skipped, so {id=5, q=null} gives ?id=5.
                    urlBuilder.addQueryParameter(key, String.valueOf(params.get(key)));
                }
            }
        }
        Request request1 = request.url(urlBuilder.build()).get().build();
        requestNetWork(request1, callBack, 0);
        if (params == null) {
            LogUtil.e("Http发起GET请求\n " + "请求URL=   " + request1.url() + "\n " + "请求参数=  " + "无");
        } else {

            LogUtil.e("Http发起GET请求\n " + "请求URL=   " + request1.url() + "\n " + "请求参数 = " + params.toString());
        }
    }




    /**
     * Receives either a server code or REQUEST_FAIL_CODE, plus a message and data. The data is the
     * reply's data field, the whole JSONObject or null, depending on which method sent the
     * request.
     */
    public interface CallBack {
        void onCallback(int code, String msg, Object data);
    }
}
