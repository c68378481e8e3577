/*
 * Declares the Retrofit calls for orders: listing, detail, paying, cancelling and rating. Calls
 * typed with a bare BaseResult suit BaseObserver and the others BaseDataObserver. The four pay
 * calls all return an OrderPay, whether they start from a service and address, a margin log entry
 * or an existing order.
 */
package com.pelsaria.jhncustomer.http.api;

import com.pelsaria.jhncustomer.entity.BaseList;
import com.pelsaria.jhncustomer.entity.BaseResult;
import com.pelsaria.jhncustomer.entity.OrderCancel;
import com.pelsaria.jhncustomer.entity.OrderDetail;
import com.pelsaria.jhncustomer.entity.OrderList2;
import com.pelsaria.jhncustomer.entity.OrderPay;
import com.pelsaria.jhncustomer.entity.RecentOrder;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface OrderApi {

    @FormUrlEncoded
    @POST("user/order/lists")
    Observable<BaseResult<BaseList<OrderList2>>> getOrderList(@Field("type") int type,
                                                              @Field("page") int page,
                                                              @Field("pagesize") int pagesize);

    @GET("user/order/recently")
    Observable<BaseResult<List<RecentOrder>>> getRecentOrderList();

    @FormUrlEncoded
    @POST("user/order/pay")
    Observable<BaseResult<OrderPay>> getOrderPay(@Field("server_id") int serverId,
                                                 @Field("address_id") int addressId,
                                                 @Field("amount") String amount,
                                                 @Field("pay_type") int pay_type,
                                                 @Field("appointment_time") String appointment_time,
                                                 @Field("remark") String remark,
                                                 @Field("dispatch_type") int dispatch_type);

    @FormUrlEncoded
    @POST("user/order/marginPay")
    Observable<BaseResult<OrderPay>> getMarginPay(@Field("margin_log_id") int margin_log_id,
                                                  @Field("pay_type") int payType);

    /**
     * Takes the same fields as getMarginPay plus pay_fee, and posts them to a separate path.
     */
    @FormUrlEncoded
    @POST("user/order/marginPayNew")
    Observable<BaseResult<OrderPay>> getMarginPayNew(@Field("margin_log_id") int margin_log_id,
                                                  @Field("pay_type") int payType,@Field("pay_fee") String pay_fee);

    @FormUrlEncoded
    @POST("user/order/orderPay")
    Observable<BaseResult<OrderPay>> getOrderPay2(@Field("order_id") int order_id,
                                                  @Field("pay_type") int payType);

    /**
     * Posts to cancelCompensation and yields a status-only BaseResult.
     */
    @FormUrlEncoded
    @POST("user/order/cancelCompensation")
    Observable<BaseResult> getOrderCancelState(@Field("order_id") int order_id);

    @FormUrlEncoded
    @POST("user/order/cancel")
    Observable<BaseResult> orderCancel(@Field("order_id") int order_id,
                                       @Field("reason") String reason);

    /**
     * The id replaces {id} in the path, so 42 requests user/order/detail/42.
     */
    @GET("user/order/detail/{id}")
    Observable<BaseResult<OrderDetail>> getOrderDetail(@Path("id") int id);

    /**
     * A POST with no form fields, so no parameters are sent in the body.
     */
    @POST("user/order/cancelReason")
    Observable<BaseResult<List<OrderCancel>>> getOrderCancel();

    /**
     * images[] takes an array; Retrofit emits one images[] field per element, so two URLs become
     * two repeated fields and an empty array sends none.
     */
    @FormUrlEncoded
    @POST("user/orderAssess/store")
    Observable<BaseResult> orderEvaluate(@Field("order_id") int order_id,
                                         @Field("assess_type") int assess_type,
                                         @Field("content") String content,
                                         @Field("images[]") String[] images);
}
