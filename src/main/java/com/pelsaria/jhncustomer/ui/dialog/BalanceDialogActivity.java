/*
 * Dialog-style screen that shows the stored user's balance, with one button to close it and one to
 * open the recharge screen. bindView stores the views that initView and initEvent then use, so it
 * has to run before them.
 */
package com.pelsaria.jhncustomer.ui.dialog;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.pelsaria.jhncustomer.R;
import com.pelsaria.jhncustomer.base.BaseActivity;
import com.pelsaria.jhncustomer.ui.mine.charge.ChargeActivity;
import com.pelsaria.jhncustomer.utils.DbUtils;

/**
 * 余额弹窗：显示账户余额，去充值或关闭。Also opened from the balance notification, with no extras.
 */
public class BalanceDialogActivity extends BaseActivity {

    private View tvCancel;
    private View tvCharge;
    private TextView tvBalance;

    /**
     * The intent carries no extras; everything the screen shows comes from DbUtils.
     */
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
        tvBalance = findViewById(R.id.tvBalance);
    }

    @Override
    protected void initView() {
        // When no user is stored, the balance text keeps whatever the layout sets.
        if (DbUtils.getUserInfo() != null) {
            tvBalance.setText(getString(R.string.balance, DbUtils.getUserInfo().getBalance()));
        }
    }

    @Override
    protected void initEvent() {
        // Closing does not change any stored data.
        tvCancel.setOnClickListener(v -> finish());
        // The dialog closes once the recharge screen is open.
        tvCharge.setOnClickListener(v -> {
            ChargeActivity.start(activity);
            finish();
        });
    }
}
