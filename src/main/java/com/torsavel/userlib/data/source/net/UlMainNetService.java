package com.torsavel.userlib.data.source.net;

import com.google.gson.JsonObject;

import io.reactivex.Observable;
import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * The account server. Every answer is {code, msg, data}; code 200 is success. Phone, password and
 * name fields travel encrypted with UlAesUtil and the app id (is_encrypt 1).
 */
public interface UlMainNetService {
    @POST("api/user/signin")
    Observable<JsonObject> signIn(@Body RequestBody body);

    @POST("api/user/signup")
    Observable<JsonObject> signUp(@Body RequestBody body);

    /** tid: 2 bind / close account, 3 forgot password. */
    @POST("api/sms/send")
    Observable<JsonObject> sendCode(@Body RequestBody body);

    @POST("api/user/forgot")
    Observable<JsonObject> forgotPwd(@Body RequestBody body);

    @POST("api/user/active_phone")
    Observable<JsonObject> activePhone(@Header("token") String token, @Body RequestBody body);

    @POST("api/user/{user_id}/logoff")
    Observable<JsonObject> logOff(@Header("token") String token, @Path("user_id") int userId, @Body RequestBody body);

    @POST("api/user/edit")
    Observable<JsonObject> editInfo(@Header("token") String token, @Body RequestBody body);

    @GET("api/user/info")
    Observable<JsonObject> getInfo(@Header("token") String token);

    /** data: the coupons the user may still claim (an array). */
    @GET("api/coupon/unclaimed")
    Observable<JsonObject> unclaimedCoupon(@Header("token") String token, @Query("app_id") String appId,
                                           @Query("type") int type);

    /** data.list: the user's claimed coupons. */
    @GET("api/coupon/mine")
    Observable<JsonObject> getCoupon(@Header("token") String token, @Query("page") int page,
                                     @Query("limit") int limit, @Query("status") int status,
                                     @Query("app_id") String appId, @Query("type") int type);

    @POST("api/coupon/claim")
    Observable<JsonObject> couponLing(@Header("token") String token, @Body RequestBody body);

    /** data.list: the goods on sale. */
    @GET("api/goods")
    Observable<JsonObject> getGoods(@Header("token") String token, @Query("type") int type);

    /** channel 1 WeChat (data: the pay parameters), 2 Alipay (data.order_string). */
    @POST("api/order/pre")
    Observable<JsonObject> preOrder(@Header("token") String token, @Body RequestBody body);
}
