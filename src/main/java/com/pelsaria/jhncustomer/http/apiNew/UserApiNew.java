/*
 * Retrofit declaration of the integral list, sign-in and address calls, all POST requests
 * returning BaseResult-wrapped Observables. Some overloads share an endpoint but differ in what
 * they send. One signIn sends no form body and the other sends a date field. The two
 * getAddressList versions differ by whether the two default flags are sent.
 */
package com.pelsaria.jhncustomer.http.apiNew;

import com.pelsaria.jhncustomer.entity.AddressNew;
import com.pelsaria.jhncustomer.entity.BaseList;
import com.pelsaria.jhncustomer.entity.BaseResult;
import com.pelsaria.jhncustomer.entity.SignIn;
import com.pelsaria.jhncustomer.entity.SignInList;
import com.pelsaria.jhncustomer.entity.SoccerRecord;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface UserApiNew {
    @POST("user/integral/lists")
    Observable<BaseResult<List<SoccerRecord>>> getSoccerList();

    @POST("user/sign/store")
    Observable<BaseResult<SignIn>> signIn();

    @FormUrlEncoded
    @POST("user/sign/store")
    Observable<BaseResult<SignIn>> signIn(@Field("date") String date);

    @POST("user/sign/lists")
    Observable<BaseResult<SignInList>> getSignList();

    @FormUrlEncoded
    @POST("user/serverAddress/lists")
    Observable<BaseResult<BaseList<AddressNew>>> getAddressList(
            @Field("is_server_default")int is_server_default,
            @Field("is_good_default")int is_good_default,
            @Field("page")int page,
            @Field("refresh")int refresh,
            @Field("pagesize")int pagesize
    );

    @FormUrlEncoded
    @POST("user/serverAddress/lists")
    Observable<BaseResult<BaseList<AddressNew>>> getAddressList(@Field("page")int page,
            @Field("refresh")int refresh,
            @Field("pagesize")int pagesize
    );

    @FormUrlEncoded
    @POST("user/serverAddress/update")
    Observable<BaseResult> addressEdit(
            @Field("id") int address_id,
            @FieldMap Map<String,String> map,
            @Field("is_server_default")int is_server_default,
            @Field("is_good_default")int is_good_default
            );

    @FormUrlEncoded
    @POST("user/serverAddress/store")
    Observable<BaseResult> addressAdd(
            @FieldMap Map<String,String> map
    );
}
