package com.veltevik.main.bean;

/**
 * The API server's answer to Video.SetAllClass.
 */
public class SetTagBean {
    private int ret;
    private String msg;

    public int getRet() {
        return ret;
    }

    public String getMsg() {
        return msg;
    }
}
