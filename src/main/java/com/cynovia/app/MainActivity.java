/*
 * Hosts the game in one full-size JsWebView whose start URL is read from the GC_WEB_LINK manifest
 * meta-data entry. onCreate builds the view, adds it to the fl_webview container, loads the URL
 * and installs ExternalLinkClient. Back presses first step back through the WebView history; with
 * no history left, a second press within one second finishes the activity. onDestroy tears the
 * view down.
 */
package com.cynovia.app;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.SystemClock;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.limingdaohun.yxm.R;
import com.cynovia.app.webview.JsWebView;

public class MainActivity extends Activity {
    /**
     * Uptimes of the last two back presses that found no history, oldest first.
     */
    private final long[] pressTimes = new long[2];
    private JsWebView webView;
    private FrameLayout fl_webview;

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            //连续两次点击退出
            System.arraycopy(pressTimes, 1, pressTimes, 0, pressTimes.length - 1);
            pressTimes[pressTimes.length - 1] = SystemClock.uptimeMillis();
            // Example: presses at uptime 5000 and 5600 leave {5000, 5600}, and 5000 >= 5600 - 1000
            // finishes. On a first press the slot still holds 0, so it only shows the toast.
            if (pressTimes[0] >= (SystemClock.uptimeMillis() - 1000)) {
                finish();
            } else {
                Toast.makeText(this, "再次点击退出游戏", Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        fl_webview = findViewById(R.id.fl_webview);
        try {
            // A missing GC_WEB_LINK entry or a missing meta-data bundle throws here, leaving
            // webView null; the activity then finishes instead of staying blank.
            ApplicationInfo ai = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            String url = ai.metaData.getString("GC_WEB_LINK");
            webView = new JsWebView(this, url);

            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            fl_webview.addView(webView, layoutParams);

            webView.loadUrl(url);
            webView.setWebViewClient(new ExternalLinkClient(this));
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // webView stays null when onCreate failed before building it.
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }
}
