package com.veltevik.common.utils;

import android.widget.Toast;

import com.veltevik.common.CommonApplication;

public class ToastUtil {
    public static void show(String s) {
        Toast.makeText(CommonApplication.getInstance(), s, Toast.LENGTH_SHORT).show();
    }
}
