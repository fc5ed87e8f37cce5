package com.veltevik.video.http;

import com.veltevik.common.CommonAppConfig;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitClientVeido {
    private static RetrofitClientVeido sInstance;
    private final VideoApi api_login;

    private RetrofitClientVeido() {
        api_login = new Retrofit.Builder()
                .baseUrl(CommonAppConfig.HOST)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(VideoApi.class);
    }

    public static synchronized RetrofitClientVeido getInstance() {
        if (sInstance == null) {
            sInstance = new RetrofitClientVeido();
        }
        return sInstance;
    }

    public VideoApi getApi_login() {
        return api_login;
    }
}
