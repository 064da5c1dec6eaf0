/*
 * Stand-in for the third-party service SDK, which no registry serves: it keeps what init was given.
 */
package sdk.service.client.core;

import android.content.Context;

public class ServiceSdk {
    public static Context context;
    public static String appId;
    public static boolean debug;

    public static void init(Context context, String appId, boolean debug) {
        ServiceSdk.context = context;
        ServiceSdk.appId = appId;
        ServiceSdk.debug = debug;
    }
}
