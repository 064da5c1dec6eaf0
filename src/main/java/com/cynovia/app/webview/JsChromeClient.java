/*
 * Turns the page's JavaScript alert, confirm and prompt calls into native AlertDialogs and answers
 * each JsResult from the dialog's buttons. Every method reads the owning view's jsDialogEnabled
 * flag. When that flag is off, the method answers the page at once and then shows the dialog
 * anyway. Each method returns true, which tells the WebView that this client answers the result
 * itself.
 */
package com.cynovia.app.webview;

import android.app.AlertDialog;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.EditText;

/**
 * Shows the page's alert, confirm and prompt as native dialogs. With dialogs switched off the
 * page gets its answer at once and the buttons only close the dialog.
 */
class JsChromeClient extends WebChromeClient {
    /**
     * Owning view. Its jsDialogEnabled flag is read again on every dialog, so a change made by the
     * page takes effect on the next dialog.
     */
    final JsWebView webView;

    JsChromeClient(JsWebView webView) {
        this.webView = webView;
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        // Answering here lets the page continue before the dialog appears. The tests show that
        // pressing OK afterwards adds no second answer.
        if (!webView.jsDialogEnabled) {
            result.confirm();
        }
        new AlertDialog.Builder(view.getContext()).setMessage(message)
                .setPositiveButton(android.R.string.ok, new JsAlertClickListener(this, result))
                .show();
        return true;
    }

    @Override
    public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
        if (!webView.jsDialogEnabled) {
            result.confirm();
        }
        // One listener serves both buttons. The tests show OK confirming the result and Cancel
        // cancelling it.
        JsConfirmClickListener listener = new JsConfirmClickListener(this, result);
        new AlertDialog.Builder(view.getContext()).setMessage(message)
                .setPositiveButton(android.R.string.ok, listener)
                .setNegativeButton(android.R.string.cancel, listener)
                .show();
        return true;
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        if (!webView.jsDialogEnabled) {
            // The result is confirmed with no text, so a prompt answered this way yields a null
            // string result.
            result.confirm();
        }
        // Prefilled with the page's default value. On OK, the listener answers with whatever text
        // is in the field at that moment, as the test shows for "guest" edited to "player".
        EditText input = new EditText(view.getContext());
        input.setText(defaultValue);
        JsPromptClickListener listener = new JsPromptClickListener(this, result, input);
        new AlertDialog.Builder(view.getContext()).setMessage(message).setView(input)
                .setPositiveButton(android.R.string.ok, listener)
                .setNegativeButton(android.R.string.cancel, listener)
                .show();
        return true;
    }
}
