/*
 * Click listener for a JavaScript confirm dialog. While jsDialogEnabled is set, the positive
 * button confirms the JsResult and any other button cancels it. When the flag is cleared, the
 * click leaves the result unanswered.
 */
package com.cynovia.app.webview;

import android.content.DialogInterface;
import android.webkit.JsResult;

class JsConfirmClickListener implements DialogInterface.OnClickListener {
    final JsChromeClient client;
    final JsResult result;

    JsConfirmClickListener(JsChromeClient client, JsResult result) {
        this.client = client;
        this.result = result;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (client.webView.jsDialogEnabled) {
            // Negative and neutral buttons both cancel.
            if (which == DialogInterface.BUTTON_POSITIVE) {
                result.confirm();
            } else {
                result.cancel();
            }
        }
    }
}
