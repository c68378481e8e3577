/*
 * Shows the detail of one order's messages: a header with the service, the assigned staff and
 * action buttons, above an expandable list of log entries. initView reads orderId from the
 * launching intent and builds the header and adapter, and onCreate then fetches the detail.
 * onSuccess stores the result in detail, fills the header, sets which buttons are visible from
 * order_taking_status, and turns each log entry into a level-one list item. The header buttons and
 * the list's tvDetail child read the same status, assess_status and ids from detail, so they
 * depend on the fetch having succeeded.
 */
package com.pelsaria.jhncustomer.ui.mine.message;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.pelsaria.jhncustomer.R;
import com.pelsaria.jhncustomer.adapter.MessageDetailAdapter;
import com.pelsaria.jhncustomer.base.BaseTitleActivity;
import com.pelsaria.jhncustomer.entity.MessageDetail;
import com.pelsaria.jhncustomer.entity.MessageDetailLevel01;
import com.pelsaria.jhncustomer.entity.MessageLogEnum;
import com.pelsaria.jhncustomer.http.BaseDataObserver;
import com.pelsaria.jhncustomer.http.RetrofitFactory;
import com.pelsaria.jhncustomer.ui.home.OrderAgainActivity;
import com.pelsaria.jhncustomer.ui.mine.order.EvaluateActivity;
import com.pelsaria.jhncustomer.ui.mine.order.OrderDetailActivity;
import com.pelsaria.jhncustomer.ui.mine.order.OrderMapActivity;
import com.pelsaria.jhncustomer.utils.GlideLoader;
import com.pelsaria.jhncustomer.utils.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class MessageDetailActivity extends BaseTitleActivity {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipe)
    SwipeRefreshLayout swipe;
    private View headerView;
    private TextView tvGoodName;
    private ImageView ivGoodIcon;
    private ImageView ivStaff;
    private TextView tvStaffTitle;
    private TextView tvStaffName;
    private TextView tvAgain;
    private TextView tvContact;
    private TextView tvEvaluate;
    private TextView tvLocation;
    private LinearLayout linStaff;
    private View divider;
    private List<MultiItemEntity> list;
    private MessageDetailAdapter adapter;
    /**
     * Order id taken from the launching intent, or -1 when the extra is absent. It is passed
     * unchanged to getMessageDetail.
     */
    private int orderId;
    /**
     * Last detail fetched. The click handlers read its statuses and ids.
     */
    private MessageDetail detail;
    public static void start(Context context,int orderId) {
        Intent intent = new Intent(context, MessageDetailActivity.class);
        // This key must match the one initView reads back.
        intent.putExtra("orderId", orderId);
        context.startActivity(intent);
    }
    @Override
    protected int getLayout() {
        return R.layout.activity_message_detail;
    }
    @Override
    protected int getStatusBarColor() {
        return 0;
    }
    @Override
    protected int setTitle() {
        return R.string.message_detail;
    }
    @Override
    protected void initView() {
        orderId = getIntent().getIntExtra("orderId",-1);
        list = new ArrayList<>();
        // Inflated without attaching, so the adapter can add it as a header while it gets layout
        // params for the recycler's parent.
        headerView = getLayoutInflater().inflate(R.layout.layout_header_message_detail, (ViewGroup) recyclerView.getParent(), false);
        tvGoodName = headerView.findViewById(R.id.tvGoodName);
        ivGoodIcon = headerView.findViewById(R.id.ivGoodIcon);
        ivStaff = headerView.findViewById(R.id.ivStaff);
        tvStaffTitle = headerView.findViewById(R.id.tvStaffTitle);
        tvStaffName = headerView.findViewById(R.id.tvStaffName);
        tvAgain = headerView.findViewById(R.id.tvAgain);
        tvLocation = headerView.findViewById(R.id.tvLocation);
        tvContact = headerView.findViewById(R.id.tvContact);
        tvEvaluate = headerView.findViewById(R.id.tvEvaluate);
        linStaff = headerView.findViewById(R.id.linStaff);
        divider = headerView.findViewById(R.id.divider);
        // Each header button gets its own MyClickListener, and each one switches on the clicked
        // view's id, so one class handles all four buttons.
        tvAgain.setOnClickListener(new MyClickListener());
        tvLocation.setOnClickListener(new MyClickListener());
        tvContact.setOnClickListener(new MyClickListener());
        tvEvaluate.setOnClickListener(new MyClickListener());
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new MessageDetailAdapter(list);
        adapter.addHeaderView(headerView);
        recyclerView.setAdapter(adapter);
        adapter.expandAll();
    }
    @Override
    protected void initEvent() {
        // Pull-to-refresh is turned off, because this screen loads only once, when it is created.
        swipe.setEnabled(false);
        adapter.setOnItemChildClickListener((baseQuickAdapter, view, i) -> {
            switch (view.getId()){
                case R.id.tvDetail:
                    // Routing for tvDetail: statuses 1, 2, 4 and 6 open order detail, 3 opens the
                    // map, and 5 opens evaluation when assess_status is 0 or reorder otherwise.
                    // Any other status does nothing.
                    switch (detail.getOrder_taking_status()){
                        case 1:
                            OrderDetailActivity.start(activity,detail.getOrder_id());
                            break;
                        case 2:
                            OrderDetailActivity.start(activity,detail.getOrder_id());
                            break;
                        case 3:
                            if (detail.getOrder_taking_status()==3){
                                OrderMapActivity.start(activity,detail.getOrder_id());
                            }
                            break;
                        case 4:
                            OrderDetailActivity.start(activity,detail.getOrder_id());
                            break;
                        case 5:
                            if (detail.getAssess_status()==0){
                                EvaluateActivity.start(activity,detail.getOrder_id());
                            }else {
                                // Reorder is given the service id, not the order id.
                                OrderAgainActivity.start(activity,detail.getServer_id());
                            }
                            break;
                        case 6:
                            OrderDetailActivity.start(activity,detail.getOrder_id());
                            break;
                    }
                    break;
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
        // This is the only fetch, and nothing in this class reloads the screen afterwards.
        getMessageDetail();
    }
    class MyClickListener implements View.OnClickListener{
        @Override
        public void onClick(View view) {
            switch (view.getId()){
                case R.id.tvAgain:
                    // Reorder acts only in status 5, the one status where onSuccess shows this
                    // button.
                    if (detail.getOrder_taking_status()==5){
                        OrderAgainActivity.start(activity,detail.getServer_id());
                    }
                    break;
                case R.id.tvLocation:
                    // The map opens only in status 3, the one status where onSuccess shows this
                    // button.
                    if (detail.getOrder_taking_status()==3){
                        OrderMapActivity.start(activity,detail.getOrder_id());
                    }
                    break;
                case R.id.tvContact:
                    // Statuses 1 to 4 offer the dial prompt with the virtual connection number.
                    // Status 5, status 6 and any other value do nothing.
                    switch (detail.getOrder_taking_status()){
                        case 1:
                            showPhoneDialog(detail.getVirtual_connection_number());
                            break;
                        case 2:
                            showPhoneDialog(detail.getVirtual_connection_number());
                            break;
                        case 3:
                            showPhoneDialog(detail.getVirtual_connection_number());
                            break;
                        case 4:
                            showPhoneDialog(detail.getVirtual_connection_number());
                            break;
                    }
                    break;
                case R.id.tvEvaluate:
                    // Opens evaluation when the status is 5 or when assess_status is 0. onSuccess
                    // shows this button only for status 5 with assess_status 0.
                    if (detail.getOrder_taking_status()==5||detail.getAssess_status()==0){
                        EvaluateActivity.start(activity,detail.getOrder_id());
                    }
                    break;
            }
        }
    }
    private void getMessageDetail(){
        // The result arrives on the main thread, so onSuccess can update the header views
        // directly.
        RetrofitFactory.getUserApi().getMessageDetail(orderId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseDataObserver<MessageDetail>(activity) {
                    @Override
                    protected void onSuccess(MessageDetail messageDetail) {
                        // Stored first, so the click handlers work from the same object the header
                        // was built from.
                        detail = messageDetail;
                        GlideLoader.setCircleImg(activity,messageDetail.getServer_image(),ivGoodIcon);
                        tvGoodName.setText(messageDetail.getServer_name());
                        // For status 1 the staff avatar and name are left unfilled, which matches
                        // the staff block being hidden below.
                        if (messageDetail.getOrder_taking_status()!=1){
                            GlideLoader.setCircleImg(activity,messageDetail.getWaiter_avatar(),ivStaff);
                            tvStaffName.setText(messageDetail.getWaiter_name());
                        }
                        // Visibility by status: 1 hides the staff block and divider but leaves the
                        // buttons unchanged; 2 and 4 show only contact; 3 shows map and contact; 5
                        // shows reorder, plus evaluate when assess_status is 0; 6 hides
                        // everything. Any other value changes nothing.
                        switch (messageDetail.getOrder_taking_status()){
                            case 1:
                                tvStaffTitle.setVisibility(View.GONE);
                                linStaff.setVisibility(View.GONE);
                                divider.setVisibility(View.GONE);
                                break;
                            case 2:
                                tvStaffTitle.setVisibility(View.VISIBLE);
                                linStaff.setVisibility(View.VISIBLE);
                                divider.setVisibility(View.VISIBLE);
                                tvAgain.setVisibility(View.GONE);
                                tvLocation.setVisibility(View.GONE);
                                tvContact.setVisibility(View.VISIBLE);
                                tvEvaluate.setVisibility(View.GONE);
                                break;
                            case 3:
                                tvStaffTitle.setVisibility(View.VISIBLE);
                                linStaff.setVisibility(View.VISIBLE);
                                divider.setVisibility(View.VISIBLE);
                                tvAgain.setVisibility(View.GONE);
                                tvLocation.setVisibility(View.VISIBLE);
                                tvContact.setVisibility(View.VISIBLE);
                                tvEvaluate.setVisibility(View.GONE);
                                break;
                            case 4:
                                tvStaffTitle.setVisibility(View.VISIBLE);
                                linStaff.setVisibility(View.VISIBLE);
                                divider.setVisibility(View.VISIBLE);
                                tvAgain.setVisibility(View.GONE);
                                tvLocation.setVisibility(View.GONE);
                                tvContact.setVisibility(View.VISIBLE);
                                tvEvaluate.setVisibility(View.GONE);
                                break;
                            case 5:
                                tvStaffTitle.setVisibility(View.VISIBLE);
                                linStaff.setVisibility(View.VISIBLE);
                                divider.setVisibility(View.VISIBLE);
                                tvAgain.setVisibility(View.VISIBLE);
                                tvLocation.setVisibility(View.GONE);
                                tvContact.setVisibility(View.GONE);
                                tvEvaluate.setVisibility(messageDetail.getAssess_status()==0?View.VISIBLE:View.GONE);
                                break;
                            case 6:
                                tvStaffTitle.setVisibility(View.GONE);
                                linStaff.setVisibility(View.GONE);
                                divider.setVisibility(View.GONE);
                                tvAgain.setVisibility(View.GONE);
                                tvLocation.setVisibility(View.GONE);
                                tvContact.setVisibility(View.GONE);
                                tvEvaluate.setVisibility(View.GONE);
                                break;
                        }
                        // Each log entry becomes one level-one item holding its content and time.
                        // Only the first entry is also added as a sub-item, tagged with a state
                        // taken from the order.
                        for (int i = 0; i < messageDetail.getInformation_log().size(); i++) {
                            MessageDetailLevel01 level01 = new MessageDetailLevel01(messageDetail.getInformation_log().get(i).getContent(),messageDetail.getInformation_log().get(i).getCreate_time());
                            if (i==0){
                                // The first entry's state copies the order status, except that
                                // status 5 is split by assessment. For example, status 5 with
                                // assess_status 0 gives state 7, any other assess_status gives 8,
                                // and status 3 gives 3. MessageLogEnum turns that state into the
                                // tag text.
                                if (messageDetail.getOrder_taking_status()==5){
                                    if (messageDetail.getAssess_status()==0){
                                        messageDetail.getInformation_log().get(i).setState(7);
                                    }else {
                                        messageDetail.getInformation_log().get(i).setState(8);
                                    }
                                }else {
                                    messageDetail.getInformation_log().get(i).setState(messageDetail.getOrder_taking_status());
                                }
                                messageDetail.getInformation_log().get(i).setTag(MessageLogEnum.getTitle(messageDetail.getInformation_log().get(i).getState()));
                                level01.addSubItem(messageDetail.getInformation_log().get(i));
                            }
                            // Items are appended to the list, which initView created empty and
                            // this single fetch fills.
                            list.add(level01);
                        }
                        // The adapter is refreshed once, after all items have been added.
                        adapter.notifyDataSetChanged();
                    }
                });
    }
    private void showPhoneDialog(String number) {
        // A null or empty number shows a short toast and skips the dialog.
        if (TextUtils.isEmpty(number)){
            ToastUtil.showShort("电话不可用");
            return;
        }
        new MaterialDialog.Builder(activity)
                .content(R.string.phone_call)
                .positiveText(R.string.sure)
                .onPositive((dialog, which) -> {
                    // ACTION_DIAL opens the dialer with the number filled in and needs no call
                    // permission; the user still has to place the call.
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    Uri data = Uri.parse("tel:" + number);
                    intent.setData(data);
                    startActivity(intent);
                })
                .negativeText(R.string.cancel)
                .show();
    }
}
