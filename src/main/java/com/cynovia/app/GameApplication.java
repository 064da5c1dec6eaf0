package com.cynovia.app;

import android.app.Application;

import sdk.service.client.core.ServiceSdk;

/**
 * Starts the service SDK once per process, before any activity is created.
 */
public class GameApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        // initialise the third-party SDK with its app id, debug mode off
        ServiceSdk.init(this.getApplicationContext(), "YOUR_APP_ID", false);
    }
}
