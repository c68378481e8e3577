/*
 * Retrofit declaration of the service listing, search and detail calls, each returning a
 * BaseResult-wrapped Observable.
 */
package com.pelsaria.jhncustomer.http.apiNew;

import com.pelsaria.jhncustomer.entity.BaseList;
import com.pelsaria.jhncustomer.entity.BaseResult;
import com.pelsaria.jhncustomer.entity.ProductDetail;
import com.pelsaria.jhncustomer.entity.ProductHeader;
import com.pelsaria.jhncustomer.entity.ProductSearch;
import com.pelsaria.jhncustomer.entity.SetMealDetail;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface ProductApiNew {
    @POST("user/server/lists")
    Observable<BaseResult<BaseList<ProductHeader>>> getProductList();

    /**
     * Overloads the parameterless list call but targets the search endpoint, form-encoding name
     * and parsing ProductSearch items.
     */
    @FormUrlEncoded
    @POST("user/server/search")
    Observable<BaseResult<BaseList<ProductSearch>>> getProductList(
            @Field("name")String name
    );

    @GET("user/server/detail/{id}")
    Observable<BaseResult<ProductDetail>> getProductDetail(@Path("id")int id);

    /**
     * Hits the same detail endpoint as getProductDetail. Only the type the response is parsed into
     * differs, so the caller picks SetMealDetail or ProductDetail by which method it calls.
     */
    @GET("user/server/detail/{id}")
    Observable<BaseResult<SetMealDetail>> getSetmealDetail(@Path("id")int id);

}
