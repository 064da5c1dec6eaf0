package com.cynovia.app.webview;

/**
 * Sends a handler's result back to the page under the callback id the page supplied.
 */
class ScriptResultCallback implements JsWebView.ResultCallback {
    final JsWebView webView;
    final String callback;

    ScriptResultCallback(JsWebView webView, String callback) {
        this.webView = webView;
        this.callback = callback;
    }

    @Override
    public void onResult(Object data) {
        // PendingCall is an inner class, so it must be created through its owning JsWebView.
        JsWebView.PendingCall pendingCall = webView.new PendingCall();
        pendingCall.callbackId = callback;
        pendingCall.data = data;
        webView.dispatchCall(pendingCall);
    }
}
