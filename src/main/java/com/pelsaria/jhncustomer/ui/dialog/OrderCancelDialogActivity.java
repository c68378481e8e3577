/*
 * Dialog-style screen that lists cancellation reasons. Tapping one copies its text into the input
 * field, and the user may also type their own. On confirm, the trimmed text is returned to the
 * caller as the "reason" extra with RESULT_OK. The reasons arrive as a Parcelable list extra, and
 * the same list backs both the adapter and the item-click lookup.
 */
package com.pelsaria.jhncustomer.ui.dialog;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.pelsaria.jhncustomer.R;
import com.pelsaria.jhncustomer.adapter.OrderCancelAdapter;
import com.pelsaria.jhncustomer.base.BaseActivity;
import com.pelsaria.jhncustomer.entity.OrderCancel;
import com.pelsaria.jhncustomer.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 取消订单原因选择：点一条原因填入输入框，也可自己输入，确定后以"reason"返回
 */
public class OrderCancelDialogActivity extends BaseActivity {

    private ListView listView;
    private EditText editReason;
    private View tvCancel;
    private View tvSure;
    /**
     * Filled once in initView from the intent's list.
     */
    private OrderCancelAdapter<OrderCancel> adapter;
    /**
     * Kept so that a clicked position can be mapped back to its reason; its order matches the
     * adapter's.
     */
    private List<OrderCancel> list;

    /**
     * The list may still be empty when the caller's request has not returned; a reason can then
     * only be typed.
     */
    public static void start(Activity activity, List<OrderCancel> list, int requestCode) {
        Intent starter = new Intent(activity, OrderCancelDialogActivity.class);
        // The list is copied into an ArrayList, because the Parcelable list extra needs that type.
        // The caller must pass a non-null list.
        starter.putParcelableArrayListExtra("list", new ArrayList<>(list));
        activity.startActivityForResult(starter, requestCode);
    }

    @Override
    protected int getStatusBarColor() {
        return 0;
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_order_cancel_dialog;
    }

    @Override
    protected void bindView() {
        listView = findViewById(R.id.listView);
        editReason = findViewById(R.id.editReason);
        tvCancel = findViewById(R.id.tvCancel);
        tvSure = findViewById(R.id.tvSure);
    }

    @Override
    protected void initView() {
        // Reads back the list that start put under the "list" key.
        list = getIntent().getParcelableArrayListExtra("list");
        adapter = new OrderCancelAdapter<>(activity);
        listView.setAdapter(adapter);
        // The adapter is filled from the same list in the same order, so list positions match
        // adapter positions.
        adapter.clearAndAddAll(list);
    }

    @Override
    protected void initEvent() {
        // A tap replaces any text already typed with the chosen reason.
        listView.setOnItemClickListener((parent, view, position, id) ->
                editReason.setText(list.get(position).getReason()));
        tvCancel.setOnClickListener(v -> finish());
        tvSure.setOnClickListener(v -> {
            // Trimming means a reason of only spaces counts as empty and is rejected.
            String reason = editReason.getText().toString().trim();
            if (TextUtils.isEmpty(reason)) {
                ToastUtil.showShort("请选择或输入取消原因");
                return;
            }
            // Leaving through tvCancel sets no result, so the caller receives RESULT_CANCELED with
            // no data.
            Intent intent = new Intent();
            intent.putExtra("reason", reason);
            setResult(RESULT_OK, intent);
            finish();
        });
    }
}
