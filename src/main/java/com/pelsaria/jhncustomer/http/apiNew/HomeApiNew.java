/*
 * Declares two parameterless GET calls, to the user index and popInfo endpoints, each returning
 * its response wrapped in BaseResult.
 */
package com.pelsaria.jhncustomer.http.apiNew;

import com.pelsaria.jhncustomer.entity.BaseResult;
import com.pelsaria.jhncustomer.entity.HomeData;
import com.pelsaria.jhncustomer.entity.Init;

import io.reactivex.Observable;

import retrofit2.http.GET;

public interface HomeApiNew {
    @GET("user/index")
    Observable<BaseResult<HomeData>> getIndexNew();

    @GET("user/popInfo")
    Observable<BaseResult<Init>> getInit();
}
