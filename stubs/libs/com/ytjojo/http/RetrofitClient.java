// Stand-in for the outside RetrofitClient (no registry serves it): Retrofit on BuildConfig.ENVIRONMENT's address.
package com.ytjojo.http;

import com.android.syslib.BuildConfig;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitClient {
    public static Retrofit getInstance() {
        return new Retrofit.Builder().baseUrl(BuildConfig.ENVIRONMENT.Host).addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create()).build();
    }
}
