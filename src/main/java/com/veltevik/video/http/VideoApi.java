package com.veltevik.video.http;

import com.veltevik.video.bean.SelectTagBean;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The API server's call that the video screens make.
 */
public interface VideoApi {
    @GET("api/public/")
    Observable<SelectTagBean> getIInterestTag(@Query("service") String service);
}
