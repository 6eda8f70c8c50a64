/*
 * Runs once when the process starts, before any activity. It keeps the instance in a static field,
 * initializes Fresco's image pipeline, and then initializes the Mobile Ads SDK with the app id so
 * that later ad requests can be served.
 */
package com.briverix.car.photoEditor.util;

import android.support.multidex.MultiDexApplication;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.google.android.gms.ads.MobileAds;

/**
 * MultiDexApplication enables multidex loading on platforms without native support.
 */
public class MainApplication extends MultiDexApplication {

    private static MainApplication instance;

    private static final String logTag = MainApplication.class.getSimpleName();

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        Fresco.initialize(this);

        // init the Play Services dependencies
        MobileAds.initialize(
                getApplicationContext(), "ca-app-pub-0000000000000000~0000000000");
    }
}
