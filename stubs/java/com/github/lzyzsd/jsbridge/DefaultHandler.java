/* Stand-in for JsBridge (not served by any registry here): answers page calls that name no registered handler. */
package com.github.lzyzsd.jsbridge;

/** Replies with an empty string, so the page's callback runs and knows no native handler took the call. */
public class DefaultHandler implements BridgeHandler {

    @Override
    public void handler(String data, CallBackFunction function) {
        if (function != null) {
            function.onCallBack("");
        }
    }
}
