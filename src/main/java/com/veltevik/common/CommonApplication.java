package com.veltevik.common;

import android.app.Application;

/**
 * The app's Application, declared in the manifest. It hands its context to ToastUtil and
 * CommonAppConfig.
 */
public class CommonApplication extends Application {
    private static CommonApplication sInstance;

    public static CommonApplication getInstance() {
        return sInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
    }
}
