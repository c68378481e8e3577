/*
 * Turns each response of an RxJava request whose BaseResult carries data into calls on a subclass.
 * onNext passes the data of a successful result to onSuccess and routes any other result to
 * onOtherCode, while onError maps the failure's type, and for HTTP errors its status code, to one
 * toast text. The progress dialog tied to mContext is stopped in onError and onComplete, the two
 * terminal events of which RxJava delivers at most one, so the dialog is closed whichever way the
 * stream ends.
 */
package com.pelsaria.jhncustomer.http;

import android.content.Context;
import android.net.ParseException;
import android.util.Log;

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
 * 网络请求数据处理
 */
public abstract class BaseDataObserver<T> implements Observer<BaseResult<T>> {

    private static final String TAG = "BaseDataObserver";
    private static final int BAD_GATEWAY = 502;
    private static final int UNAUTHORIZED = 401;
    private static final int FORBIDDEN = 403;
    private static final int NOT_FOUND = 404;
    private static final int REQUEST_TIMEOUT = 408;
    private static final int INTERNAL_SERVER_ERROR = 500;
    private static final int SERVICE_UNAVAILABLE = 503;
    private static final int GATEWAY_TIMEOUT = 504;

    private Context mContext;

    public BaseDataObserver(Context context) {
        this.mContext = context;
    }

    /**
     * The Disposable is not stored, so this observer offers no way to cancel the request once it
     * has subscribed.
     */
    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(BaseResult<T> baseResult) {
        if (baseResult.isSuccess()) {
            onSuccess(baseResult.getData());
        } else {
            onOtherCode(baseResult);
        }
    }

    /**
     * Subclasses may override this to react to a failure code; the default only hands the server
     * message to ToastUtil.showShort, and the string concatenation turns a null message into the
     * text null.
     */
    protected void onOtherCode(BaseResult<T> baseResult) {
        ToastUtil.showShort("" + baseResult.getMessage());
    }

    @Override
    public void onError(Throwable e) {
        DialogUtil.stopProgress(mContext);
        String toastMsg;
        // Checked before the parse exceptions; an HttpException carries the status, so 401 gets
        // the login-expired text and any other code is appended to the generic text, for example
        // 500 gives 网络连接错误500.
        if (e instanceof HttpException) {
            HttpException httpException = (HttpException) e;
            switch (httpException.code()) {
                case UNAUTHORIZED:
                    toastMsg = "登录状态已失效";
                    break;
                default:
                    toastMsg = "网络连接错误" + httpException.code();
                    break;
            }
        } else if (e instanceof JsonParseException || e instanceof JSONException || e instanceof ParseException) {
            // Parse failures are also logged under TAG with the exception message before the toast
            // is shown.
            Log.d(TAG, "onError: " + e.getMessage());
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

    protected abstract void onSuccess(T data);
}
