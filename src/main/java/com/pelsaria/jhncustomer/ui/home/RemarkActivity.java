/*
 * A text-entry screen that returns whatever the user typed as the "remark" extra with RESULT_OK
 * when submit is tapped.
 */
package com.pelsaria.jhncustomer.ui.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelsaria.jhncustomer.R;
import com.pelsaria.jhncustomer.base.BaseTitleActivity;

public class RemarkActivity extends BaseTitleActivity {


    @BindView(R.id.editContent)
    EditText editContent;
    @BindView(R.id.tvSubmit)
    TextView tvSubmit;

    /**
     * The result comes back to onActivityResult under requestCode; leaving with back gives the
     * standard RESULT_CANCELED and no remark extra.
     */
    public static void start(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, RemarkActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_remark;
    }

    @Override
    protected int getStatusBarColor() {
        return 0;
    }

    @Override
    protected int setTitle() {
        return R.string.remark;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void bindView() {
        ButterKnife.bind(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initEvent() {

    }


    @OnClick(R.id.tvSubmit)
    public void onViewClicked() {
        Intent intent = new Intent();
        // The text is returned exactly as typed, and it may be empty.
        intent.putExtra("remark", editContent.getText().toString());
        setResult(RESULT_OK, intent);
        finish();
    }
}
