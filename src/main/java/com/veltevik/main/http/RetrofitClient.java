package com.veltevik.main.http;

import com.veltevik.common.CommonAppConfig;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitClient {
    private static RetrofitClient sInstance;
    private final LoginApi api_login;

    private RetrofitClient() {
        api_login = new Retrofit.Builder()
                .baseUrl(CommonAppConfig.HOST)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(LoginApi.class);
    }

    public static synchronized RetrofitClient getInstance() {
        if (sInstance == null) {
            sInstance = new RetrofitClient();
        }
        return sInstance;
    }

    public LoginApi getApi_login() {
        return api_login;
    }
}
