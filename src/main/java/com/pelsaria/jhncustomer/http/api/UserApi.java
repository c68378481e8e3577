/*
 * Declares the Retrofit calls for the account side: login and SMS codes, profile and password
 * changes, addresses and contacts, image uploads, messages, favourites, recharge and feedback.
 * Each returns an Observable of BaseResult; those with data go through BaseDataObserver and the
 * status-only ones through BaseObserver. Several calls accept a Map whose entries Retrofit turns
 * into separate form fields, leaving the caller to choose the keys.
 */
package com.pelsaria.jhncustomer.http.api;

import com.pelsaria.jhncustomer.entity.Address;
import com.pelsaria.jhncustomer.entity.BaseList;
import com.pelsaria.jhncustomer.entity.BaseResult;
import com.pelsaria.jhncustomer.entity.ChargeRecordList;
import com.pelsaria.jhncustomer.entity.ChargeValue;
import com.pelsaria.jhncustomer.entity.Contact;
import com.pelsaria.jhncustomer.entity.Feedback;
import com.pelsaria.jhncustomer.entity.Medical;
import com.pelsaria.jhncustomer.entity.MessageCenter;
import com.pelsaria.jhncustomer.entity.MessageDetail;
import com.pelsaria.jhncustomer.entity.OrderPay;
import com.pelsaria.jhncustomer.entity.Province;
import com.pelsaria.jhncustomer.entity.UploadImage;
import com.pelsaria.jhncustomer.entity.UploadImgs;
import com.pelsaria.jhncustomer.entity.UserInfo;
import com.pelsaria.jhncustomer.entity.update;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;

public interface UserApi {

    @GET("user/appVersion")
    Observable<BaseResult<update>> update();

    @FormUrlEncoded
    @POST("user/pca/code")
    Observable<BaseResult<List<Province>>> getProvince(@Field("code") String code);

    /**
     * Every entry of hashMap becomes one form field named by its key, so the map alone decides
     * which address fields are sent.
     */
    @FormUrlEncoded
    @POST("user/serverAddress/store")
    Observable<BaseResult> addressAdd(@FieldMap Map<String, String> hashMap);

    /**
     * id and is_default are sent as their own fields next to the map's entries; a map key named id
     * or is_default would produce a second field with that name.
     */
    @FormUrlEncoded
    @POST("user/serverAddress/update")
    Observable<BaseResult> addressEdit(@Field("id") int id,
                                       @FieldMap Map<String, String> hashMap,
                                       @Field("is_default") int is_default);

    /**
     * A DELETE with the id in the path, so 7 calls user/serverAddress/destroy/7; no body is sent.
     */
    @DELETE("user/serverAddress/destroy/{id}")
    Observable<BaseResult> addressDelete(@Path("id") int id);

    @FormUrlEncoded
    @POST("user/serverAddress/lists")
    Observable<BaseResult<BaseList<Address>>> getAddressList(@Field("page") int page, @Field("pagesize") int pageSize);

    /**
     * Multipart: the caller builds the MultipartBody.Part, including its form name and file name,
     * and this call only forwards it.
     */
    @Multipart
    @POST("user/upload/image")
    Observable<BaseResult<UploadImage>> uploadImage(@Part MultipartBody.Part file);

    /**
     * Each array element is added as its own part of one multipart request, so the number of parts
     * equals the array length.
     */
    @Multipart
    @POST("user/upload/images")
    Observable<BaseResult<UploadImgs>> uploadImages(@Part MultipartBody.Part[] files);

    /**
     * Two overloads post to user/update: this one always sends all seven fields, while the next
     * sends only the keys present in the map.
     */
    @FormUrlEncoded
    @POST("user/update")
    Observable<BaseResult> modifyUserInfo(@Field("avatar") String avatar,
                                          @Field("nickname") String nickname,
                                          @Field("sex") int sex,
                                          @Field("birthday") String birthday,
                                          @Field("province") String province,
                                          @Field("city") String city,
                                          @Field("area") String area);

    @FormUrlEncoded
    @POST("user/update")
    Observable<BaseResult> modifyUserInfo(@FieldMap Map<String, String> hashMap);

    @FormUrlEncoded
    @POST("user/modifyPassword")
    Observable<BaseResult> modifyPassword(@Field("old_password") String old_password,
                                          @Field("password") String password,
                                          @Field("password_confirmation") String password_confirmation);

    @FormUrlEncoded
    @POST("user/connect/lists")
    Observable<BaseResult<BaseList<Contact>>> getContactList(@Field("page") int page, @Field("pagesize") int pageSize);

    @FormUrlEncoded
    @POST("user/connect/store")
    Observable<BaseResult> contactAdd(@FieldMap Map<String, String> hashMap);

    @DELETE("user/connect/destroy/{id}")
    Observable<BaseResult> contactDelete(@Path("id") int id);

    @FormUrlEncoded
    @POST("user/connect/update")
    Observable<BaseResult> contactEdit(@Field("id") int id, @FieldMap Map<String, String> hashMap);

    @FormUrlEncoded
    @POST("user/information/lists")
    Observable<BaseResult<BaseList<MessageCenter>>> getMessageList(@Field("page") int page, @Field("pagesize") int pageSize);

    @GET("user/information/detail/{order_id}")
    Observable<BaseResult<MessageDetail>> getMessageDetail(@Path("order_id") int order_id);

    @FormUrlEncoded
    @POST("user/modifyMobile")
    Observable<BaseResult> modifyMobile(@Field("mobile") String mobile,
                                        @Field("verify_code") String verify_code);

    /**
     * The number goes out under the field name mobile although the parameter is called phone; the
     * two login calls do the same.
     */
    @FormUrlEncoded
    @POST("user/user/sendSms")
    Observable<BaseResult> getCode(@Field("mobile") String phone);

    @FormUrlEncoded
    @POST("user/passwordLogin")
    Observable<BaseResult<UserInfo>> loginByPassword(@Field("mobile") String phone,
                                                     @Field("password") String password);

    @FormUrlEncoded
    @POST("user/user/login")
    Observable<BaseResult<UserInfo>> loginBySMS(@Field("mobile") String phone,
                                                @Field("verify_code") String verify_code);

    /**
     * The collection paths carry no user/ prefix, unlike most calls here; adding and removing send
     * the same two fields and differ only in the path.
     */
    @FormUrlEncoded
    @POST("collection/store")
    Observable<BaseResult> collection(@Field("infor_id") int infor_id,
                                      @Field("type") int type);

    @FormUrlEncoded
    @POST("collection/delete")
    Observable<BaseResult> unCollection(@Field("infor_id") int infor_id,
                                        @Field("type") int type);

    @POST("user/medicalCase/lists")
    Observable<BaseResult<List<Medical>>> getMedical();

    @POST("user/education/lists")
    Observable<BaseResult<List<String>>> getEducation();

    @FormUrlEncoded
    @POST("user/forgetPassword")
    Observable<BaseResult> forgetPassword(@Field("mobile") String phone,
                                          @Field("verify_code") String verify_code,
                                          @Field("password") String password);

    @GET("user/user/detail")
    Observable<BaseResult<UserInfo>> getUserInfo();

    /**
     * fieldMap is typed Map<String, Object>, so each value is converted to a string by Retrofit's
     * converters, and medical_history[] adds one field per element of _ids.
     */
    @FormUrlEncoded
    @POST("user/user/modifyProfile")
    Observable<BaseResult> infoPerfect(@FieldMap Map<String, Object> fieldMap,
                                       @Field("medical_history[]") String[] _ids);

    /**
     * Same path as infoPerfect, but without the medical_history[] fields.
     */
    @FormUrlEncoded
    @POST("user/user/modifyProfile")
    Observable<BaseResult> infoPerfect2(@FieldMap Map<String, String> fieldMap);

    @GET("user/recharge/config")
    Observable<BaseResult<List<ChargeValue>>> getChargeValue();

    /**
     * charge and chargeNew share user/recharge/pay; chargeNew also sends recharge_type and a
     * recharge_price string next to the config id.
     */
    @FormUrlEncoded
    @POST("user/recharge/pay")
    Observable<BaseResult<OrderPay>> charge(@Field("recharge_config_id") int recharge_config_id,
                                            @Field("pay_type") int pay_type);

    @FormUrlEncoded
    @POST("user/recharge/pay")
    Observable<BaseResult<OrderPay>> chargeNew(@Field("recharge_type") int recharge_type,
                                            @Field("recharge_config_id") int recharge_config_id,
                                            @Field("recharge_price") String recharge_price,
                                            @Field("pay_type") int pay_type);

    @POST("user/recharge/log")
    Observable<BaseResult<List<ChargeRecordList>>> getChargeRecordList();

    /**
     * The data of this result is a plain String rather than an object.
     */
    @GET("system/about")
    Observable<BaseResult<String>> aboutUs();

    @GET("user/feedback/typeLists")
    Observable<BaseResult<List<Feedback>>> getFeedBackType();

    /**
     * feedback posts a type id and content to user/feedback/store, whereas feedBack posts a single
     * body field to user/feedback.
     */
    @FormUrlEncoded
    @POST("user/feedback/store")
    Observable<BaseResult> feedback(@Field("feedback_type_id") int feedback_type_id,
                                    @Field("content") String content);

    @FormUrlEncoded
    @POST("user/feedback")
    Observable<BaseResult> feedBack(@Field("body") String body);
}
