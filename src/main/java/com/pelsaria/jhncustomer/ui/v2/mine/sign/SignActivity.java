/*
 * Shows a seven-day check-in strip and lets the user check in for today. On creation it fetches
 * the check-in status from the user API on an IO thread and stores it in signInList. initSign then
 * paints the seven slots: it resets each one, highlights the slot at the streak position, and
 * labels every slot with a date relative to the server's current date. Tapping the check-in image
 * calls sign(), which posts a check-in only once the status has loaded and today is still
 * unchecked, then updates signInList, repaints and opens the result screen. The rule link opens a
 * dialog whose WebView loads a page that can call a JavaScript bridge.
 */
package com.pelsaria.jhncustomer.ui.v2.mine.sign;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.pelsaria.jhncustomer.R;
import com.pelsaria.jhncustomer.base.BaseTitleActivity;
import com.pelsaria.jhncustomer.entity.SignIn;
import com.pelsaria.jhncustomer.entity.SignInList;
import com.pelsaria.jhncustomer.http.BaseDataObserver;
import com.pelsaria.jhncustomer.http.RetrofitFactory;
import com.pelsaria.jhncustomer.utils.DbUtils;
import com.pelsaria.jhncustomer.utils.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class SignActivity extends BaseTitleActivity {

    /**
     * Log tag, used only when getDate fails to parse a date.
     */
    private static final String TAG = "SignActivity";
    /**
     * Parses the server's now_date and formats the device time when now_date is missing. getDate
     * needs now_date in exactly this pattern, or it falls back to the raw string. Being static, it
     * is shared by every instance, and SimpleDateFormat is not thread safe; here it is used only
     * from main-thread callbacks.
     */
    public static SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * Month.day pattern used for slot labels more than one day away from today.
     */
    public static SimpleDateFormat formatter2 = new SimpleDateFormat("MM.dd");
    /**
     * Each of the seven slots, suffixed 01 to 07, is bound as three views: a state icon, a date
     * label and a day circle. initSign addresses them by that suffix.
     */
    @BindView(R.id.tvSignCount)
    TextView tvSignCount;
    @BindView(R.id.ivSignState01)
    ImageView ivSignState01;
    @BindView(R.id.tvLabel01)
    TextView tvLabel01;
    @BindView(R.id.tvSignDay01)
    TextView tvSignDay01;
    @BindView(R.id.ivSignState02)
    ImageView ivSignState02;
    @BindView(R.id.tvLabel02)
    TextView tvLabel02;
    @BindView(R.id.tvSignDay02)
    TextView tvSignDay02;
    @BindView(R.id.ivSignState03)
    ImageView ivSignState03;
    @BindView(R.id.tvLabel03)
    TextView tvLabel03;
    @BindView(R.id.tvSignDay03)
    TextView tvSignDay03;
    @BindView(R.id.ivSignState04)
    ImageView ivSignState04;
    @BindView(R.id.tvLabel04)
    TextView tvLabel04;
    @BindView(R.id.tvSignDay04)
    TextView tvSignDay04;
    @BindView(R.id.ivSignState05)
    ImageView ivSignState05;
    @BindView(R.id.tvLabel05)
    TextView tvLabel05;
    @BindView(R.id.tvSignDay05)
    TextView tvSignDay05;
    @BindView(R.id.ivSignState06)
    ImageView ivSignState06;
    @BindView(R.id.tvLabel06)
    TextView tvLabel06;
    @BindView(R.id.tvSignDay06)
    TextView tvSignDay06;
    @BindView(R.id.ivSignState07)
    ImageView ivSignState07;
    @BindView(R.id.tvLabel07)
    TextView tvLabel07;
    @BindView(R.id.tvSignDay07)
    TextView tvSignDay07;
    @BindView(R.id.tvHint)
    TextView tvHint;
    @BindView(R.id.tvSignRule)
    TextView tvSignRule;
    @BindView(R.id.ivSign)
    ImageView ivSign;

    /**
     * Null until getSign succeeds, and sign() checks for that. initSign and both check-in success
     * handlers change this same object in place.
     */
    private SignInList signInList;
    /**
     * Reassigned each time the rule dialog is built. initWeb configures this instance, and the
     * chrome client reads progressBar when progress events arrive.
     */
    WebView web;
    ProgressBar progressBar;
    /**
     * Points at the hint view inside the most recently built success dialog, not at the activity's
     * own tvHint.
     */
    TextView tvDialogHint;
    /**
     * Starts at 0 and is incremented only when sign(String) succeeds.
     */
    private int day = 0;

    /**
     * Launcher with no extras, because the screen loads all its data itself in onCreate.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, SignActivity.class));
    }

    @Override
    protected void bindView() {
        // Fills every @BindView field and wires the @OnClick handler for ivSign and tvSignRule.
        ButterKnife.bind(this);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_sign;
    }

    @Override
    protected int getStatusBarColor() {
        return 0;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected int setTitle() {
        return R.string.sign_title;
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fetch starts after super.onCreate, and its result reaches initSign later,
        // asynchronously, on the main thread.
        getSign();
    }

    private void getSign() {
        // The request runs on the IO scheduler and the result is delivered on the main thread,
        // because onSuccess touches views.
        RetrofitFactory.getUserApiNew().getSignList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseDataObserver<SignInList>(activity) {
                    @Override
                    protected void onSuccess(SignInList signInList) {
                        // Stored before initSign so that the null check in sign() lets taps
                        // through from now on.
                        SignActivity.this.signInList = signInList;
                        initSign(signInList);
                    }
                });
    }

    /**
     * Takes the streak count, today's flag and the server date, and places today at slot
     * continuous+1. Slots before it get the done icon and the labels shift around it. For example,
     * continuous=3 with today_sign=1 is decremented to 2, so slot 3 is highlighted with the done
     * icon, slots 1 and 2 are done, and the labels run -2, yesterday, today, tomorrow, +2, +3, +4.
     * A count outside 0 to 6 after the decrement matches no block, so the slots stay reset and
     * keep their previous labels.
     */
    private void initSign(SignInList signInList) {
        // The header shows the streak before the decrement below. Html.fromHtml renders any markup
        // in the formatted string resource.
        tvSignCount.setText(Html.fromHtml(getString(R.string.sign_count_hint, String.valueOf(signInList.getContinuous()))));
        // Falls back to the device clock when the server sends no date. Writing it back into
        // signInList means later repaints reuse the same date.
        if (TextUtils.isEmpty(signInList.getNow_date()))
            signInList.setNow_date(formatter.format(new Date()));

        // Every slot is first reset to the unselected circle, orange text and the state03 icon. A
        // repaint after a check-in therefore starts clean, and only one block below re-highlights.
        tvSignDay01.setBackgroundResource(R.drawable.shape_circle_sign_normal);
        tvSignDay01.setTextColor(getResources().getColor(R.color.orangeFD9D21));
        ivSignState01.setBackgroundResource(R.mipmap.bg_sign_state03);

        tvSignDay02.setBackgroundResource(R.drawable.shape_circle_sign_normal);
        tvSignDay02.setTextColor(getResources().getColor(R.color.orangeFD9D21));
        ivSignState02.setBackgroundResource(R.mipmap.bg_sign_state03);

        tvSignDay03.setBackgroundResource(R.drawable.shape_circle_sign_normal);
        tvSignDay03.setTextColor(getResources().getColor(R.color.orangeFD9D21));
        ivSignState03.setBackgroundResource(R.mipmap.bg_sign_state03);

        tvSignDay04.setBackgroundResource(R.drawable.shape_circle_sign_normal);
        tvSignDay04.setTextColor(getResources().getColor(R.color.orangeFD9D21));
        ivSignState04.setBackgroundResource(R.mipmap.bg_sign_state03);

        tvSignDay05.setBackgroundResource(R.drawable.shape_circle_sign_normal);
        tvSignDay05.setTextColor(getResources().getColor(R.color.orangeFD9D21));
        ivSignState05.setBackgroundResource(R.mipmap.bg_sign_state03);

        tvSignDay06.setBackgroundResource(R.drawable.shape_circle_sign_normal);
        tvSignDay06.setTextColor(getResources().getColor(R.color.orangeFD9D21));
        ivSignState06.setBackgroundResource(R.mipmap.bg_sign_state03);

        tvSignDay07.setBackgroundResource(R.drawable.shape_circle_sign_normal);
        tvSignDay07.setTextColor(getResources().getColor(R.color.orangeFD9D21));
        ivSignState07.setBackgroundResource(R.mipmap.bg_sign_state03);

        // When today is already checked, the decrement turns the count into the number of checked
        // days before today, which is today's zero-based slot index. Because it writes back into
        // signInList, each initSign call needs a fresh continuous value first, as both success
        // handlers set.
        if (signInList.getToday_sign() == 1)
            signInList.setContinuous(signInList.getContinuous() - 1);

        // Today is the first slot. Its icon is state02 while unchecked and state01 once checked,
        // and the labels run from today through six days ahead.
        if (signInList.getContinuous() == 0) {
            tvSignDay01.setBackgroundResource(R.drawable.shape_circle_sign_selector);
            tvSignDay01.setTextColor(getResources().getColor(R.color.white));

            if (signInList.getToday_sign() == 0)
                ivSignState01.setBackgroundResource(R.mipmap.bg_sign_state02);
            else
                ivSignState01.setBackgroundResource(R.mipmap.bg_sign_state01);

            tvLabel01.setText(getDate(signInList.getNow_date(), 0));
            tvLabel02.setText(getDate(signInList.getNow_date(), 1));
            tvLabel03.setText(getDate(signInList.getNow_date(), 2));
            tvLabel04.setText(getDate(signInList.getNow_date(), 3));
            tvLabel05.setText(getDate(signInList.getNow_date(), 4));
            tvLabel06.setText(getDate(signInList.getNow_date(), 5));
            tvLabel07.setText(getDate(signInList.getNow_date(), 6));
        }
        // Each later block k follows the same pattern. Slots 1 to k get state01, slot k+1 is
        // today, and the offsets shift so slot k+1 gets 0. Here, for k=1, the labels are
        // yesterday, today, tomorrow, then 2 to 5 days ahead in month.day form.
        if (signInList.getContinuous() == 1) {
            tvSignDay02.setBackgroundResource(R.drawable.shape_circle_sign_selector);
            tvSignDay02.setTextColor(getResources().getColor(R.color.white));

            ivSignState01.setBackgroundResource(R.mipmap.bg_sign_state01);
            if (signInList.getToday_sign() == 0)
                ivSignState02.setBackgroundResource(R.mipmap.bg_sign_state02);
            else
                ivSignState02.setBackgroundResource(R.mipmap.bg_sign_state01);

            tvLabel01.setText(getDate(signInList.getNow_date(), -1));
            tvLabel02.setText(getDate(signInList.getNow_date(), 0));
            tvLabel03.setText(getDate(signInList.getNow_date(), 1));
            tvLabel04.setText(getDate(signInList.getNow_date(), 2));
            tvLabel05.setText(getDate(signInList.getNow_date(), 3));
            tvLabel06.setText(getDate(signInList.getNow_date(), 4));
            tvLabel07.setText(getDate(signInList.getNow_date(), 5));
        }
        // Two earlier days are done, and today sits in the third slot with labels from -2 to +4.
        if (signInList.getContinuous() == 2) {
            tvSignDay03.setBackgroundResource(R.drawable.shape_circle_sign_selector);
            tvSignDay03.setTextColor(getResources().getColor(R.color.white));

            ivSignState01.setBackgroundResource(R.mipmap.bg_sign_state01);
            ivSignState02.setBackgroundResource(R.mipmap.bg_sign_state01);

            if (signInList.getToday_sign() == 0)
                ivSignState03.setBackgroundResource(R.mipmap.bg_sign_state02);
            else
                ivSignState03.setBackgroundResource(R.mipmap.bg_sign_state01);

            tvLabel01.setText(getDate(signInList.getNow_date(), -2));
            tvLabel02.setText(getDate(signInList.getNow_date(), -1));
            tvLabel03.setText(getDate(signInList.getNow_date(), 0));
            tvLabel04.setText(getDate(signInList.getNow_date(), 1));
            tvLabel05.setText(getDate(signInList.getNow_date(), 2));
            tvLabel06.setText(getDate(signInList.getNow_date(), 3));
            tvLabel07.setText(getDate(signInList.getNow_date(), 4));
        }
        // Three earlier days are done, and today sits in the middle slot with labels from -3 to
        // +3.
        if (signInList.getContinuous() == 3) {
            tvSignDay04.setBackgroundResource(R.drawable.shape_circle_sign_selector);
            tvSignDay04.setTextColor(getResources().getColor(R.color.white));

            ivSignState01.setBackgroundResource(R.mipmap.bg_sign_state01);
            ivSignState02.setBackgroundResource(R.mipmap.bg_sign_state01);
            ivSignState03.setBackgroundResource(R.mipmap.bg_sign_state01);

            if (signInList.getToday_sign() == 0)
                ivSignState04.setBackgroundResource(R.mipmap.bg_sign_state02);
            else
                ivSignState04.setBackgroundResource(R.mipmap.bg_sign_state01);

            tvLabel01.setText(getDate(signInList.getNow_date(), -3));
            tvLabel02.setText(getDate(signInList.getNow_date(), -2));
            tvLabel03.setText(getDate(signInList.getNow_date(), -1));
            tvLabel04.setText(getDate(signInList.getNow_date(), 0));
            tvLabel05.setText(getDate(signInList.getNow_date(), 1));
            tvLabel06.setText(getDate(signInList.getNow_date(), 2));
            tvLabel07.setText(getDate(signInList.getNow_date(), 3));
        }
        // Four earlier days are done, and today sits in the fifth slot with labels from -4 to +2.
        if (signInList.getContinuous() == 4) {
            tvSignDay05.setBackgroundResource(R.drawable.shape_circle_sign_selector);
            tvSignDay05.setTextColor(getResources().getColor(R.color.white));

            ivSignState01.setBackgroundResource(R.mipmap.bg_sign_state01);
            ivSignState02.setBackgroundResource(R.mipmap.bg_sign_state01);
            ivSignState03.setBackgroundResource(R.mipmap.bg_sign_state01);
            ivSignState04.setBackgroundResource(R.mipmap.bg_sign_state01);

            if (signInList.getToday_sign() == 0)
                ivSignState05.setBackgroundResource(R.mipmap.bg_sign_state02);
            else
                ivSignState05.setBackgroundResource(R.mipmap.bg_sign_state01);

            tvLabel01.setText(getDate(signInList.getNow_date(), -4));
            tvLabel02.setText(getDate(signInList.getNow_date(), -3));
            tvLabel03.setText(getDate(signInList.getNow_date(), -2));
            tvLabel04.setText(getDate(signInList.getNow_date(), -1));
            tvLabel05.setText(getDate(signInList.getNow_date(), 0));
            tvLabel06.setText(getDate(signInList.getNow_date(), 1));
            tvLabel07.setText(getDate(signInList.getNow_date(), 2));
        }
        // Five earlier days are done, and today sits in the sixth slot with labels from -5 to +1.
        if (signInList.getContinuous() == 5) {
            tvSignDay06.setBackgroundResource(R.drawable.shape_circle_sign_selector);
            tvSignDay06.setTextColor(getResources().getColor(R.color.white));

            ivSignState01.setBackgroundResource(R.mipmap.bg_sign_state01);
            ivSignState02.setBackgroundResource(R.mipmap.bg_sign_state01);
            ivSignState03.setBackgroundResource(R.mipmap.bg_sign_state01);
            ivSignState04.setBackgroundResource(R.mipmap.bg_sign_state01);
            ivSignState05.setBackgroundResource(R.mipmap.bg_sign_state01);

            if (signInList.getToday_sign() == 0)
                ivSignState06.setBackgroundResource(R.mipmap.bg_sign_state02);
            else
                ivSignState06.setBackgroundResource(R.mipmap.bg_sign_state01);

            tvLabel01.setText(getDate(signInList.getNow_date(), -5));
            tvLabel02.setText(getDate(signInList.getNow_date(), -4));
            tvLabel03.setText(getDate(signInList.getNow_date(), -3));
            tvLabel04.setText(getDate(signInList.getNow_date(), -2));
            tvLabel05.setText(getDate(signInList.getNow_date(), -1));
            tvLabel06.setText(getDate(signInList.getNow_date(), 0));
            tvLabel07.setText(getDate(signInList.getNow_date(), 1));
        }
        // Today is the last slot, and the labels run from six days ago up to today.
        if (signInList.getContinuous() == 6) {
            tvSignDay07.setBackgroundResource(R.drawable.shape_circle_sign_selector);
            tvSignDay07.setTextColor(getResources().getColor(R.color.white));

            ivSignState01.setBackgroundResource(R.mipmap.bg_sign_state01);
            ivSignState02.setBackgroundResource(R.mipmap.bg_sign_state01);
            ivSignState03.setBackgroundResource(R.mipmap.bg_sign_state01);
            ivSignState04.setBackgroundResource(R.mipmap.bg_sign_state01);
            ivSignState05.setBackgroundResource(R.mipmap.bg_sign_state01);
            ivSignState06.setBackgroundResource(R.mipmap.bg_sign_state01);

            if (signInList.getToday_sign() == 0)
                ivSignState07.setBackgroundResource(R.mipmap.bg_sign_state02);
            else
                ivSignState07.setBackgroundResource(R.mipmap.bg_sign_state01);

            tvLabel01.setText(getDate(signInList.getNow_date(), -6));
            tvLabel02.setText(getDate(signInList.getNow_date(), -5));
            tvLabel03.setText(getDate(signInList.getNow_date(), -4));
            tvLabel04.setText(getDate(signInList.getNow_date(), -3));
            tvLabel05.setText(getDate(signInList.getNow_date(), -2));
            tvLabel06.setText(getDate(signInList.getNow_date(), -1));
            tvLabel07.setText(getDate(signInList.getNow_date(), 0));
        }

    }

    /**
     * signInList is only set once getSign succeeds; until then a tap does nothing.
     */
    private void sign() {
        if (signInList == null) {
            return;
        }
        // If today is already checked, this only shows a toast and sends no request.
        if (signInList.getToday_sign() == 1) {
            ToastUtil.showShort(R.string.sign_already);
            return;
        }
        RetrofitFactory.getUserApiNew().signIn()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseDataObserver<SignIn>(activity) {
                    @Override
                    protected void onSuccess(SignIn signIn) {
                        // Marks today as checked locally and takes the streak from the response.
                        // initSign's decrement then places today correctly: a response of 4
                        // becomes 3, which highlights slot 4 as done.
                        signInList.setToday_sign(1);
                        signInList.setContinuous(signIn.getContinuous());
                        initSign(signInList);
                        // The result screen gets the streak as returned by the server, not the
                        // decremented value.
                        SignResultActivity.start(SignActivity.this.activity, signIn.getContinuous());
                    }
                });
    }

    /**
     * A variant that sends a day argument with the check-in. Unlike sign(), it does not check for
     * null or an existing check-in, so signInList must already be loaded before it runs.
     */
    private void sign(String day) {
        RetrofitFactory.getUserApiNew().signIn(day)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseDataObserver<SignIn>(activity) {
                    @Override
                    protected void onSuccess(SignIn signIn) {
                        SignActivity.this.day++;
                        signInList.setToday_sign(1);
                        signInList.setContinuous(signIn.getContinuous());
                        initSign(signInList);
                        SignResultActivity.start(SignActivity.this.activity, signIn.getContinuous());
                    }
                });
    }

    /**
     * Parses nowDate, shifts it by day×86400 seconds, and returns a label. Offsets 0, 1 and -1
     * return the fixed words for today, tomorrow and yesterday. Any other offset returns the
     * shifted date in month.day form; for example, -3 moves the time back 259200 seconds.
     */
    private String getDate(String nowDate, int day) {
        try {
            Date d1 = formatter.parse(nowDate);
            // Converting to seconds and back drops the milliseconds. day×86400 is computed as an
            // int and then widened when added to the long seconds value.
            d1.setTime((d1.getTime() / 1000 + day * 24 * 60 * 60) * 1000);
            // The fixed words are returned before formatter2 is used, so the shifted date is shown
            // only for offsets beyond ±1.
            if (day == 0) {
                return "今天";
            } else if (day == 1) {
                return "明天";
            } else if (day == -1) {
                return "昨天";
            } else {
                return formatter2.format(d1);
            }
        } catch (ParseException e) {
            e.printStackTrace();
            Log.d(TAG, "getDate: " + e.getMessage());
        }
        // When parsing fails, the label becomes the raw input string.
        return nowDate;
    }

    /**
     * Both handlers run on the main thread. sign() does nothing before getSign has succeeded.
     */
    @OnClick({R.id.ivSign, R.id.tvSignRule})
    public void onViewClicked(View view) {
        // Click routing for the two views bound by @OnClick.
        switch (view.getId()) {
            case R.id.ivSign:
                sign();
                break;
            case R.id.tvSignRule:
                showSignRuleDialog();
                break;
        }
    }

    /**
     * Builds the dialog from its custom layout and fills its hint with the day count through a
     * format string resource.
     */
    private void showSuccessDialog(int day) {
        MaterialDialog dialog = new MaterialDialog.Builder(this)
                .customView(R.layout.layout_dialog_sign, false)
                .build();
        // Looked up in the dialog's own view tree. The activity's bound tvHint has the same id but
        // is a different view.
        tvDialogHint = dialog.getCustomView().findViewById(R.id.tvHint);
        tvDialogHint.setText(getString(R.string.sign_success_hint, day));
        dialog.show();
    }

    /**
     * The dialog has cancelable(false), so back press and outside touches do not close it. Only
     * its positive button remains.
     */
    private void showSignRuleDialog() {
        MaterialDialog dialog = new MaterialDialog.Builder(this)
                .title(R.string.sign_rule)
                .customView(R.layout.layout_dialog_policy, false)
                .cancelable(false)
                .positiveText(R.string.sure)
                .build();
        // web and progressBar must be assigned from this dialog's view before initWeb, which
        // configures that WebView and relies on this progressBar.
        View view = dialog.getCustomView();
        web = view.findViewById(R.id.webView);
        progressBar = view.findViewById(R.id.progressBar);
        initWeb();
        // Loaded only after initWeb, so JavaScript, the bridge and the clients are in place for
        // the first page load.
        web.loadUrl("https://api.signapp.example/html/article.html");
        dialog.show();
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    private void initWeb() {
        // Enables JavaScript and DOM storage, fits the page to the view width, allows pinch zoom
        // without on-screen buttons, and saves no form data.
        WebSettings webSettings = web.getSettings();
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptEnabled(true); // 设置支持javascript脚本
        webSettings.setUseWideViewPort(true); // 将图片调整到适合webview的大小
        webSettings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小
        webSettings.setBuiltInZoomControls(true); // 设置内置的缩放控件,若为false,则该 WebView不可缩放
        // LOAD_NO_CACHE makes every load of the rule page go to the network.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setSaveFormData(false); // 不保存填入的数据
        webSettings.setDisplayZoomControls(false); // 不显示webview缩放按钮

        // 与js交互
        web.addJavascriptInterface(new MyJavaScriptInterface(), "ncp");

        // Returning true stops the WebView from following links clicked inside the page. The
        // initial loadUrl does not pass through this callback.
        web.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return true;
            }
        });
        // The progress bar tracks page loading and is hidden once loading reaches 100.
        web.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress(newProgress);
                }
            }
        });
    }

    private final class MyJavaScriptInterface {

        MyJavaScriptInterface() {
        }

        @JavascriptInterface
        public String getNews() {
            JSONObject json = new JSONObject();
            if (DbUtils.getUserInfo() != null) {
                try {
                    // put only throws for a null key or a non-finite number, so an int value here
                    // cannot reach the catch.
                    json.put("type", 8);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return json.toString();
        }

    }

    private String dayAdd(String day, int nu) {
        // A new formatter per call, with a date-only pattern.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        Calendar c = Calendar.getInstance();
        try {
            // If parsing fails, the calendar keeps the current time, so the result becomes today
            // plus nu.
            c.setTime(df.parse(day));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Calendar.add rolls over month and year boundaries, so adding 3 to the last day of a
        // month lands in the next month.
        c.add(Calendar.DAY_OF_MONTH, nu);
        return df.format(c.getTime());
    }

}
