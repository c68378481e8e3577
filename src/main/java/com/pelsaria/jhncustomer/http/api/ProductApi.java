/*
 * Both calls request the same detail path by service id; they differ only in the type the data is
 * converted into, ProductDetail or SetMealDetail, which the caller chooses by the method it calls.
 */
package com.pelsaria.jhncustomer.http.api;

import com.pelsaria.jhncustomer.entity.BaseResult;
import com.pelsaria.jhncustomer.entity.ProductDetail;
import com.pelsaria.jhncustomer.entity.SetMealDetail;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Path;

public interface ProductApi {

    @GET("user/server/detail/{id}")
    Observable<BaseResult<ProductDetail>> getProductDetail(@Path("id") int id);

    @GET("user/server/detail/{id}")
    Observable<BaseResult<SetMealDetail>> getSetmealDetail(@Path("id") int id);

}
