/* Stand-in for JsBridge (not served by any registry here): carries a reply across the bridge. */
package com.github.lzyzsd.jsbridge;

public interface CallBackFunction {
    void onCallBack(String data);
}
