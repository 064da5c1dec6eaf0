/*
 * Click listener for a JavaScript alert dialog. Each click dismisses the dialog, but the pending
 * JsResult is confirmed only while the web view's jsDialogEnabled flag is set.
 */
package com.cynovia.app.webview;

import android.content.DialogInterface;
import android.webkit.JsResult;

class JsAlertClickListener implements DialogInterface.OnClickListener {
    final JsChromeClient client;
    final JsResult result;

    JsAlertClickListener(JsChromeClient client, JsResult result) {
        this.client = client;
        this.result = result;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (client.webView.jsDialogEnabled) {
            result.confirm();
        }
    }
}
