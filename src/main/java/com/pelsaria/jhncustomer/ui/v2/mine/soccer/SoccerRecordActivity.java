/*
 * Lists the user's soccer records grouped by month and can show the rules in a dialog with a web
 * page. On creation it requests the record list once; the response is flattened into a section
 * list of one month header followed by that month's entries, and an empty response switches the
 * adapter to an empty-data view. The menu text in the title bar opens the rules dialog, whose
 * WebView is set up by initWeb and exposes a JavaScript object named ncp.
 */
package com.pelsaria.jhncustomer.ui.v2.mine.soccer;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.pelsaria.jhncustomer.R;
import com.pelsaria.jhncustomer.adapter.SoccerRecordAdapter;
import com.pelsaria.jhncustomer.base.BaseTitleActivity;
import com.pelsaria.jhncustomer.entity.SoccerRecord;
import com.pelsaria.jhncustomer.entity.SoccerRecordSection;
import com.pelsaria.jhncustomer.http.BaseDataObserver;
import com.pelsaria.jhncustomer.http.RetrofitFactory;
import com.pelsaria.jhncustomer.utils.DbUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SoccerRecordActivity extends BaseTitleActivity {

  @BindView(R.id.recyclerView)
  RecyclerView recyclerView;
  @BindView(R.id.swipe)
  SwipeRefreshLayout swipe;
  @BindView(R.id.tvBaseMenu)
  TextView tvBaseMenu;
  /**
   * Shared with the adapter; appending to it and then calling notifyDataSetChanged is how new rows
   * appear.
   */
  private List<SoccerRecordSection> list;
  private SoccerRecordAdapter adapter;
  /**
   * Inflated against the RecyclerView's parent without attaching, so it gets matching layout
   * params but shows only once set as the adapter's empty view.
   */
  private View emptyView;

  public static void start(Context context) {
    context.startActivity(new Intent(context, SoccerRecordActivity.class));
  }

  @Override
  protected void initEvent() {
    // Pull-to-refresh is turned off, so the list loads only through the single request from
    // onCreate.
    swipe.setEnabled(false);
  }

  @Override
  protected void initView() {
    tvBaseMenu.setVisibility(View.VISIBLE);
    tvBaseMenu.setText(R.string.soccer_rule);
    tvBaseMenu.setTextColor(getResources().getColor(R.color.yellow));
    list = new ArrayList<>();
    emptyView = getLayoutInflater().inflate(R.layout.layout_empty_data, (ViewGroup) recyclerView.getParent(), false);
    // The adapter takes a row layout and a header layout, chosen per section by its header flag.
    adapter = new SoccerRecordAdapter(R.layout.list_item_soccer_record, R.layout.list_item_soccer_record_header, list);
    recyclerView.setLayoutManager(new LinearLayoutManager(activity));
    recyclerView.setAdapter(adapter);
  }

  @Override
  protected void bindView() {
    ButterKnife.bind(this);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The request runs on an IO thread and its result is delivered on the main thread, where it
    // uses the list and adapter created in initView.
    getSoccerRecordList();
  }

  @Override
  protected int getLayout() {
    return R.layout.activity_charge_record;
  }

  @Override
  protected int getStatusBarColor() {
    return 0;
  }

  @Override
  protected int setTitle() {
    return R.string.soccer_title;
  }

  private void getSoccerRecordList() {
    RetrofitFactory.getUserApiNew().getSoccerList()
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe(new BaseDataObserver<List<SoccerRecord>>(activity) {
        @Override
        protected void onSuccess(List<SoccerRecord> data) {
          // Example: two months with three and two entries give 2 headers plus 5 rows, 7 sections.
          // New sections are appended to whatever list already holds.
          if (data.size() > 0) {
            for (SoccerRecord soccerRecord : data) {
              list.add(new SoccerRecordSection(true, getString(R.string.base_month, soccerRecord.getMonth())));
              // Each IntegralBean is copied into a new SoccerRecord with its consume type,
              // integral type, integral value and creation time, wrapped as a non-header section.
              for (SoccerRecord.IntegralBean integralBean : soccerRecord.getIntegral()) {
                list.add(new SoccerRecordSection(new SoccerRecord(integralBean.getConsume_type(), integralBean.getIntegral_type(), integralBean.getIntegral(), integralBean.getCreate_time())));
              }
            }
          } else {
            // For an empty response the list is emptied before the adapter is given emptyView.
            list.clear();
            adapter.setEmptyView(emptyView);
          }
          adapter.notifyDataSetChanged();
        }
      });
  }

  @OnClick(R.id.tvBaseMenu)
  public void onViewClicked() {
    showSoccerRuleDialog();
  }

  private void showSoccerRuleDialog() {
    // cancelable(false) means only the positive button closes the dialog.
    MaterialDialog dialog = new MaterialDialog.Builder(this)
      .title(R.string.soccer_rule)
      .customView(R.layout.layout_dialog_policy, false)
      .cancelable(false)
      .positiveText(R.string.sure)
      .build();
    // The custom view comes from layout_dialog_policy, which must contain the webView and
    // progressBar ids.
    View view = dialog.getCustomView();
    // web and progressBar are fields so the chrome client set in initWeb can update the bar; each
    // dialog opening replaces them.
    web = view.findViewById(R.id.webView);
    progressBar = view.findViewById(R.id.progressBar);
    initWeb();
    web.loadUrl("https://api.app-host.example/html/article.html");
    dialog.show();
  }

  WebView web;
  ProgressBar progressBar;

  @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
  private void initWeb() {
    WebSettings settings = web.getSettings();
    settings.setDomStorageEnabled(true);
    settings.setJavaScriptEnabled(true);
    // 设置此属性，可任意比例缩放。大视图模式
    settings.setUseWideViewPort(true);
    // 和setUseWideViewPort(true)一起解决网页自适应问题
    settings.setLoadWithOverviewMode(true);
    // 使用缩放控制
    settings.setBuiltInZoomControls(true);
    // 不缓存
    settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
    // 不保存表单数据
    settings.setSaveFormData(false);
    // 不支持放大缩小按钮
    settings.setDisplayZoomControls(false);
    // 设置支持web和js交互
    web.addJavascriptInterface(new MyJavaScriptInterface(), "ncp");

    web.setWebViewClient(new WebViewClient() {
      @Override
      public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning true stops the WebView from loading any link followed inside the page, so the
        // dialog stays on the first page.
        return true;
      }
    });

    web.setWebChromeClient(new WebChromeClient() {
      @Override
      public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);

        // The bar hides at 100 and reappears with the current value for any lower progress; at 40
        // it shows 40.
        if (newProgress == 100) {
          progressBar.setVisibility(View.GONE);
        } else {
          progressBar.setVisibility(View.VISIBLE);
          progressBar.setProgress(newProgress);
        }
      }
    });
  }

  /**
   * js接口
   */
  private final class MyJavaScriptInterface {

    /**
     * Page script calls this through the ncp object; WebView runs such calls on a background
     * thread, not the main thread.
     */
    @JavascriptInterface
    public String getNews() {
      // Returns an empty JSON object when DbUtils.getUserInfo() is null; otherwise the object
      // holds a single type entry set to 7.
      JSONObject jsonObject = new JSONObject();
      if (DbUtils.getUserInfo() != null) {
        try {
          jsonObject.put("type", 7);
        } catch (JSONException e) {
          e.printStackTrace();
        }
      }
      return jsonObject.toString();
    }

  }
}
