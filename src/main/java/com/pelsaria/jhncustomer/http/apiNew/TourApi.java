/*
 * Retrofit declaration of the tour listing, tour detail and tour-order calls. It follows the same
 * pattern as the goods calls: relative paths, BaseResult-wrapped Observables, form fields for
 * POSTs and a path id for GETs. Listing calls take page and pagesize fields, and the order list
 * also filters by order_status.
 */
package com.pelsaria.jhncustomer.http.apiNew;

import com.pelsaria.jhncustomer.entity.BaseList;
import com.pelsaria.jhncustomer.entity.BaseResult;
import com.pelsaria.jhncustomer.entity.OrderPay;
import com.pelsaria.jhncustomer.entity.Tour;
import com.pelsaria.jhncustomer.entity.TourDetail;
import com.pelsaria.jhncustomer.entity.TourOrderDetail;
import com.pelsaria.jhncustomer.entity.TourOrderList;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface TourApi {

    @FormUrlEncoded
    @POST("user/tour/lists")
    Observable<BaseResult<BaseList<Tour>>> getTourList(
            @Field("page")int page,
            @Field("pagesize")int pagesize
    );

    @GET("user/tour/detail/{id}")
    Observable<BaseResult<TourDetail>> getTourDetail(@Path("id")int id);

    /**
     * The ints array is sent as repeated ids[] pairs, one per element, so an empty array adds no
     * ids[] pair at all. Amount and integral go over as the exact strings the caller supplies.
     */
    @FormUrlEncoded
    @POST("user/tourOrder/pay")
    Observable<BaseResult<OrderPay>> getTourPay(
            @Field("tour_id") int tour_id,
            @Field("amount")String amount,
            @Field("integral")String integral,
            @Field("tour_num")int tour_num,
            @Field("pay_type")int pay_type,
            @Field("remark")String remark,
            @Field("ids[]") int[] ints
    );

    /**
     * Pays an order that already exists, identified only by order_id and pay_type, rather than
     * building one from tour fields.
     */
    @FormUrlEncoded
    @POST("user/tourOrder/orderPay")
    Observable<BaseResult<OrderPay>> getTourPayById(
            @Field("order_id")int order_id,
            @Field("pay_type")int pay_type);

    @FormUrlEncoded
    @POST("user/tourOrder/orderPricePay")
    Observable<BaseResult<OrderPay>> getTourScanPay(
            @Field("order_price_id")int order_price_id,
            @Field("pay_able_fee")String pay_able_fee,
            @Field("pay_type")int pay_type
    );

    @FormUrlEncoded
    @POST("user/tourOrder/lists")
    Observable<BaseResult<BaseList<TourOrderList>>> getTourOrderList(
            @Field("order_status")int order_status,
            @Field("page")int page,
            @Field("pagesize")int pagesize
    );

    @FormUrlEncoded
    @POST("user/tourOrder/cancel")
    Observable<BaseResult> tourOrderCancel(
            @Field("order_id")int order_id,
            @Field("reason")String reason
    );

    @GET("user/tourOrder/detail/{id}")
    Observable<BaseResult<TourOrderDetail>> getTourOrderDetail(@Path("id")int id);

}
