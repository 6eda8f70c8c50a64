package com.briverix.car.photoEditor;

import com.briverix.car.photoEditor.util.MainApplication;
import com.facebook.soloader.SoLoader;

/** The host's part under Robolectric: Fresco's SoLoader has no native library folder here. */
public class TestMainApplication extends MainApplication {
    @Override
    public void onCreate() {
        SoLoader.setInTestMode();
        super.onCreate();
    }
}
