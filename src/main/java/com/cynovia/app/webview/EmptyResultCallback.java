/*
 * Result callback that ignores every result it receives.
 */
package com.cynovia.app.webview;

class EmptyResultCallback implements JsWebView.ResultCallback {

    @Override
    public void onResult(Object data) {
        // do nothing
    }
}
