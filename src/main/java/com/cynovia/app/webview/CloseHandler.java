/*
 * Closes the page when asked from script. If no close listener is set, or its onClose returns
 * true, it sends a back press to the hosting Activity. It never calls the callback.
 */
package com.cynovia.app.webview;

import android.app.Activity;
import android.content.Context;

class CloseHandler implements JsWebView.ActionHandler {
    final JsWebView webView;

    CloseHandler(JsWebView webView) {
        this.webView = webView;
    }

    @Override
    public void handle(Object data, JsWebView.ResultCallback callback) {
        if (webView.closeListener == null || webView.closeListener.onClose()) {
            Context context = webView.getContext();
            if (context != null && context instanceof Activity) {
                ((Activity) context).onBackPressed();
            }
        }
    }
}
