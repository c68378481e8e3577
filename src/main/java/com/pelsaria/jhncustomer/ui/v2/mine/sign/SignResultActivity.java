/*
 * Shows a sign-in success screen for a given day count and closes on a tap on any of its main
 * views. Callers launch it through start, which passes the day as an Intent extra that initView
 * reads back into the hint text.
 */
package com.pelsaria.jhncustomer.ui.v2.mine.sign;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelsaria.jhncustomer.R;
import com.pelsaria.jhncustomer.base.BaseActivity;

public class SignResultActivity extends BaseActivity {

  @BindView(R.id.ivBg)
  ImageView ivBg;
  @BindView(R.id.ivHint)
  ImageView ivHint;
  @BindView(R.id.tvHint)
  TextView tvHint;
  @BindView(R.id.conSign)
  ConstraintLayout conSign;

  private int day;

  public static void start(Context context, int day) {
    Intent intent = new Intent(context, SignResultActivity.class);
    intent.putExtra("day", day);
    context.startActivity(intent);
  }

  @Override
  protected void initEvent() {

  }

  @Override
  protected void initView() {
    // Falls back to 1 when the extra is missing; for day 3 the hint is sign_success_hint formatted
    // with 3.
    day = getIntent().getIntExtra("day", 1);
    tvHint.setText(getString(R.string.sign_success_hint, day));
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
  protected int getLayout() {
    // The screen reuses layout_dialog_sign, which must contain the four bound ids.
    return R.layout.layout_dialog_sign;
  }

  @Override
  protected int getStatusBarColor() {
    return 0;
  }

  /**
   * All four bound ids lead to finish, so tapping the background, icon, text or container closes
   * the screen; any other id is ignored.
   */
  @OnClick({R.id.tvHint, R.id.ivHint, R.id.ivBg,R.id.conSign})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.tvHint:
      case R.id.ivHint:
      case R.id.ivBg:
      case R.id.conSign:
        finish();
        break;
      default:
        break;
    }
  }
}
