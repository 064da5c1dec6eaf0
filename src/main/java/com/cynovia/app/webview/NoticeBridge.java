/*
 * Exposes notice(message) to page script, which posts the message to the web view's mainHandler
 * with what code 4 for that handler's thread to process.
 */
package com.cynovia.app.webview;

import android.webkit.JavascriptInterface;

class NoticeBridge {
    final JsWebView webView;

    NoticeBridge(JsWebView webView) {
        this.webView = webView;
    }

    @JavascriptInterface
    public void notice(String message) {
        webView.mainHandler.sendMessage(webView.mainHandler.obtainMessage(4, message));
    }
}
