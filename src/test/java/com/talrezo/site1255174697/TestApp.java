package com.talrezo.site1255174697;

import com.facebook.soloader.SoLoader;

/**
 * The host's part under Robolectric, which runs this in place of App: Fresco's native loader is
 * put in test mode (no native libraries load in a JVM), then the app starts as it does on a device.
 */
public class TestApp extends App {

    @Override
    public void onCreate() {
        // Must come before App.onCreate, which may load native libraries.
        SoLoader.setInTestMode();
        super.onCreate();
    }
}
