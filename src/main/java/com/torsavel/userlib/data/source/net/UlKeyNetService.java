package com.torsavel.userlib.data.source.net;

import com.google.gson.JsonObject;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The feature-key server: data is an array of {app_func_key, app_func_val} for the package.
 */
public interface UlKeyNetService {
    @GET("api/keys")
    Observable<JsonObject> getKeys(@Query("package_name") String packageName);
}
