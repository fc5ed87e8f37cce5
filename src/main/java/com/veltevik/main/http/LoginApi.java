package com.veltevik.main.http;

import com.veltevik.main.bean.InterestTagBean;
import com.veltevik.main.bean.SetTagBean;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The API server's calls that the main screens make. Each is one request whose query names the
 * service.
 */
public interface LoginApi {
    @GET("api/public/")
    Observable<InterestTagBean> getIInterestTag(@Query("service") String service);

    @GET("api/public/")
    Observable<SetTagBean> setIInterestTag(@Query("service") String service, @Query("uid") String uid,
                                           @Query("sid") String sid);

    @GET("api/public/")
    Observable<InterestTagBean> showUserClass(@Query("service") String service, @Query("uid") String uid);
}
