package com.veltevik.video.bean;

import java.util.List;

/**
 * A list of tags from the API server (Video.GetAllClass, and for InterestTagBean
 * Video.showUserClass).
 */
public class SelectTagBean {
    private int ret;
    private List<DataBean> data;

    public int getRet() {
        return ret;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        /**
         * The group's name, the tag's name and the tag's id.
         */
        private String l_class;
        private String s_class;
        private String s_id;

        public String getL_class() {
            return l_class;
        }

        public String getS_class() {
            return s_class;
        }

        public String getS_id() {
            return s_id;
        }
    }
}
