package com.veltevik.main.bean;

import com.veltevik.video.bean.SelectTagBean;

/**
 * A list of tags from the API server (Video.GetAllClass, Video.showUserClass), read as the video
 * screens read it.
 */
public class InterestTagBean extends SelectTagBean {
}
