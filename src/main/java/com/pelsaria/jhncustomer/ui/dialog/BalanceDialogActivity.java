package com.pelsaria.jhncustomer.ui.dialog;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.pelsaria.jhncustomer.R;
import com.pelsaria.jhncustomer.base.BaseActivity;
import com.pelsaria.jhncustomer.ui.mine.charge.ChargeActivity;

/**
 * 余额不足弹窗：去充值或关闭。Also opened from the balance notification, with no extras.
 */
public class BalanceDialogActivity extends BaseActivity {

    private View tvCancel;
    private View tvCharge;

    public static void start(Context context) {
        Intent starter = new Intent(context, BalanceDialogActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected int getStatusBarColor() {
        return 0;
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_balance_dialog;
    }

    @Override
    protected void bindView() {
        tvCancel = findViewById(R.id.tvCancel);
        tvCharge = findViewById(R.id.tvCharge);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initEvent() {
        tvCancel.setOnClickListener(v -> finish());
        // The dialog closes once the recharge screen is open.
        tvCharge.setOnClickListener(v -> {
            ChargeActivity.start(activity);
            finish();
        });
    }
}
