/*
 * Builds the home screen: a two-column list of goods and tours fetched from the server, a header
 * with a paged banner of the user's current orders, and a location label filled from a one-shot
 * AMap fix. initView creates the header, adapter and location request, and lazyLoad then fetches
 * the home data and the init popup. getIndex clears and refills the list field in place before
 * notifying the adapter, so the adapter, the span lookup and the click handler all read that same
 * list. Pull-to-refresh and EventBus order events of type 1 or 2 both re-run getIndex. Banner
 * pages and their buttons open the order, map, rating and dial screens.
 */
package com.pelsaria.jhncustomer.ui.v2.home;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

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
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.pelsaria.jhncustomer.R;
import com.pelsaria.jhncustomer.adapter.HomeAdapterNew;
import com.pelsaria.jhncustomer.base.BaseFragment;
import com.pelsaria.jhncustomer.entity.HomeData;
import com.pelsaria.jhncustomer.entity.HomeGood;
import com.pelsaria.jhncustomer.entity.HomeMultipleItem;
import com.pelsaria.jhncustomer.entity.HomeTour;
import com.pelsaria.jhncustomer.entity.Init;
import com.pelsaria.jhncustomer.entity.MessageEvent;
import com.pelsaria.jhncustomer.http.BaseDataObserver;
import com.pelsaria.jhncustomer.http.RetrofitFactory;
import com.pelsaria.jhncustomer.ui.home.OrderAgainActivity;
import com.pelsaria.jhncustomer.ui.home.RecentOrderActivity;
import com.pelsaria.jhncustomer.ui.mine.order.EvaluateActivity;
import com.pelsaria.jhncustomer.ui.mine.order.OrderDetailActivity;
import com.pelsaria.jhncustomer.ui.mine.order.OrderMapActivity;
import com.pelsaria.jhncustomer.ui.mine.order.OrderSetMealDetail;
import com.pelsaria.jhncustomer.ui.v2.shop.GoodDetailActivity;
import com.pelsaria.jhncustomer.ui.v2.tour.TourDetailActivity;
import com.pelsaria.jhncustomer.utils.DateTimeUtils;
import com.pelsaria.jhncustomer.utils.NumberUtil;
import com.pelsaria.jhncustomer.utils.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeFragmentNew extends BaseFragment {
    private static final String TAG = "HomeFragment";
    @BindView(R.id.tvLocation)
    TextView tvLocation;
    @BindView(R.id.tvCustomer)
    TextView tvCustomer;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * banner, tvCurrentOrder and tvRecentOrder belong to the header layout rather than the
     * fragment layout, so they carry no BindView and are looked up in initView once the header is
     * inflated.
     */
    Banner banner;
    TextView tvCurrentOrder;
    TextView tvRecentOrder;
    @BindView(R.id.swipe)
    SwipeRefreshLayout swipe;

    /**
     * Backing list handed to the adapter. getIndex clears and refills it, then calls
     * notifyDataSetChanged. Item types are 1 for a section title, 2 for a good and 3 for a tour.
     */
    private List<HomeMultipleItem> list;

    private String servicePhone;
    /**
     * Customer service number from the last successful getIndex. It is null until then, in which
     * case tapping tvCustomer shows the unavailable toast instead of a dialog.
     */
    private String customerPhone;

    public AMapLocationClient mLocationClient = null;
    public AMapLocationClientOption mLocationOption = null;
    /**
     * Called with each location result. On success it shows the city followed directly by the
     * district, with no separator. On an error code it writes a single space over the 正在定位 text. A
     * null location leaves the label as it was.
     */
    public AMapLocationListener mLocationListener = location -> {
        //解析定位结果
        if (location != null) {
            if (location.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
                tvLocation.setText(location.getCity() + location.getDistrict());
            } else {
                tvLocation.setText(" ");
            }
        }
    };
    private HomeAdapterNew adapter;
    private View headerView;
    /**
     * Copy of the orders that the banner pages are built from; it is refilled only when a response
     * carries at least one order.
     */
    private List<HomeData.OrderBean> orderBeanList;
    private int orderId = -1;

    public static HomeFragmentNew newInstance() {
        return new HomeFragmentNew();
    }

    @Override
    protected View getLayout(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_home_new, container, false);
    }

    @Override
    protected void bindView(View view) {
        ButterKnife.bind(this, view);
    }

    @Override
    protected void initView() {
        // Placeholder shown until mLocationListener reports a result.
        tvLocation.setText("正在定位");
        // Registering here lets orderChanged reload the home data; it is unregistered in
        // onDestroyView and onDestroy.
        EventBus.getDefault().register(this);

        // Inflated with a null parent because the adapter attaches it as a header; it must exist
        // before addHeaderView and before initEvent sets the tvRecentOrder listener.
        headerView = getLayoutInflater().inflate(R.layout.layout_fragment_home_new_header, null);
        tvCurrentOrder = headerView.findViewById(R.id.tvCurrentOrder);
        tvRecentOrder = headerView.findViewById(R.id.tvRecentOrder);
        banner = headerView.findViewById(R.id.banner);

        getLocation();

        list = new ArrayList<>();
        orderBeanList = new ArrayList<>();

        // Two columns: goods take one cell each, while titles and tours span the full row through
        // the lookup below.
        recyclerView.setLayoutManager(new GridLayoutManager(activity, 2));
        adapter = new HomeAdapterNew(list);

        adapter.addHeaderView(headerView);
        recyclerView.setAdapter(adapter);

        // Example: item types [1,2,2,1,3] give spans [2,1,1,2,2], so two goods sit side by side
        // under a full-width title, and each tour fills a row of its own.
        adapter.setSpanSizeLookup((gridLayoutManager, i) -> {
            if (list.get(i).getItemType() == 2) { // 普通商品
                return 1;
            } else {
                return 2;
            }
        });
    }

    private void getLocation() {
        // Asks for fine location. Both branches of the result call initLocation, so the AMap
        // client is started whether the permission is granted or denied.
        RxPermissions rxPermissions = new RxPermissions(getActivity());
        rxPermissions
                .request(Manifest.permission.ACCESS_FINE_LOCATION)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (aBoolean) {
                            initLocation();
                        } else {
                            initLocation();
                        }
                    }
                });
    }

    @Override
    protected void initEvent() {
        // Pull-to-refresh re-fetches the home data; the success and error paths of getIndex both
        // clear the spinner.
        swipe.setOnRefreshListener(this::getIndex);

        // Dispatches on item type: goods open the good detail screen and tours open the tour
        // detail screen, each by its id. Title rows (type 1) match no case and do nothing.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            switch (list.get(position).getItemType()) {

                case 2:
                    HomeGood homeGood = (HomeGood) list.get(position).getData();
                    GoodDetailActivity.start(activity, homeGood.getId());
                    break;

                case 3:
                    HomeTour homeTour = (HomeTour) list.get(position).getData();
                    TourDetailActivity.start(activity, homeTour.getId());
                    break;

            }
        });
        tvRecentOrder.setOnClickListener(v -> RecentOrderActivity.start(activity));
    }

    @Override
    protected void lazyLoad() {
        // The home data and the init popup are requested independently, and either may finish
        // first.
        getIndex();
        getInit();
    }

    private void getInit() {
        RetrofitFactory.getHomeNewApi()
                .getInit()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseDataObserver<Init>(activity) {
                    @Override
                    protected void onSuccess(Init success) {
                        // A pop_status of 1 opens AdActivity with the popup's image, type and id;
                        // any other value shows nothing.
                        if (success.getPop_status() == 1) {
                            AdActivity.start(activity, success.getPop_image(), success.getPop_type(), success.getPop_id());
                        }
                    }
                });
    }

    private void initLocation() {
        // Each call makes a new client, so the one made before is released first.
        if (mLocationClient != null) {
            mLocationClient.onDestroy();
        }
        //初始化client
        mLocationClient = new AMapLocationClient(activity);
        //设置定位回调
        mLocationClient.setLocationListener(mLocationListener);
        // The options below ask for a single high-accuracy fix with address lookup, so the
        // listener gets one result that carries the city and district. The HTTP timeout is 20 s.
        mLocationOption = new AMapLocationClientOption();
        // 设置定位模式为高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //只定位一次
        mLocationOption.setOnceLocation(true);
        //单次定位时返回最近的定位结果
        mLocationOption.setOnceLocationLatest(true);
        //设置是否返回地址信息
        mLocationOption.setNeedAddress(true);
        //设置是否允许模拟位置
        mLocationOption.setMockEnable(true);
        //单位是毫秒
        mLocationOption.setHttpTimeOut(20000);
        //给定位客户端对象设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
        //启动定位
        mLocationClient.startLocation();
    }

    /**
     * 获取首页数据
     */
    private void getIndex() {
        RetrofitFactory.getHomeNewApi()
                .getIndexNew()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseDataObserver<HomeData>(activity) {
                    @Override
                    protected void onSuccess(HomeData success) {
                        // The spinner is stopped and the list cleared before rebuilding, so a
                        // reload replaces the rows instead of appending to them.
                        swipe.setRefreshing(false);
                        list.clear();
                        customerPhone = success.getCustomer_service_mobile();
                        // Goods section: one title row, then one type-2 row per good. A null or
                        // empty goods list adds no rows at all, not even the title.
                        if (success.getGood() != null && success.getGood().size() > 0) {
                            list.add(new HomeMultipleItem(1, getString(R.string.good_list)));
                            for (int i = 0; i < success.getGood().size(); i++) {
                                // An empty discount price falls back to the regular price before
                                // parsing, so price below is the effective price. Example: price
                                // "30" with discount "" gives discount "30" and price 30.0.
                                success.getGood().get(i).setDiscount_price(TextUtils.isEmpty(success.getGood().get(i).getDiscount_price()) ?
                                        success.getGood().get(i).getPrice() : success.getGood().get(i).getDiscount_price());
                                double price = Double.parseDouble(success.getGood().get(i).getDiscount_price());
                                int integral = Integer.parseInt(success.getGood().get(i).getIntegral());
                                //首先判断支付方式
                                if (price > 0 && integral > 0) {
                                    success.getGood().get(i).setPay_type(1);
                                }
                                if (price > 0 && integral == 0) {
                                    success.getGood().get(i).setPay_type(0);
                                }
                                if (price == 0 && integral > 0) {
                                    success.getGood().get(i).setPay_type(2);
                                }
                                // Prices are reformatted with NumberUtil only after the pay type
                                // has been decided from the raw strings.
                                success.getGood().get(i).setPrice(NumberUtil.format(success.getGood().get(i).getPrice()));
                                success.getGood().get(i).setDiscount_price(NumberUtil.format(success.getGood().get(i).getDiscount_price()));
                                list.add(new HomeMultipleItem(2, success.getGood().get(i)));
                            }
                        }

                        // Tours follow the same steps, but the pay type is read from the regular
                        // price before the discount fallback is applied.
                        if (success.getTour() != null && success.getTour().size() > 0) {
                            list.add(new HomeMultipleItem(1, getString(R.string.tour_list)));
                            for (int i = 0; i < success.getTour().size(); i++) {
                                // Example: price "50", discount "" and integral "0" give pay_type
                                // 0, then discount becomes "50" and both are formatted.
                                double price = Double.parseDouble(success.getTour().get(i).getPrice());
                                int integral = Integer.parseInt(success.getTour().get(i).getIntegral());
                                //首先判断支付方式
                                if (price > 0 && integral > 0) {
                                    success.getTour().get(i).setPay_type(1);
                                }
                                if (price > 0 && integral == 0) {
                                    success.getTour().get(i).setPay_type(0);
                                }
                                if (price == 0 && integral > 0) {
                                    success.getTour().get(i).setPay_type(2);
                                }
                                success.getTour().get(i).setDiscount_price(TextUtils.isEmpty(success.getTour().get(i).getDiscount_price()) ?
                                        success.getTour().get(i).getPrice() : success.getTour().get(i).getDiscount_price());
                                success.getTour().get(i).setPrice(NumberUtil.format(success.getTour().get(i).getPrice()));
                                success.getTour().get(i).setDiscount_price(NumberUtil.format(success.getTour().get(i).getDiscount_price()));
                                list.add(new HomeMultipleItem(3, success.getTour().get(i)));
                            }
                        }
                        // One full refresh after both sections are built; the header is managed by
                        // the adapter and is not part of list.
                        adapter.notifyDataSetChanged();

                        // A null or empty order list hides the banner and shows the no-order text.
                        // Otherwise the banner pages are rebuilt from orderBeanList and auto-play
                        // with a 60 s delay.
                        if (success.getOrder() != null) {
                            if (success.getOrder().size() > 0) {
                                orderBeanList.clear();
                                orderBeanList.addAll(success.getOrder());
                                banner.setPages(orderBeanList, new CustomViewHolder())
                                        .setAutoPlay(true)
                                        .setDelayTime(60000)
                                        .start();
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
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        swipe.setRefreshing(false);
                    }
                });
    }

    @OnClick({R.id.tvCustomer, R.id.tvLocation})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvCustomer:
                // Uses the number from the last home response.
                showPhoneDialog(customerPhone);
                break;

            case R.id.tvLocation:
                // Tapping the location label asks for the permission again and starts a new
                // one-shot fix, replacing the previous client.
                getLocation();
                break;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops positioning when the fragment stops. The client itself is kept until onDestroy or
        // the next initLocation call.
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
    }

    /**
     * 联系电话 拨打电话
     */
    private void showPhoneDialog(String phone) {
        // A null or empty number shows a toast instead of the confirmation dialog.
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.showShort("电话不可用");
        } else {
            new MaterialDialog.Builder(activity)
                    .content(R.string.phone_call)
                    .positiveText(R.string.sure)
                    .onPositive((dialog, which) -> {
                        // ACTION_DIAL opens the dialer with the number filled in and does not
                        // place the call, so it needs no call permission.
                        Intent intent = new Intent(Intent.ACTION_DIAL);
                        intent.setData(Uri.parse("tel:" + phone));
                        startActivity(intent);
                    })
                    .negativeText(R.string.cancel)
                    .show();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void orderChanged(MessageEvent event) {
        // Only event types 1 and 2 reload the home data; any other type is ignored.
        if (event.getType() == 1 || event.getType() == 2) {
            getIndex();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 自定义轮播图中的view
     */
    class CustomViewHolder implements BannerViewHolder<HomeData.OrderBean> {

        @Override
        public View createView(Context context, int i, HomeData.OrderBean orderBean) {

            // Builds the page for one order. The local tvLocation is the page's map button and
            // hides the fragment's location label inside this method.
            View view = LayoutInflater.from(context).inflate(R.layout.layout_home_header, null);
            TextView tvGoodName = view.findViewById(R.id.tvGoodName);
            TextView tvAddMoney = view.findViewById(R.id.tvAddMoney);
            TextView tvState = view.findViewById(R.id.tvState);
            TextView tvDate = view.findViewById(R.id.tvDate);
            TextView tvAgain = view.findViewById(R.id.tvAgain);
            TextView tvLocation = view.findViewById(R.id.tvLocation);
            TextView tvContact = view.findViewById(R.id.tvContact);
            TextView tvEvaluate = view.findViewById(R.id.tvEvaluate);

            // The order-again button receives the service id; the map, contact and rate buttons
            // receive the order id. All four carry the order's virtual number, but only the
            // contact button uses it.
            tvAgain.setOnClickListener(new MyBannerClickListener(orderBean.getServer_id(), orderBean.getVirtual_connection_number()));
            tvLocation.setOnClickListener(new MyBannerClickListener(orderBean.getId(), orderBean.getVirtual_connection_number()));
            tvContact.setOnClickListener(new MyBannerClickListener(orderBean.getId(), orderBean.getVirtual_connection_number()));
            tvEvaluate.setOnClickListener(new MyBannerClickListener(orderBean.getId(), orderBean.getVirtual_connection_number()));

            // Tapping elsewhere on the page opens the single-order detail when is_group_server is
            // 0, otherwise the set-meal detail.
            view.setOnClickListener(v -> {
                if (orderBean.getIs_group_server() == 0) {
                    OrderDetailActivity.start(activity, orderBean.getId());
                } else {
                    OrderSetMealDetail.start(activity, orderBean.getId());
                }
            });

            tvGoodName.setText(orderBean.getServer_name());
            tvDate.setText(DateTimeUtils.getPat(orderBean.getAppointment_time()));

            // The status decides which buttons show: 1 none, 2 contact, 3 map and contact, 4
            // contact, 5 order-again and rate, 7 none. For other values the state text and
            // visibilities stay as the inflated layout defines them.
            switch (orderBean.getOrder_taking_status()) {

                case 1:
                    // 待接单
                    tvState.setText(getText(R.string.order_state1));
                    tvAddMoney.setVisibility(View.GONE);
                    tvAgain.setVisibility(View.GONE);
                    tvLocation.setVisibility(View.GONE);
                    tvContact.setVisibility(View.GONE);
                    tvEvaluate.setVisibility(View.GONE);
                    break;

                case 2:
                    //待服务
                    tvState.setText(getText(R.string.order_state2));
                    tvAddMoney.setVisibility(View.GONE);
                    tvAgain.setVisibility(View.GONE);
                    tvLocation.setVisibility(View.GONE);
                    tvContact.setVisibility(View.VISIBLE);
                    tvEvaluate.setVisibility(View.GONE);
                    break;

                case 3:
                    // 已接单
                    tvState.setText(getText(R.string.order_state3));
                    // Accepted orders clear the appointment date that was set above.
                    tvDate.setText("");
                    tvAddMoney.setVisibility(View.GONE);
                    tvAgain.setVisibility(View.GONE);
                    tvLocation.setVisibility(View.VISIBLE);
                    tvContact.setVisibility(View.VISIBLE);
                    tvEvaluate.setVisibility(View.GONE);
                    break;

                case 4:
                    // 服务中
                    tvState.setText(getText(R.string.order_state4));
                    tvAgain.setVisibility(View.GONE);
                    tvLocation.setVisibility(View.GONE);
                    tvContact.setVisibility(View.VISIBLE);
                    tvEvaluate.setVisibility(View.GONE);
                    break;

                case 5:
                    //已完成
                    tvState.setText(getText(R.string.order_state5));
                    tvAddMoney.setVisibility(View.GONE);
                    tvAgain.setVisibility(View.VISIBLE);
                    tvLocation.setVisibility(View.GONE);
                    tvContact.setVisibility(View.GONE);
                    // Rating is offered only while assess_status is 0.
                    tvEvaluate.setVisibility(orderBean.getAssess_status() == 0 ? View.VISIBLE : View.GONE);
                    break;

                case 7:
                    // 已取消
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
     * Holds the order id (the service id for tvAgain) and phone number for one banner page. Each button gets its own instance.
     * The phone here is the order's virtual connection number, not the customer service number.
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
            // One class serves all four buttons, so the tapped view's id picks both the action and
            // whether id is read as a service id or an order id.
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
