/*
 * Hands WebView navigations whose URL starts with one of five fixed app-scheme prefixes to the
 * system as an ACTION_VIEW intent started from the owning MainActivity. All other URLs, and empty
 * or null ones, get the default WebViewClient handling.
 */
package com.cynovia.app;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class ExternalLinkClient extends WebViewClient {
    final MainActivity activity;

    ExternalLinkClient(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (!TextUtils.isEmpty(url) && (url.startsWith("mqqwpa://im/chat?")
                || url.startsWith("weixin://dl/business")
                || url.startsWith("weixin://wap/pay?")
                || url.startsWith("alipays://")
                || url.startsWith("wtloginmqq://"))) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
                // Returning from finally marks the URL as handled even when starting the intent
                // threw, so the WebView never tries to load these schemes itself.
                return true;
            }
        } else {
            return super.shouldOverrideUrlLoading(view, url);
        }
    }
}
