package com.veltevik.common;

import android.content.Context;

public class CommonAppConfig {
    /**
     * The API server's address: the stand-in in stubs/ on this machine.
     */
    public static final String HOST = "http://127.0.0.1:8087/";
    private static final CommonAppConfig sInstance = new CommonAppConfig();

    public static CommonAppConfig getInstance() {
        return sInstance;
    }

    /**
     * The signed-in user's id, which the sign-in keeps in the SharedPreferences "config" under
     * "uid". Null when nobody is signed in.
     */
    public String getUid() {
        return CommonApplication.getInstance().getSharedPreferences("config", Context.MODE_PRIVATE)
                .getString("uid", null);
    }
}
