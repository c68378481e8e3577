/*
 * Base for activities that share one setup sequence: onCreate styles the system bars, sets the
 * subclass layout, then calls bindView, initView and initEvent in that order. On each resume, if
 * the stored user is logged in, it fetches the user profile and, when the account status is 0,
 * blocks the screen with a dialog that closes the activity.
 */
package com.pelsaria.jhncustomer.base;

import android.os.Bundle;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.afollestad.materialdialogs.MaterialDialog;
import com.gyf.immersionbar.ImmersionBar;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.pelsaria.jhncustomer.R;
import com.pelsaria.jhncustomer.entity.UserInfo;
import com.pelsaria.jhncustomer.http.BaseDataObserver;
import com.pelsaria.jhncustomer.http.RetrofitFactory;
import com.pelsaria.jhncustomer.utils.DbUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

abstract public class BaseActivity extends RxAppCompatActivity {

    /**
     * Set to this only after bindView returns, so bindView must not rely on it; initView and
     * initEvent can.
     */
    protected BaseActivity activity;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(getStatusBarColor() == 0 ? R.color.white : getStatusBarColor())
                .statusBarDarkFont(true, 0.2f)
                .navigationBarColor(R.color.white)
                .init();
        setContentView(getLayout());
        bindView();
        activity = this;
        initView();
        initEvent();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so returning from another screen re-checks the account.
        if (DbUtils.getUserInfo().getIsLogin())
            getUserInfo();
    }

    private void getUserInfo() {
        RetrofitFactory.getUserApi().getUserInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(new BaseDataObserver<UserInfo>(activity) {
                    @Override
                    protected void onSuccess(UserInfo userInfo) {
                        // Status 0 opens a dialog that back presses and outside taps cannot
                        // dismiss; confirming finishes this activity.
                        if (userInfo.getStatus() == 0) {
                            new MaterialDialog.Builder(activity)
                                    .content("您的账号已被禁用，请联系服务人员处理！")
                                    .positiveText(R.string.sure)
                                    .onPositive((dialog, which) -> finish())
                                    .cancelable(false).show();
                        }
                    }
                });
    }

    protected abstract int getStatusBarColor();

    @LayoutRes
    protected abstract int getLayout();

    protected abstract void bindView();

    protected abstract void initView();

    protected abstract void initEvent();

}
