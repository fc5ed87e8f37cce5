package com.veltevik.video.http;

import com.veltevik.common.CommonAppConfig;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitClientVideo {
    private static RetrofitClientVideo sInstance;
    private final VideoApi api_login;

    private RetrofitClientVideo() {
        api_login = new Retrofit.Builder()
                .baseUrl(CommonAppConfig.HOST)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(VideoApi.class);
    }

    public static synchronized RetrofitClientVideo getInstance() {
        if (sInstance == null) {
            sInstance = new RetrofitClientVideo();
        }
        return sInstance;
    }

    public VideoApi getApi_login() {
        return api_login;
    }
}
