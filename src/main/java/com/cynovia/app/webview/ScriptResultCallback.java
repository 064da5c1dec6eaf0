/*
 * Result callback bound to one script callbackId. Each result is packed with that id into a
 * PendingCall and passed to the web view's dispatchCall.
 */
package com.cynovia.app.webview;

class ScriptResultCallback implements JsWebView.ResultCallback {
    final JsWebView webView;
    final String callbackId;

    ScriptResultCallback(JsWebView webView, String callbackId) {
        this.webView = webView;
        this.callbackId = callbackId;
    }

    @Override
    public void onResult(Object data) {
        // PendingCall is an inner class, so it must be created through the webView instance.
        JsWebView.PendingCall pendingCall = webView.new PendingCall();
        pendingCall.callbackId = callbackId;
        pendingCall.data = data;
        webView.dispatchCall(pendingCall);
    }
}
