/*
 * Declares the Retrofit calls for the home screen: a GET of the index data and a paged,
 * form-encoded POST listing the set-meal products of one service. Both emit a BaseResult carrying
 * data, the type BaseDataObserver unwraps.
 */
package com.pelsaria.jhncustomer.http.api;

import com.pelsaria.jhncustomer.entity.BaseList;
import com.pelsaria.jhncustomer.entity.BaseResult;
import com.pelsaria.jhncustomer.entity.Home;
import com.pelsaria.jhncustomer.entity.SetMealList;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface HomeApi {

    @GET("user/index")
    Observable<BaseResult<Home>> getIndex();

    @FormUrlEncoded
    @POST("user/server/groupLists")
    Observable<BaseResult<BaseList<SetMealList>>> getSetMealList(@Field("server_id") int serverId,
                                                                 @Field("page") int page,
                                                                 @Field("pagesize") int pageSize);//套餐产品
}
