/*
 * Process-wide holder built once by initialize, which stores the Context, calls ConsentSdk.init
 * and creates the default AppAdConfig. get() returns null until initialize has run, and
 * setLoadConfigRepo can swap in another configuration.
 */
package com.renlero.welcome;

import android.content.Context;

public class MngntApp {
    private static MngntApp sInstance;
    private Context context;
    private ILoadConfigRepo iLoadConfigRepo;

    public static MngntApp get() {
        return sInstance;
    }

    private MngntApp(Context context) {
        this.context = context;
        initConsentSDK();
        initAppAds();
    }

    public Context getContext() {
        return context;
    }

    private void initConsentSDK() {
        ConsentSdk.init(context);
    }

    private void initAppAds() {
        iLoadConfigRepo = new AppAdConfig(context);
    }

    public static void initialize(Context context) {
        // The second check inside the lock stops two threads from both building an instance; later
        // calls with another Context are ignored.
        if (sInstance == null) {
            synchronized (MngntApp.class) {
                if (sInstance == null)
                    sInstance = new MngntApp(context);
            }
        }
    }

    public ILoadConfigRepo getConfig() {
        // After setLoadConfigRepo(null), the next call rebuilds the default configuration.
        if (iLoadConfigRepo == null) {
            iLoadConfigRepo = new AppAdConfig(context);
        }
        return iLoadConfigRepo;
    }

    public void setLoadConfigRepo(ILoadConfigRepo iLoadConfigRepo) {
        this.iLoadConfigRepo = iLoadConfigRepo;
    }
}
