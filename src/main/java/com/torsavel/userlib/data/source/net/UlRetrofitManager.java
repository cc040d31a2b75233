/*
 * Builds three Retrofit instances once per process, all on one OkHttpClient, and hands them to the
 * library's network services. The account and key services share UlUserManager's url, read once at
 * construction, and WeChat's OAuth API uses a string resource. Each instance converts JSON with
 * Gson and returns RxJava 2 Observables.
 */
package com.torsavel.userlib.data.source.net;

import android.content.Context;

import com.torsavel.userlib.R;
import com.torsavel.userlib.UlUserManager;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import java.util.concurrent.TimeUnit;

/**
 * The Retrofit instances of the user library: the account (main) and feature-key services at
 * UlUserManager's url, and WeChat's OAuth API at the config_wx_url setting. UlUserManager.init
 * sets the url before it first calls getInstance.
 */
public class UlRetrofitManager {
    private static volatile UlRetrofitManager instance;

    /**
     * Double-checked locking on a volatile field gives one instance, built with the application
     * context.
     */
    public static UlRetrofitManager getInstance(Context context) {
        if (instance == null) {
            synchronized (UlRetrofitManager.class) {
                if (instance == null) {
                    instance = new UlRetrofitManager(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    private final Retrofit mainRetrofit;
    private final Retrofit keyRetrofit;
    private final Retrofit wxRetrofit;

    private UlRetrofitManager(Context context) {
        // One client with 15-second connect and read timeouts serves all three, so they share its
        // connection pool.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .build();
        // Read only here, so a later url change does not reach these instances.
        String url = UlUserManager.getInstance().getUrl();
        mainRetrofit = build(client, url);
        // Same client and url as mainRetrofit, but a separate Retrofit object.
        keyRetrofit = build(client, url);
        wxRetrofit = build(client, context.getString(R.string.config_wx_url));
    }

    private static Retrofit build(OkHttpClient client, String baseUrl) {
        // Retrofit throws on a base url that does not end in a slash, so each url must end with
        // one.
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    public Retrofit getMainRetrofit() {
        return mainRetrofit;
    }

    public Retrofit getKeyRetrofit() {
        return keyRetrofit;
    }

    public Retrofit getWxRetrofit() {
        return wxRetrofit;
    }
}
