/*
 * Action handler that passes a boolean payload to setJsDialogEnabled and never calls the callback.
 */
package com.cynovia.app.webview;

class SetEnabledHandler implements JsWebView.ActionHandler {
    final JsWebView webView;

    SetEnabledHandler(JsWebView webView) {
        this.webView = webView;
    }

    @Override
    public void handle(Object data, JsWebView.ResultCallback callback) {
        // Unboxing throws if data is null or not a Boolean.
        webView.setJsDialogEnabled((boolean) data);
    }
}
