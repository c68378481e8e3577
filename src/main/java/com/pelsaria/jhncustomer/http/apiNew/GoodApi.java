/*
 * Retrofit declaration of the goods, cart and goods-order HTTP calls. Each method maps to one
 * relative path, resolved against the Retrofit base URL, and returns an RxJava Observable of a
 * BaseResult wrapper. Form-encoded methods send their @Field parameters as an
 * application/x-www-form-urlencoded body, while @Path methods put the id into the URL. There is no
 * shared state. The caller chooses between paying a cart, a single good, an existing order id or
 * an order-price id by picking the matching method.
 */
package com.pelsaria.jhncustomer.http.apiNew;

import com.pelsaria.jhncustomer.entity.BaseList;
import com.pelsaria.jhncustomer.entity.BaseResult;
import com.pelsaria.jhncustomer.entity.GoodCar;
import com.pelsaria.jhncustomer.entity.GoodDetail;
import com.pelsaria.jhncustomer.entity.GoodHeader;
import com.pelsaria.jhncustomer.entity.GoodOrderDetail;
import com.pelsaria.jhncustomer.entity.GoodOrderList;
import com.pelsaria.jhncustomer.entity.OrderPay;

import io.reactivex.Observable;

import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface GoodApi {
    @POST("user/good/lists")
    Observable<BaseResult<BaseList<GoodHeader>>> getGoodList();

    @GET("user/good/detail/{id}")
    Observable<BaseResult<GoodDetail>> getGoodDetail(@Path("id")int id);

    @FormUrlEncoded
    @POST("user/goodOrder/payCart")
    Observable<BaseResult<OrderPay>> getGoodCarPay(
            @Field("ids[]")int[] ids,
            @Field("nums[]")int[] nums,
            @Field("address_id")int address_id,
            @Field("amount")String amount,
            @Field("integral")String integral,
            @Field("pay_type")int pay_type,
            @Field("order_type")int order_type,
            @Field("remark")String remark);

    @FormUrlEncoded
    @POST("user/goodOrder/orderPay")
    Observable<BaseResult<OrderPay>> getGoodPayById(
            @Field("order_id")int order_id,
            @Field("pay_type")int pay_type);

    @FormUrlEncoded
    @POST("user/cart/store")
    Observable<BaseResult> carAdd(
            @Field("good_id")int good_id);

    @POST("user/cart/lists")
    Observable<BaseResult<GoodCar>> getGoodCarList();

    /**
     * Unlike carAdd and carModify, which send good_id in the form, removal uses an HTTP DELETE
     * with the id in the path and has no body.
     */
    @DELETE("user/cart/destroy/{id}")
    Observable<BaseResult> carRemove(
            @Path("id")int id
    );

    @FormUrlEncoded
    @POST("user/cart/modify")
    Observable<BaseResult> carModify(
            @Field("good_id")int good_id,
            @Field("type")int type
    );

    @FormUrlEncoded
    @POST("user/goodOrder/pay")
    Observable<BaseResult<OrderPay>> getGoodPay(
            @Field("good_id")int good_id,
            @Field("address_id")int address_id,
            @Field("amount")String amount,
            @Field("integral")String integral,
            @Field("pay_type")int pay_type,
            @Field("order_type")int order_type,
            @Field("remark")String remark
    );

    @FormUrlEncoded
    @POST("user/goodOrder/orderPricePay")
    Observable<BaseResult<OrderPay>> getGoodScanPay(
            @Field("order_price_id")int order_price_id,
            @Field("pay_able_fee")String pay_able_fee,
            @Field("pay_type")int pay_type
    );

    @FormUrlEncoded
    @POST("user/goodOrder/lists")
    Observable<BaseResult<BaseList<GoodOrderList>>> getGoodOrderList(
            @Field("order_status")int order_status,
            @Field("page")int page,
            @Field("pagesize")int pagesize
    );

    @FormUrlEncoded
    @POST("user/goodOrder/cancel")
    Observable<BaseResult> goodOrderCancel(
            @Field("order_id")int order_id,
            @Field("reason")String reason
    );

    @GET("user/goodOrder/detail/{id}")
    Observable<BaseResult<GoodOrderDetail>> getGoodOrderDetail(
            @Path("id")int id

    );

}
