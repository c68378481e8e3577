/*
 * Lets the user pick an appointment date and time and hands both back to the calling screen as
 * "date" and "time" extras with RESULT_OK. initView builds one flat list and shows it in a
 * 12-column grid: headers, date cells from today through the endDate extra, morning slots every 30
 * minutes and afternoon slots every hour. Tapping a date or time cell makes it the only checked
 * cell of its kind, and then showChoiceDialog finishes the screen once both a date and a time are
 * checked. The menu button offers a free time instead: it opens a time picker limited to
 * 08:00–18:00 and keyed by the checked date, and onTimeSet returns that date with the picked time.
 */
package com.pelsaria.jhncustomer.ui.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;
import com.pelsaria.jhncustomer.R;
import com.pelsaria.jhncustomer.adapter.ProductTimeAdapter;
import com.pelsaria.jhncustomer.base.BaseTitleActivity;
import com.pelsaria.jhncustomer.entity.ProductDate;
import com.pelsaria.jhncustomer.entity.ProductTimeMultiple;
import com.pelsaria.jhncustomer.utils.ToastUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class ProductTimeActivity extends BaseTitleActivity implements TimePickerDialog.OnTimeSetListener {

    /**
     * Weekday labels indexed by Calendar.DAY_OF_WEEK minus one, so Sunday (1) maps to index 0 and
     * Saturday (7) to index 6.
     */
    static String arr[] = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};
    private static final String TAG = "ProductTimeActivity";
    private static final String TAG_TIME = "TAG_TIME";
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipe)
    SwipeRefreshLayout swipe;
    @BindView(R.id.tvBaseMenu)
    TextView tvBaseMenu;
    private ProductTimeAdapter adapter;
    /**
     * Single source for the adapter, the span lookup and both click handlers, so a list index is
     * always an adapter position.
     */
    private List<ProductTimeMultiple> list;
    /**
     * Created on the first showDateDialog call and reused afterwards through initialize, so only
     * one picker instance exists per activity.
     */
    private TimePickerDialog tpd;
    private String startDate;
    private String endDate;

    public static void start(Context context) {
        Intent intent = new Intent(context, ProductTimeActivity.class);
        context.startActivity(intent);
    }

    /**
     * The caller reads the "date" and "time" extras in onActivityResult; endDate must be in
     * yyyy-MM-dd form, or getDays catches the ParseException and returns an empty date list.
     */
    public static void start(Activity activity, String startDate, String endDate, int requestCode) {
        Intent intent = new Intent(activity, ProductTimeActivity.class);
        intent.putExtra("startDate", startDate);
        intent.putExtra("endDate", endDate);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_product_time;
    }

    @Override
    protected int getStatusBarColor() {
        return 0;
    }

    @Override
    protected int setTitle() {
        return R.string.time_choice;
    }

    @Override
    protected void initView() {
        tvBaseMenu.setVisibility(View.VISIBLE);
        tvBaseMenu.setText("自选时间");
        tvBaseMenu.setTextSize(14);
        tvBaseMenu.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_product_time, 0, 0, 0);
        // The date list always starts from today. It runs to the endDate extra (today alone when
        // there is none), and today is also the reference for the today/tomorrow labels.
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(System.currentTimeMillis());
        startDate = getIntent().getStringExtra("startDate");
        endDate = getIntent().getStringExtra("endDate");
        if (endDate == null) {
            endDate = today;
        }
        list = new ArrayList<>();
        // Item types used throughout: 1 is the date header, 2 a date cell, 3 a section header and
        // 4 a time cell; clicks and span sizes switch on these values.
        list.add(new ProductTimeMultiple(1, "日期"));
        list.addAll(getDays(today, endDate, today));
        list.add(new ProductTimeMultiple(3, "上午预约"));
        // Both ends are included, so 08:00 to 12:00 in 30-minute steps gives nine slots: 08:00,
        // 08:30, … 12:00.
        list.addAll(getTimes("08:00", "12:00", 30));
        list.add(new ProductTimeMultiple(3, "下午预约"));
        // 13:00 to 18:00 in 60-minute steps gives six slots, 13:00 through 18:00.
        list.addAll(getTimes("13:00", "18:00", 60));

        //先初始化GridLayoutManager，spanCount指定为12
        recyclerView.setLayoutManager(new GridLayoutManager(activity, 12));
        //初始化multiAdapter
        adapter = new ProductTimeAdapter(activity, list);
        //设置multiAdapter
        recyclerView.setAdapter(adapter);

        // Cells take 4 of the 12 columns, so dates and times sit three to a row, while headers and
        // any other type fill the whole row.
        adapter.setSpanSizeLookup((gridLayoutManager, position) -> {
            //根据这个position返回特定的spanCount
            if (list.get(position).getItemType() == 1) {
                return 12;
            } else if (list.get(position).getItemType() == 2) {
                return 4;
            } else if (list.get(position).getItemType() == 4) {
                return 4;
            } else {
                return 12;
            }
        });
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
        // Nothing is ever loaded here, so pull-to-refresh is turned off.
        swipe.setEnabled(false);
        // Clicks on header items (types 1 and 3) fall through the switch and do nothing. Today
        // starts out checked whenever the date list is not empty, so tapping a time slot usually
        // returns at once.
        adapter.setOnItemClickListener((baseQuickAdapter, view, position) -> {
            switch (list.get(position).getItemType()) {
                case 2:
                    initDateChecked(position);
                    showChoiceDialog();
                    break;
                case 4:
                    initTimeChecked(position);
                    showChoiceDialog();
                    break;
            }
        });
    }

    /**
     * Takes the checked date and the checked time from the list and returns them only when both
     * are present; otherwise it returns silently and the screen stays open.
     */
    private void showChoiceDialog() {
        String date = "";
        String time = "";
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getItemType() == 2) {
                ProductDate productDate = (ProductDate) list.get(i).getData();
                if (productDate.isChecked()) {
                    date = productDate.getData();
                }
            }

            if (list.get(i).getItemType() == 4) {
                ProductDate productDate = (ProductDate) list.get(i).getData();
                if (productDate.isChecked()) {
                    time = productDate.getTime();
                }
            }
        }

        if (TextUtils.isEmpty(date)) {
            return;
        }

        if (TextUtils.isEmpty(time)) {
            return;
        }

        setResult(date, time);
    }

    /**
     * The picker can only be used after a date is chosen, because the date travels to onTimeSet as
     * the dialog's tag.
     */
    private void showDateDialog(String tag) {
        String date = "";
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getItemType() == 2) {
                ProductDate productDate = (ProductDate) list.get(i).getData();
                if (productDate.isChecked()) {
                    date = productDate.getData();
                }
            }
        }

        if (TextUtils.isEmpty(date)) {
            ToastUtil.showShort("请先选择日期");
            return;
        }

        final Calendar calendar = Calendar.getInstance();


        // On the first call a picker is created at the current hour and minute; later calls reset
        // the same instance to the current time.
        if (tpd == null) {
            tpd = TimePickerDialog.newInstance(this,
                    calendar.get(Calendar.HOUR_OF_DAY),
                    calendar.get(Calendar.MINUTE), true);
        } else {
            tpd.initialize(this,
                    calendar.get(Calendar.HOUR_OF_DAY),
                    calendar.get(Calendar.MINUTE),
                    calendar.get(Calendar.SECOND), true);
        }
        // Limits the picker to the same 08:00–18:00 range as the slot list.
        tpd.setMaxTime(18, 0, 0);
        tpd.setMinTime(8, 0, 0);
        // The checked date is passed as the fragment tag, and onTimeSet reads it back with
        // getTag().
        tpd.show(activity.getFragmentManager(), date);
    }

    /**
     * Radio-style selection among date cells only: every type-2 item is unchecked except the one
     * at checkPosition, and time cells keep their state.
     */
    private void initDateChecked(int checkPosition) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getItemType() == 2) {
                ProductDate productDate = (ProductDate) list.get(i).getData();
                productDate.setChecked(checkPosition == i);
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * The same single selection as initDateChecked, applied to type-4 time cells.
     */
    private void initTimeChecked(int checkPosition) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getItemType() == 4) {
                ProductDate productDate = (ProductDate) list.get(i).getData();
                productDate.setChecked(checkPosition == i);
            }
        }
        adapter.notifyDataSetChanged();
    }

    //获得两个时间段之间的所有日期
    public static List<ProductTimeMultiple> getDays(String startDate, String endDate, String today) {
        List<String> lDate = new ArrayList<String>();
        List<ProductTimeMultiple> dayItems = new ArrayList<>();
        // Each day from startDate to endDate, both included, becomes one type-2 item with an empty
        // time field.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        try {
            // If any of the three strings fails to parse, the catch below runs and an empty list
            // is returned.
            Date bTime = sdf.parse(startDate);
            Date eTime = sdf.parse(endDate);
            Date todayTime = sdf.parse(today);
            Calendar cal1 = Calendar.getInstance();
            //设置起始日期
            cal1.setTime(bTime);
            Calendar cal2 = Calendar.getInstance();
            //设置结束日期
            cal2.setTime(eTime);
            // Moving the end one day later lets before() include endDate itself; when start equals
            // end, exactly one item is produced.
            cal2.add(Calendar.DATE, 1);
            while (cal1.before(cal2)) {
                lDate.add(sdf.format(cal1.getTime()));
                // The day offset from today picks the label: 0 gives the today label and the only
                // pre-checked cell, 1 and 2 get their own relative labels, and later days show
                // their weekday name.
                if (daysBetween(todayTime, cal1.getTime()) == 0) {
                    dayItems.add(new ProductTimeMultiple(2, new ProductDate(sdf2.format(cal1.getTime()), "", "今天", true)));
                } else if (daysBetween(todayTime, cal1.getTime()) == 1) {
                    dayItems.add(new ProductTimeMultiple(2, new ProductDate(sdf2.format(cal1.getTime()), "", "明天", false)));
                } else if (daysBetween(todayTime, cal1.getTime()) == 2) {
                    dayItems.add(new ProductTimeMultiple(2, new ProductDate(sdf2.format(cal1.getTime()), "", "后天", false)));
                } else {
                    dayItems.add(new ProductTimeMultiple(2, new ProductDate(sdf2.format(cal1.getTime()), "", arr[cal1.get(Calendar.DAY_OF_WEEK) - 1], false)));
                }
                //循环进行日期加一天
                cal1.add(Calendar.DAY_OF_YEAR, 1);
            }
        } catch (ParseException e1) {
            e1.printStackTrace();
        }
        return dayItems;
    }

    /**
     * Whole days from beginDate to endDate: hour, minute and second are cleared on both sides, and
     * the difference in seconds is divided by 86400 with truncation. For example, one midnight to
     * the next gives 86400 / 3600 / 24 = 1.
     */
    public final static int daysBetween(Date beginDate, Date endDate) {
        Calendar beginCal = Calendar.getInstance();
        Calendar endCal = Calendar.getInstance();
        beginCal.setTime(beginDate);
        endCal.setTime(endDate);
        beginCal.set(Calendar.HOUR_OF_DAY, 0);
        beginCal.set(Calendar.MINUTE, 0);
        beginCal.set(Calendar.SECOND, 0);
        endCal.set(Calendar.HOUR_OF_DAY, 0);
        endCal.set(Calendar.MINUTE, 0);
        endCal.set(Calendar.SECOND, 0);

        // Milliseconds are kept from the inputs, but dates parsed from yyyy-MM-dd carry none, so
        // they cancel out.
        int beginTimeInSeconds = (int) (beginCal.getTime().getTime() / 1000);
        int endTimeInSeconds = (int) (endCal.getTime().getTime() / 1000);
        return ((endTimeInSeconds - beginTimeInSeconds) / 3600) / 24;
    }

    //将时间段按给定的分钟间隔分割
    public static List<ProductTimeMultiple> getTimes(String startTime, String endTime, int minute) {
        // Parsing HH:mm puts both times on the same base day, so only hour and minute take part in
        // the stepping.
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.CHINA);
        List<ProductTimeMultiple> dateList = new ArrayList<ProductTimeMultiple>();
        try {
            Date fromDate = sdf.parse(startTime);
            Date toDate = sdf.parse(endTime);
            Calendar from = Calendar.getInstance();
            from.setTime(fromDate);
            Calendar to = Calendar.getInstance();
            to.setTime(toDate);
            // The end is pushed one step further so that endTime is still emitted when it lands on
            // a step; minute must be positive for the loop to advance.
            to.add(Calendar.MINUTE, minute);
            while (from.before(to)) {
                // Time cells carry only the HH:mm text, with the date field empty and unchecked.
                dateList.add(new ProductTimeMultiple(4, new ProductDate("", sdf.format(from.getTime()), "", false)));
                from.add(Calendar.MINUTE, minute);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return dateList;
    }

    @OnClick(R.id.tvBaseMenu)
    public void onViewClicked() {
        showDateDialog(TAG_TIME);
    }

    /**
     * Zero-pads both parts into HH:mm, so hour 9 and minute 5 become "09:05"; seconds are ignored.
     */
    @Override
    public void onTimeSet(TimePickerDialog view, int hourOfDay, int minute, int second) {
        String hour = "";
        if (hourOfDay < 10) {
            hour = "0" + hourOfDay;
        } else {
            hour = String.valueOf(hourOfDay);
        }

        String minuteStr = "";
        if (minute < 10) {
            minuteStr = "0" + minute;
        } else {
            minuteStr = String.valueOf(minute);
        }

        String time = hour + ":" + minuteStr;
        // The tag holds the date that showDateDialog passed to show().
        setResult(tpd.getTag(), time);
    }

    /**
     * An overload of Activity.setResult that packs the result extras and closes the screen, for
     * both the grid path and the picker path.
     */
    private void setResult(String date, String time) {
        Intent intent = new Intent();
        intent.putExtra("date", date);
        intent.putExtra("time", time);
        setResult(RESULT_OK, intent);
        finish();
    }
}
