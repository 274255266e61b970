/*
 * Stand-in for JsBridge (not served by any registry here): a WebView whose page and native code
 * call each other's named handlers.
 *
 * Protocol (the local pages are written against it):
 * - When a page finishes loading, the view injects the script JS_OBJECT, which defines
 *   window.JsBridge and then fires the document event "JsBridgeReady". A page script starts with
 *     function withBridge(f) { if (window.JsBridge) f(JsBridge);
 *                              else document.addEventListener('JsBridgeReady', function () { f(JsBridge); }); }
 * - Page to native: JsBridge.callHandler(name, data, function (reply) {...}) runs the BridgeHandler
 *   registered under name (or the default handler when none is, or when name is null;
 *   JsBridge.send(data, cb) is the same with no name). data and reply are strings; a non-string
 *   data is sent as its JSON. A call no handler takes gets no reply.
 * - Native to page: a page registers JsBridge.registerHandler(name, function (data, respond) {...});
 *   callHandler(name, data, callback) on this view runs it with data, and respond(reply) reaches
 *   callback. Calls made before the page is loaded, or before the page registers that name, wait
 *   and are delivered then, in order.
 * - Underneath, the page talks to the Java object window.JsBridgeNative:
 *   call(name, data, callbackId) and reply(callbackId, data); native answers through
 *   JsBridge._reply(callbackId, data) and calls through JsBridge._call(name, data, callbackId).
 *   Empty callback ids mean no reply is wanted.
 */
package com.github.lzyzsd.jsbridge;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BridgeWebView extends WebView {

    /** The page side of the bridge, injected after each page load. */
    public static final String JS_OBJECT = "(function(){"
            + "if(window.JsBridge)return;"
            + "var nextId=1,callbacks={},handlers={},waiting={};"
            + "function str(d){return d==null?'':(typeof d==='string'?d:JSON.stringify(d));}"
            + "function run(name,data,id){"
            + "handlers[name](data,function(r){if(id)JsBridgeNative.reply(id,str(r));});}"
            + "window.JsBridge={"
            + "callHandler:function(name,data,cb){var id='';"
            + "if(typeof cb==='function'){id='js'+(nextId++);callbacks[id]=cb;}"
            + "JsBridgeNative.call(name==null?'':String(name),str(data),id);},"
            + "send:function(data,cb){this.callHandler(null,data,cb);},"
            + "registerHandler:function(name,fn){handlers[name]=fn;var q=waiting[name]||[];delete waiting[name];"
            + "for(var i=0;i<q.length;i++)run(name,q[i][0],q[i][1]);},"
            + "_call:function(name,data,id){if(handlers[name])run(name,data,id);"
            + "else(waiting[name]=waiting[name]||[]).push([data,id]);},"
            + "_reply:function(id,data){var cb=callbacks[id];delete callbacks[id];if(cb)cb(data);}"
            + "};"
            + "document.dispatchEvent(new Event('JsBridgeReady'));"
            + "})();";

    private final Map<String, BridgeHandler> handlers = new HashMap<>();
    private final Map<String, CallBackFunction> replies = new HashMap<>();
    private final List<String> pending = new ArrayList<>();
    private final Handler mainThread = new Handler(Looper.getMainLooper());
    private BridgeHandler defaultHandler;
    private boolean pageReady;
    private int nextId = 1;

    public BridgeWebView(Context context) {
        super(context);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    private void init() {
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new NativeSide(), "JsBridgeNative");
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                pageReady = false;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                onPageLoaded();
            }
        });
    }

    /** Injects the page side and delivers the calls that waited for the page. */
    void onPageLoaded() {
        evaluateJavascript(JS_OBJECT, null);
        pageReady = true;
        List<String> queued = new ArrayList<>(pending);
        pending.clear();
        for (String script : queued) {
            evaluateJavascript(script, null);
        }
    }

    /** Page calls to name run handler on the main thread. */
    public void registerHandler(String name, BridgeHandler handler) {
        if (handler != null) {
            handlers.put(name, handler);
        }
    }

    /** Takes the page calls that no registered handler takes. */
    public void setDefaultHandler(BridgeHandler handler) {
        defaultHandler = handler;
    }

    /** Runs the page's handler name with data; its reply reaches callback when that is not null. */
    public void callHandler(String name, String data, CallBackFunction callback) {
        String id = "";
        if (callback != null) {
            id = "java" + (nextId++);
            replies.put(id, callback);
        }
        toPage("JsBridge._call(" + JSONObject.quote(name) + "," + JSONObject.quote(data == null ? "" : data)
                + "," + JSONObject.quote(id) + ")");
    }

    private void toPage(String script) {
        if (pageReady) {
            evaluateJavascript(script, null);
        } else {
            pending.add(script);
        }
    }

    /** A page call, on the main thread. */
    void onPageCall(String name, String data, final String callbackId) {
        BridgeHandler handler = name != null && name.length() > 0 ? handlers.get(name) : null;
        if (handler == null) {
            handler = defaultHandler;
        }
        if (handler == null) {
            return;
        }
        CallBackFunction reply = null;
        if (callbackId != null && callbackId.length() > 0) {
            reply = new CallBackFunction() {
                @Override
                public void onCallBack(String replyData) {
                    toPage("JsBridge._reply(" + JSONObject.quote(callbackId) + ","
                            + JSONObject.quote(replyData == null ? "" : replyData) + ")");
                }
            };
        }
        handler.handler(data, reply);
    }

    /** A page reply to a callHandler, on the main thread. */
    void onPageReply(String callbackId, String data) {
        CallBackFunction callback = replies.remove(callbackId);
        if (callback != null) {
            callback.onCallBack(data);
        }
    }

    /** window.JsBridgeNative; its methods run on the WebView's bridge thread and hop to the main thread. */
    public class NativeSide {
        @JavascriptInterface
        public void call(final String name, final String data, final String callbackId) {
            mainThread.post(new Runnable() {
                @Override
                public void run() {
                    onPageCall(name, data, callbackId);
                }
            });
        }

        @JavascriptInterface
        public void reply(final String callbackId, final String data) {
            mainThread.post(new Runnable() {
                @Override
                public void run() {
                    onPageReply(callbackId, data);
                }
            });
        }
    }
}
