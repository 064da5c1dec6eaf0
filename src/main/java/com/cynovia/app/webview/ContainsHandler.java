package com.cynovia.app.webview;

/**
 * Answers true through the callback when data is a key with a non-null entry in the web view's
 * registeredHandlers, and false otherwise.
 */
class ContainsHandler implements JsWebView.ActionHandler {
    final JsWebView webView;

    ContainsHandler(JsWebView webView) {
        this.webView = webView;
    }

    @Override
    public void handle(Object data, JsWebView.ResultCallback callback) {
        if (webView.registeredHandlers.get(data) != null) {
            callback.onResult(true);
        } else {
            callback.onResult(false);
        }
    }
}
