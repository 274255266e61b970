/* Stand-in for JsBridge (not served by any registry here): native code that answers a named call from the page. */
package com.github.lzyzsd.jsbridge;

/** Runs on the main thread with the page's data; function, when not null, sends the page the reply. */
public interface BridgeHandler {
    void handler(String data, CallBackFunction function);
}
