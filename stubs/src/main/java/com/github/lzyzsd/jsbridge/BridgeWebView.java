// Stand-in for JsBridge (com.github.lzyzsd.jsbridge): a WebView that keeps its default message handler.
package com.github.lzyzsd.jsbridge;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class BridgeWebView extends WebView {
    private DefaultHandler defaultHandler;

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDefaultHandler(DefaultHandler handler) {
        defaultHandler = handler;
    }
}
