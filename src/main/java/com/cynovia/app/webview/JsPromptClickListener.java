/*
 * Click listener for a JavaScript prompt dialog that keeps the EditText the user types into. While
 * jsDialogEnabled is set, the positive button confirms with the field's text and any other button
 * cancels. When the flag is cleared, the click answers nothing.
 */
package com.cynovia.app.webview;

import android.content.DialogInterface;
import android.webkit.JsPromptResult;
import android.widget.EditText;

class JsPromptClickListener implements DialogInterface.OnClickListener {
    final JsChromeClient client;
    final JsPromptResult result;
    final EditText input;

    JsPromptClickListener(JsChromeClient client, JsPromptResult result, EditText input) {
        this.client = client;
        this.result = result;
        this.input = input;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (client.webView.jsDialogEnabled) {
            if (which == DialogInterface.BUTTON_POSITIVE) {
                // The text is read at click time, so edits made up to the click are included.
                result.confirm(input.getText().toString());
            } else {
                result.cancel();
            }
        }
    }
}
