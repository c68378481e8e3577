/*
 * Handles requests whose BaseResult carries only a status: a successful result calls the
 * parameterless onSuccess, any other result goes to onOtherCode, which shows the server message,
 * and onError maps the error type and HTTP status to a toast text. Unlike the data variant, the
 * progress dialog on mContext is stopped on both onNext branches as well as in onError and
 * onComplete.
 */
package com.pelsaria.jhncustomer.http;

import android.content.Context;
import android.net.ParseException;

import com.google.gson.JsonParseException;
import com.pelsaria.jhncustomer.entity.BaseResult;
import com.pelsaria.jhncustomer.utils.DialogUtil;
import com.pelsaria.jhncustomer.utils.ToastUtil;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.net.ConnectException;

import org.json.JSONException;

import retrofit2.HttpException;

/**
 * 网络请求处理,接口无返回数据，只返回状态的处理
 */
public abstract class BaseObserver implements Observer<BaseResult> {

    private static final int UNAUTHORIZED = 401;
    private static final int FORBIDDEN = 403;
    private static final int REQUEST_TIMEOUT = 408;
    private static final int INTERNAL_SERVER_ERROR = 500;
    private static final int BAD_GATEWAY = 502;
    private static final int SERVICE_UNAVAILABLE = 503;
    private static final int GATEWAY_TIMEOUT = 504;
    private static final int NOT_FOUND = 404;
    private static final int REQUEST_ENTITY_LARGE = 413;

    private Context mContext;

    public BaseObserver(Context context) {
        this.mContext = context;
    }

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(BaseResult baseResult) {
        // Because the dialog is stopped before onSuccess, anything onSuccess shows comes after it
        // is gone; onComplete stops it again afterwards, so a normal success calls stopProgress
        // twice.
        if (baseResult.isSuccess()) {
            DialogUtil.stopProgress(mContext);
            onSuccess();
        } else {
            onOtherCode(baseResult);
        }
    }

    protected void onOtherCode(BaseResult baseResult) {
        DialogUtil.stopProgress(mContext);
        ToastUtil.showShort("" + baseResult.getMessage());
    }

    @Override
    public void onError(Throwable e) {
        DialogUtil.stopProgress(mContext);
        String toastMsg;
        if (e instanceof HttpException) {
            HttpException httpException = (HttpException) e;
            switch (httpException.code()) {
                case UNAUTHORIZED:
                    toastMsg = "登录状态已失效";
                    break;
                // A 413 response shows the text asking for fewer images instead of 网络连接错误413; 401
                // and every other code behave as in the data variant.
                case REQUEST_ENTITY_LARGE:
                    toastMsg = "图片过大，请尝试减少上传图片数量";
                    break;
                default:
                    toastMsg = "网络连接错误" + httpException.code();
                    break;
            }
        } else if (e instanceof JsonParseException
                || e instanceof JSONException
                || e instanceof ParseException) {
            toastMsg = "数据解析错误";
        } else if (e instanceof ConnectException) {
            toastMsg = "网络连接失败，请检查";
        } else {
            toastMsg = "网络连接失败";
        }
        ToastUtil.showShort(toastMsg);
    }

    @Override
    public void onComplete() {
        DialogUtil.stopProgress(mContext);
    }

    protected abstract void onSuccess();
}
