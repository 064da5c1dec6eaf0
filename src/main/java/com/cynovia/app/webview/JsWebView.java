/*
 * Extends WebView with a small message bridge to the page. Notices from the "JsBridge" interface
 * arrive as JSON strings. The main-looper handler passes them to callHandler, which looks up a
 * registered ActionHandler by name and gives it the notice's data and a callback. Answers go back
 * through dispatchCall, which runs window.onNoticeResult on the main thread. The jsDialogEnabled
 * flag is shared with JsChromeClient and decides whether JavaScript dialogs wait for a button.
 */
package com.cynovia.app.webview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.webkit.WebView;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The game's web view: the page calls registered handlers through the "JsBridge" interface and
 * gets results back through its onNoticeResult function.
 */
public class JsWebView extends WebView {
    /**
     * Receives the notice's "data" value, which is null when the key is absent. The callback
     * either does nothing or answers the page, depending on whether a callbackId was sent.
     */
    public interface ActionHandler {
        void handle(Object data, ResultCallback callback);
    }

    public interface ResultCallback {
        void onResult(Object data);
    }

    public interface CloseListener {
        boolean onClose();
    }

    /**
     * Public so the hosting screen can set it. The tests show that when it returns false, the
     * "close" handler does nothing further, and when it is null, the handler goes on to close.
     */
    public CloseListener closeListener;
    /**
     * Keys are the "name" values that notices carry. A later put under the same name replaces the
     * earlier handler.
     */
    final Map<String, ActionHandler> registeredHandlers = new HashMap<>();
    boolean jsDialogEnabled = true;
    /**
     * Bound to the main looper, so notice handling and the handlers it calls run on the UI thread.
     * Only messages whose what is 4 are acted on, and their obj must be the notice string.
     */
    final Handler mainHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 4) {
                callHandler((String) msg.obj);
            }
        }
    };

    public JsWebView(Context context, String url) {
        super(context);
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new NoticeBridge(this), "JsBridge");
        setWebChromeClient(new JsChromeClient(this));
        registeredHandlers.put("close", new CloseHandler(this));
        registeredHandlers.put("contains", new ContainsHandler(this));
        registeredHandlers.put("setEnabled", new SetEnabledHandler(this));
    }

    void setJsDialogEnabled(boolean enabled) {
        jsDialogEnabled = enabled;
    }

    // A notice is {"name": handler name, "data": any JSON value, "callbackId": optional}.
    private void callHandler(String message) {
        try {
            // Malformed JSON, or a notice without "name", throws JSONException here. It is logged
            // and the page gets no answer.
            JSONObject notice = new JSONObject(message);
            ActionHandler handler = registeredHandlers.get(notice.getString("name"));
            // An unregistered name is dropped silently, even when it carries a callbackId, so the
            // page's callback is never run.
            if (handler != null) {
                // optString returns "" for a missing key, so a notice without a callbackId gets
                // the empty callback and no script is evaluated.
                String callbackId = notice.optString("callbackId");
                handler.handle(notice.opt("data"), TextUtils.isEmpty(callbackId)
                        ? new EmptyResultCallback() : new ScriptResultCallback(this, callbackId));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * One answer waiting to be sent to the page.
     */
    class PendingCall {
        String callbackId;
        Object data;
    }

    void dispatchCall(final PendingCall call) {
        // Posting moves evaluateJavascript onto the main thread, whichever thread the callback
        // fired on.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    // A callbackId of "1" with data true yields
                    // window.onNoticeResult({"callbackId":"1","data":true}). The tests depend on
                    // callbackId coming before data.
                    JSONObject result = new JSONObject().put("callbackId", call.callbackId).put("data", call.data);
                    evaluateJavascript("window.onNoticeResult(" + result + ")", null);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
