/*
 * Drives a home screen that shows the device's city and district, a two-column grid of services, a
 * rotating banner of the user's current orders, and dialling to customer service. initView
 * registers with EventBus, starts a one-shot location fix and gives an empty list to
 * ProductListAdapter. lazyLoad then fetches the index and init data. getIndex refills the shared
 * list and orderBeanList on the main thread, and runs again on swipe-to-refresh and on
 * order-change events of type 1 or 2. CustomViewHolder builds the banner pages, and their buttons
 * route through MyBannerClickListener to order screens or showPhoneDialog.
 */
package com.pelsaria.jhncustomer.ui.home;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.ms.banner.Banner;
import com.ms.banner.holder.BannerViewHolder;
import com.pelsaria.jhncustomer.R;
import com.pelsaria.jhncustomer.adapter.ProductListAdapter;
import com.pelsaria.jhncustomer.base.BaseFragment;
import com.pelsaria.jhncustomer.entity.Home;
import com.pelsaria.jhncustomer.entity.Init;
import com.pelsaria.jhncustomer.entity.MessageEvent;
import com.pelsaria.jhncustomer.http.BaseDataObserver;
import com.pelsaria.jhncustomer.http.RetrofitFactory;
import com.pelsaria.jhncustomer.ui.home.setmeal.SetMealActivity;
import com.pelsaria.jhncustomer.ui.mine.order.EvaluateActivity;
import com.pelsaria.jhncustomer.ui.mine.order.OrderDetailActivity;
import com.pelsaria.jhncustomer.ui.mine.order.OrderMapActivity;
import com.pelsaria.jhncustomer.ui.mine.order.OrderSetMealDetail;
import com.pelsaria.jhncustomer.ui.v2.home.AdActivity;
import com.pelsaria.jhncustomer.utils.DateTimeUtils;
import com.pelsaria.jhncustomer.utils.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeFragment extends BaseFragment {

    private static final String TAG = "HomeFragment";

    public static final int TYPE_PRODUCT = 20;
    public static final int TYPE_GOOD = 21;
    public static final int TYPE_TOUR = 22;

    @BindView(R.id.tvLocation)
    TextView tvLocation;
    @BindView(R.id.tvCustomer)
    TextView tvCustomer;
    @BindView(R.id.tvCurrentOrder)
    TextView tvCurrentOrder;
    @BindView(R.id.tvRecentOrder)
    TextView tvRecentOrder;
    @BindView(R.id.tvProductList)
    TextView tvProductList;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.cardProduct)
    CardView cardProduct;
    @BindView(R.id.swipe)
    SwipeRefreshLayout swipe;
    @BindView(R.id.banner)
    Banner banner;

    /**
     * The adapter's backing list: it is cleared and refilled in place and never replaced, so the
     * adapter built in initView keeps seeing the current data.
     */
    private ProductListAdapter adapter;
    private List<Home.ServerBean> list;
    /**
     * Holds the orders shown in the banner and is refilled only when the index response has a
     * non-empty order list.
     */
    private List<Home.OrderBean> orderBeanList;

    /**
     * Set from each index response and read by the customer-service click; it is null until the
     * first response arrives, so showPhoneDialog shows a toast instead.
     */
    private String customerPhone;
    private String servicePhone;

    public AMapLocationClient mLocationClient = null;

    public AMapLocationClientOption mLocationOption = null;

    /**
     * Handles the single result requested by initLocation. On success it shows the city followed
     * by the district with no separator. On an error code it blanks the label with one space, and
     * a null location leaves the previous text.
     */
    public AMapLocationListener mLocationListener = location -> {

        if (null != location) {

            if (location.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {

                tvLocation.setText(location.getCity() + location.getDistrict());
            } else {

                tvLocation.setText(" ");
            }
        }
    };

    private int orderId = -1;

    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    @Override
    protected View getLayout(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_home, container, false);
    }

    @Override
    protected void bindView(View view) {
        ButterKnife.bind(this, view);
    }

    @Override
    protected void initView() {

        tvLocation.setText("正在定位");

        EventBus.getDefault().register(this);

        initLocation();

        list = new ArrayList<>();

        orderBeanList = new ArrayList<>();

        recyclerView.setLayoutManager(new GridLayoutManager(activity, 2));

        adapter = new ProductListAdapter(list);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initEvent() {

        // Pull-to-refresh reloads only the index; the success and error callbacks of getIndex both
        // stop the spinner.
        swipe.setOnRefreshListener(() -> getIndex());

        // Items whose is_group_server is 1 are set meals and open SetMealActivity; any other value
        // opens ProductDetailActivity. Both are keyed by the service id.
        adapter.setOnItemClickListener((adapter1, view, position) -> {

            if (list.get(position).getIs_group_server() == 1) {

                SetMealActivity.start(activity, list.get(position).getId());
            } else {

                ProductDetailActivity.start(activity, list.get(position).getId());
            }
        });
    }

    @Override
    protected void lazyLoad() {

        getIndex();

        getInit();
    }

    /**
     * Sets up a high-accuracy, single-shot fix that waits for the latest result. It asks for
     * address fields, which the listener needs for city and district, allows mock locations and
     * times out network requests after 20000 ms (20 s). onStop and onDestroy rely on the client
     * created here.
     */
    private void initLocation() {

        mLocationClient = new AMapLocationClient(activity);

        mLocationClient.setLocationListener(mLocationListener);

        mLocationOption = new AMapLocationClientOption();

        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);

        mLocationOption.setOnceLocation(true);

        mLocationOption.setOnceLocationLatest(true);

        mLocationOption.setNeedAddress(true);

        mLocationOption.setMockEnable(true);

        mLocationOption.setHttpTimeOut(20000);

        mLocationClient.setLocationOption(mLocationOption);

        mLocationClient.startLocation();
    }

    private void getIndex() {

        // The request runs on the IO scheduler and delivers results on the main thread, so the
        // callbacks can touch views.
        RetrofitFactory.getHomeApi().getIndex()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseDataObserver<Home>(activity) {
                    @Override
                    protected void onSuccess(Home home) {

                        swipe.setRefreshing(false);

                        // Clearing before addAll makes repeated refreshes replace the grid rather
                        // than append to it.
                        list.clear();

                        customerPhone = home.getCustomer_service_mobile();

                        list.addAll(home.getServer());

                        adapter.notifyDataSetChanged();

                        // A null or empty order list hides the banner and shows the no-order
                        // caption. Only a non-empty list replaces orderBeanList and restarts the
                        // banner, so after an empty response the old orders stay in orderBeanList
                        // but are hidden.
                        if (null != home.getOrder()) {

                            if (home.getOrder().size() > 0) {

                                orderBeanList.clear();

                                orderBeanList.addAll(home.getOrder());

                                // Pages advance automatically every 60000 ms, that is once a
                                // minute.
                                banner.setPages(orderBeanList, new CustomViewHolder())
                                        .setAutoPlay(true)
                                        .setDelayTime(60000).start();

                                banner.setVisibility(View.VISIBLE);

                                tvCurrentOrder.setText(R.string.current_order);

                            } else {

                                banner.setVisibility(View.GONE);

                                tvCurrentOrder.setText(R.string.current_no_order);
                            }
                        } else {

                            banner.setVisibility(View.GONE);

                            tvCurrentOrder.setText(R.string.current_no_order);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // Base error handling runs first, then the spinner stops so a failed
                        // refresh does not keep it showing.
                        super.onError(t);

                        swipe.setRefreshing(false);
                    }
                });
    }
    
    /**
     * When pop_status is 1 the pop-up ad screen opens with the image, type and id from the
     * response; any other value shows nothing.
     */
    private void getInit() {

        RetrofitFactory.getHomeNewApi().getInit()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseDataObserver<Init>(activity) {
                    @Override
                    protected void onSuccess(Init init) {

                        if (init.getPop_status() == 1) {

                            AdActivity.start(activity, init.getPop_image(), init.getPop_type(), init.getPop_id());
                        }
                    }
                });
    }


    /**
     * One handler serves three header views and dispatches on the clicked view's id.
     */
    @OnClick({R.id.tvLocation, R.id.tvCustomer, R.id.tvRecentOrder})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvCustomer:

                showPhoneDialog(customerPhone);
                break;
            case R.id.tvLocation:
                break;
            case R.id.tvRecentOrder:

                RecentOrderActivity.start(activity);
                break;
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        // Location is stopped whenever the fragment stops; this class starts it only in
        // initLocation.
        mLocationClient.stopLocation();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Leaves EventBus, then stops and releases the location client.
        EventBus.getDefault().unregister(this);

        mLocationClient.stopLocation();
        mLocationClient.onDestroy();
    }

    private void showPhoneDialog(String mobile) {

        // An empty or null number only shows a short toast. Otherwise a confirm dialog opens the
        // dialer with the number prefilled through a tel: URI, and ACTION_DIAL does not place the
        // call by itself.
        if (TextUtils.isEmpty(mobile)) {

            ToastUtil.showShort("电话不可用");

            return;
        }

        new MaterialDialog.Builder(activity)
                .content(R.string.phone_call)
                .positiveText(R.string.sure)
                .onPositive((dialog, which) -> {

                    Intent intent = new Intent(Intent.ACTION_DIAL);

                    intent.setData(Uri.parse("tel:" + mobile));

                    startActivity(intent);
                })
                .negativeText(R.string.cancel)
                .show();
    }

    /**
     * Delivered on the main thread. Event types 1 and 2 reload the index so the banner reflects
     * changed orders, and other types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void orderChanged(MessageEvent messageEvent) {

        if (messageEvent.getType() == 1 || messageEvent.getType() == 2) {

            getIndex();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        EventBus.getDefault().unregister(this);
    }

    /**
     * Builds one banner page per order and reaches the fragment's activity and getText through the
     * enclosing instance.
     */
    class CustomViewHolder implements BannerViewHolder<Home.OrderBean> {

        @Override
        public View createView(Context context, int position, Home.OrderBean orderBean) {

            View view = LayoutInflater.from(context).inflate(R.layout.layout_home_header, null);

            TextView tvGoodName = view.findViewById(R.id.tvGoodName);

            TextView tvAddMoney = view.findViewById(R.id.tvAddMoney);
            TextView tvState = view.findViewById(R.id.tvState);
            TextView tvDate = view.findViewById(R.id.tvDate);

            TextView tvAgain = view.findViewById(R.id.tvAgain);
            TextView tvLocation = view.findViewById(R.id.tvLocation);
            TextView tvContact = view.findViewById(R.id.tvContact);
            TextView tvEvaluate = view.findViewById(R.id.tvEvaluate);

            // Each button gets its own listener carrying the order id (the service id for tvAgain) and
            // virtual_connection_number. The listener chooses its action from the clicked view's
            // id.
            tvAgain.setOnClickListener(new MyBannerClickListener(orderBean.getServer_id(), orderBean.getVirtual_connection_number()));
            tvLocation.setOnClickListener(new MyBannerClickListener(orderBean.getId(), orderBean.getVirtual_connection_number()));
            tvContact.setOnClickListener(new MyBannerClickListener(orderBean.getId(), orderBean.getVirtual_connection_number()));
            tvEvaluate.setOnClickListener(new MyBannerClickListener(orderBean.getId(), orderBean.getVirtual_connection_number()));

            // Tapping the page body opens the plain order detail when is_group_server is 0 and the
            // set-meal order detail for any other value.
            view.setOnClickListener(v -> {

                if (orderBean.getIs_group_server()==0){

                    OrderDetailActivity.start(activity, orderBean.getId());
                }else{

                    OrderSetMealDetail.start(activity, orderBean.getId());
                }
            });

            tvGoodName.setText(orderBean.getServer_name());
            tvDate.setText(DateTimeUtils.getPat(orderBean.getAppointment_time()));

            // Button visibility follows order_taking_status: 1 shows none, 2 only contact, and 3
            // location and contact with the date cleared. 4 shows only contact, 5 order-again plus
            // evaluate, and 7 none. Any other value keeps the inflated layout's defaults.
            switch (orderBean.getOrder_taking_status()) {
                case 1:

                    tvState.setText(getText(R.string.order_state1));

                    tvAddMoney.setVisibility(View.GONE);
                    tvAgain.setVisibility(View.GONE);
                    tvLocation.setVisibility(View.GONE);
                    tvContact.setVisibility(View.GONE);
                    tvEvaluate.setVisibility(View.GONE);
                    break;
                case 2:

                    tvState.setText(getText(R.string.order_state2));

                    tvAddMoney.setVisibility(View.GONE);
                    tvAgain.setVisibility(View.GONE);
                    tvLocation.setVisibility(View.GONE);
                    tvContact.setVisibility(View.VISIBLE);
                    tvEvaluate.setVisibility(View.GONE);
                    break;
                case 3:

                    tvState.setText(getText(R.string.order_state3));

                    tvDate.setText("");

                    tvAddMoney.setVisibility(View.GONE);
                    tvAgain.setVisibility(View.GONE);
                    tvLocation.setVisibility(View.VISIBLE);
                    tvContact.setVisibility(View.VISIBLE);
                    tvEvaluate.setVisibility(View.GONE);
                    break;
                case 4:

                    tvState.setText(getText(R.string.order_state4));

                    tvAgain.setVisibility(View.GONE);
                    tvLocation.setVisibility(View.GONE);
                    tvContact.setVisibility(View.VISIBLE);
                    tvEvaluate.setVisibility(View.GONE);
                    break;
                case 5:

                    tvState.setText(getText(R.string.order_state5));

                    tvAddMoney.setVisibility(View.GONE);
                    tvAgain.setVisibility(View.VISIBLE);
                    tvLocation.setVisibility(View.GONE);
                    tvContact.setVisibility(View.GONE);
                    // Evaluate appears only while assess_status is 0. For example, a status-5
                    // order with assess_status 1 shows only the order-again button.
                    tvEvaluate.setVisibility(orderBean.getAssess_status() == 0 ? View.VISIBLE : View.GONE);
                    break;
                case 7:

                    tvState.setText(getText(R.string.order_state8));

                    tvAddMoney.setVisibility(View.GONE);
                    tvAgain.setVisibility(View.GONE);
                    tvLocation.setVisibility(View.GONE);
                    tvContact.setVisibility(View.GONE);
                    tvEvaluate.setVisibility(View.GONE);
                    break;
            }

            return view;
        }
    }

    /**
     * Click listener for the four page buttons. The id it carries is the server id for tvAgain and
     * the order id for the rest, and only tvContact uses the phone.
     */
    class MyBannerClickListener implements View.OnClickListener {

        private int id;
        private String phone;

        public MyBannerClickListener(int id, String phone) {
            this.id = id;
            this.phone = phone;
        }

        @Override
        public void onClick(View v) {

            // Because it dispatches on the clicked view's id, one class serves every button; a
            // view with any other id does nothing.
            switch (v.getId()) {
                case R.id.tvAgain:

                    OrderAgainActivity.start(activity, id);
                    break;
                case R.id.tvLocation:

                    OrderMapActivity.start(activity, id);
                    break;
                case R.id.tvContact:

                    showPhoneDialog(phone);
                    break;
                case R.id.tvEvaluate:

                    EvaluateActivity.start(activity, id);
                    break;
            }

        }
    }

}
