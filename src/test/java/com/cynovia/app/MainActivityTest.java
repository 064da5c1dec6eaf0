/*
 * Robolectric tests for the launch screen. They check the SDK setup and the first loaded link, the
 * two-step back-to-exit, how the link client sends app schemes to other apps, and what DeviceInfo
 * reads from the app and device. Each test builds a fresh activity through the field initializers
 * and finds the game's JsWebView as the first child of the fl_webview frame.
 */
package com.cynovia.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.widget.FrameLayout;

import com.cynovia.app.device.DeviceInfo;
import com.cynovia.app.webview.JsWebView;
import com.limingdaohun.yxm.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSystemProperties;
import org.robolectric.shadows.ShadowTelephonyManager;
import org.robolectric.shadows.ShadowToast;

import sdk.service.client.core.ServiceSdk;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * setup() runs the activity through create, start and resume, so the view exists before the
     * fields below are read.
     */
    private final ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
    private final MainActivity activity = controller.get();
    private final JsWebView view = (JsWebView) ((FrameLayout) activity.findViewById(R.id.fl_webview)).getChildAt(0);

    @Test
    public void launchStartsSdkAndLoadsGameLink() {
        assertTrue(activity.getApplication() instanceof GameApplication);
        // Shows that launch initialized the service SDK with this app id.
        assertEquals("YOUR_APP_ID", ServiceSdk.appId);
        assertEquals("http://localhost:8080/", shadowOf(view).getLastLoadedUrl());
        assertTrue(shadowOf(view).getWebViewClient() instanceof ExternalLinkClient);
        // Destroying the activity must also destroy the web view.
        controller.destroy();
        assertTrue(shadowOf(view).wasDestroyCalled());
    }

    @Test
    public void launchWithoutGameLinkFinishesAndClosesCleanly() {
        // Removing the application's meta-data makes the next launch find no game link. That
        // activity must finish during setup, and destroying it must not throw.
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName()).applicationInfo.metaData = null;
        ActivityController<MainActivity> failed = Robolectric.buildActivity(MainActivity.class).setup();
        assertTrue(failed.get().isFinishing());
        failed.destroy();
    }

    @Test
    public void backGoesBackInHistoryThenExitsOnQuickSecondPress() {
        // Robolectric's clock is paused and does not advance by itself. Moving it on 5000 ms puts
        // the first exit press well past the starting time.
        SystemClock.sleep(5000);
        shadowOf(view).setCanGoBack(true);
        activity.onBackPressed();
        // While the view has history, back goes back one page and shows no toast.
        assertEquals(1, shadowOf(view).getGoBackInvocations());
        assertNull(ShadowToast.getTextOfLatestToast());

        shadowOf(view).setCanGoBack(false);
        activity.onBackPressed();
        // With no history, the first press only warns.
        assertEquals("再次点击退出游戏", ShadowToast.getTextOfLatestToast());
        SystemClock.sleep(1500);
        // A press 1500 ms after the warning is too late to exit and is treated as a new first
        // press. The press right after it, with no time passing, finishes the activity.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void appLinksGoToOtherAppsAndOthersLoadInPage() {
        ExternalLinkClient client = (ExternalLinkClient) shadowOf(view).getWebViewClient();
        // Each of these schemes must be handed to another app, not loaded in the page.
        for (String url : new String[]{"mqqwpa://im/chat?uin=1", "weixin://dl/business/?t=1",
                "weixin://wap/pay?p=1", "alipays://platformapi", "wtloginmqq://ptlogin"}) {
            assertTrue(client.shouldOverrideUrlLoading(view, url));
            // getNextStartedActivity consumes the intent it returns, so each iteration checks only
            // the intent for its own URL.
            Intent started = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, started.getAction());
            assertEquals(Uri.parse(url), started.getData());
            // assertEquals on the flags means NEW_TASK is the only flag set.
            assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, started.getFlags());
        }
        // Ordinary and empty URLs return false, so the WebView loads them itself.
        assertFalse(client.shouldOverrideUrlLoading(view, "http://localhost:8080/next"));
        assertFalse(client.shouldOverrideUrlLoading(view, ""));
        assertNull(shadowOf(activity).getNextStartedActivity());

        // With activity checking on, startActivity throws when no app handles the intent. The
        // client still reports the URL as handled.
        shadowOf(activity.getApplication()).checkActivities(true);
        assertTrue(client.shouldOverrideUrlLoading(view, "alipays://platformapi"));
    }

    @Test
    public void deviceInfoReadsAppAndDevice() {
        Application app = RuntimeEnvironment.getApplication();
        // These values come from the test app's manifest and build.
        assertEquals("Web Game", DeviceInfo.getAppName(app));
        assertEquals("com.limingdaohun.yxm", DeviceInfo.getPackageName(app));
        assertEquals("1", DeviceInfo.getVersionCode(app));
        assertEquals("1.0", DeviceInfo.getVersionName(app));
        ShadowSystemProperties.override("ro.product.cpu.abi", "arm64-v8a");
        assertEquals("arm64-v8a", DeviceInfo.getCpuAbi());
        // An unset system property comes back as "unknown".
        assertEquals("unknown", DeviceInfo.getProp("ro.cynovia.unset", ""));

        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "android-id");
        ShadowTelephonyManager telephony = shadowOf(app.getSystemService(TelephonyManager.class));
        telephony.setImei("imei-1");
        // Without READ_PHONE_STATE granted, the IMEI is ignored and the Android ID is used.
        assertEquals("android-id", DeviceInfo.getDeviceId(app));
        shadowOf(app).grantPermissions("android.permission.READ_PHONE_STATE");
        assertEquals("imei-1", DeviceInfo.getDeviceId(app));
        // With the shadow's permission switched off, the IMEI read fails and the Android ID is
        // used.
        telephony.setReadPhoneStatePermission(false);
        assertEquals("android-id", DeviceInfo.getDeviceId(app));
        telephony.setReadPhoneStatePermission(true);
        // A null IMEI also falls back to the Android ID.
        telephony.setImei(null);
        assertEquals("android-id", DeviceInfo.getDeviceId(app));
    }
}
