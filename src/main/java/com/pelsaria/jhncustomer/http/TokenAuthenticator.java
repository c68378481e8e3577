/*
 * Reacts to the 401 responses OkHttp hands to its Authenticator by giving up on the request and
 * sending the user back to login. authenticate only schedules the logout work and returns null at
 * once, so OkHttp does not retry and delivers the 401 response to the caller, where the observers
 * show their login-expired text.
 */
package com.pelsaria.jhncustomer.http;

import android.content.Intent;

import com.pelsaria.jhncustomer.R;
import com.pelsaria.jhncustomer.app.BaseApplication;
import com.pelsaria.jhncustomer.entity.MessageEvent;
import com.pelsaria.jhncustomer.ui.LoginActivity;
import com.pelsaria.jhncustomer.utils.DbUtils;
import com.pelsaria.jhncustomer.utils.ToastUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import javax.annotation.Nullable;

import okhttp3.Authenticator;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Route;

import org.greenrobot.eventbus.EventBus;

/**
 * 当请求返回401时调用，不重试请求，清空用户后直接回到登录页面
 */
public class TokenAuthenticator implements Authenticator {

    @Nullable
    @Override
    public Request authenticate(Route route, Response response) throws IOException {
        // authenticate runs on an OkHttp thread, so the toast, the user reset, the event post and
        // the activity start are moved to the main thread after a 500 ms timer; each 401 schedules
        // its own run.
        Observable.timer(500, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        ToastUtil.showShort(R.string.login_status_invalid);
                        DbUtils.createEmptyUser();

                        EventBus.getDefault().post(new MessageEvent<>(6, ""));

                        Intent intent = new Intent(BaseApplication.getApplication(), LoginActivity.class);
                        // Required by Android because the activity is started from the application
                        // context rather than from an activity.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        BaseApplication.getApplication().startActivity(intent);
                    }
                });
        return null;
    }
}
