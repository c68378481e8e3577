/*
 * Shows the signed-in user's profile tab (avatar, name, balance, points and invite code) and sends
 * each tapped item to its screen. initView first fills the views from the user cached in DbUtils.
 * Each onResume then refetches the profile over the network when that cached user is logged in.
 * The result is saved back through DbUtils, and the same views are redrawn along with the
 * unread-message badge. The scan item asks for camera permission and opens a QR scanner for a
 * result; onActivityResult checks the prefix, decodes the rest and opens the goods or tour payment
 * screen.
 */
package com.pelsaria.jhncustomer.ui.v2.mine;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.tbruyelle.rxpermissions2.RxPermissions;
import com.pelsaria.jhncustomer.R;
import com.pelsaria.jhncustomer.base.BaseFragment;
import com.pelsaria.jhncustomer.entity.UserInfo;
import com.pelsaria.jhncustomer.http.BaseDataObserver;
import com.pelsaria.jhncustomer.http.RetrofitFactory;
import com.pelsaria.jhncustomer.ui.dialog.BalanceDialogActivity;
import com.pelsaria.jhncustomer.ui.mine.UserInfoActivity;
import com.pelsaria.jhncustomer.ui.mine.charge.ChargeActivity;
import com.pelsaria.jhncustomer.ui.mine.contact.ContactActivity;
import com.pelsaria.jhncustomer.ui.mine.message.MessageCenterActivity;
import com.pelsaria.jhncustomer.ui.mine.order.OrderManagerActivity;
import com.pelsaria.jhncustomer.ui.mine.set.SettingActivity;
import com.pelsaria.jhncustomer.ui.v2.mine.address.AddressActivityNew;
import com.pelsaria.jhncustomer.ui.v2.mine.order.good.GoodOrderActivity;
import com.pelsaria.jhncustomer.ui.v2.mine.order.tour.TourOrderActivity;
import com.pelsaria.jhncustomer.ui.v2.mine.sign.SignActivity;
import com.pelsaria.jhncustomer.ui.v2.mine.soccer.SoccerRecordActivity;
import com.pelsaria.jhncustomer.ui.v2.shop.GoodScanPayActivity;
import com.pelsaria.jhncustomer.ui.v2.tour.TourScanPayActivity;
import com.pelsaria.jhncustomer.utils.DbUtils;
import com.pelsaria.jhncustomer.utils.DesUtils;
import com.pelsaria.jhncustomer.utils.GlideLoader;
import com.pelsaria.jhncustomer.utils.NumberUtil;
import com.pelsaria.jhncustomer.utils.ToastUtil;
import com.yzq.zxinglibrary.android.CaptureActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class MineFragmentNew extends BaseFragment {

    /**
     * Takes no arguments and sets no arguments bundle, so everything the screen shows comes from
     * DbUtils and the profile request.
     */
    public static MineFragmentNew newInstance() {
        return new MineFragmentNew();
    }

    /**
     * Request codes handed to the two payment screens; this fragment's onActivityResult branches
     * only on REQUEST_CODE_SCAN, not on these.
     */
    private static final int REQUEST_SCAN_PAY_GOOD = 0xfb;//发起扫码支付商品
    private static final int REQUEST_SCAN_PAY_TOUR = 0x306;//购票
    /**
     * Request code for the scanner; onActivityResult acts only when the returned code equals this
     * one and the result is RESULT_OK.
     */
    private static final int REQUEST_CODE_SCAN = 0x0b;//发起扫描二维码

    /**
     * The view fields stay null until ButterKnife.bind runs in bindView. They are package-visible
     * because the binding class assigns them directly.
     */
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvMessage)
    TextView tvMessage;
    @BindView(R.id.tvScan)
    TextView tvScan;
    @BindView(R.id.ivIcon)
    ImageView ivIcon;
    @BindView(R.id.tvUserName)
    TextView tvUserName;
    @BindView(R.id.tvBalance)
    TextView tvBalance;
    @BindView(R.id.tvCharge)
    TextView tvCharge;
    @BindView(R.id.tvOrder)
    TextView tvOrder;
    @BindView(R.id.tvContact)
    TextView tvContact;
    @BindView(R.id.tvAddress)
    TextView tvAddress;
    @BindView(R.id.tvCode)
    TextView tvCode;
    @BindView(R.id.tvShare)
    TextView tvShare;
    @BindView(R.id.tvSetting)
    TextView tvSetting;
    /**
     * Unread badge, which is not in the click list; its visibility is set only by the profile
     * refresh.
     */
    @BindView(R.id.tvMessageCount)
    TextView tvMessageCount;
    @BindView(R.id.tvSoccer)
    TextView tvSoccer;
    @BindView(R.id.tvSoccerDetail)
    TextView tvSoccerDetail;
    @BindView(R.id.tvProductOrder)
    TextView tvProductOrder;
    @BindView(R.id.tvGoodOrder)
    TextView tvGoodOrder;
    @BindView(R.id.tvTourOrder)
    TextView tvTourOrder;
    @BindView(R.id.tvSign)
    TextView tvSign;

    @Override
    protected View getLayout(LayoutInflater inflater, ViewGroup container) {
        // attachToRoot is false, so the container only supplies layout params and the returned
        // view is not yet added to it.
        return inflater.inflate(R.layout.fragment_mine_new, container, false);
    }

    @Override
    protected void bindView(View mRootView) {
        // Must run before initView or any click handler touches the view fields, which are null
        // until bound.
        ButterKnife.bind(this, mRootView);
    }

    @Override
    protected void initView() {
        // Shows the stored user before the network refresh in onResume arrives. With no stored
        // user, the views keep their layout defaults.
        if (DbUtils.getUserInfo() != null) {
            GlideLoader.setCircleImg(activity, DbUtils.getUserInfo().getAvatar(), ivIcon);
            tvUserName.setText(DbUtils.getUserInfo().getName());
            // Shows the balance string as stored; after a refresh, that is the
            // NumberUtil-formatted value saved in getUserInfo.
            tvBalance.setText(DbUtils.getUserInfo().getBalance());
            tvSoccer.setText(DbUtils.getUserInfo().getIntegral());
            tvCode.setText(DbUtils.getUserInfo().getInvite_code());
        }


    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void lazyLoad() {

    }

    /**
     * Handles every clickable id in one switch. ivIcon and tvUserName share a branch, and tvOrder
     * and tvProductOrder both open OrderManagerActivity. An id listed in the annotation but
     * missing from the switch does nothing.
     */
    @OnClick({R.id.tvMessage, R.id.tvScan, R.id.ivIcon, R.id.tvUserName, R.id.tvCharge, R.id.tvOrder, R.id.tvContact, R.id.tvAddress, R.id.tvShare, R.id.tvTourOrder, R.id.tvSoccerDetail, R.id.tvCode, R.id.tvSetting, R.id.tvProductOrder, R.id.tvGoodOrder, R.id.tvSign})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvSign://签到
                SignActivity.start(activity);
                break;
            case R.id.ivIcon://点击头像
            case R.id.tvUserName://用户名
                UserInfoActivity.start(activity);
                break;
            case R.id.tvMessage://消息
                MessageCenterActivity.start(activity);
                break;
            case R.id.tvScan://扫码
                // RxPermissions emits one Boolean, true only when the camera permission is
                // granted. The scanner is started from the fragment, so its result comes back to
                // this fragment's onActivityResult.
                new RxPermissions(getActivity())
                        .request(Manifest.permission.CAMERA)
                        .subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean aBoolean) throws Exception {
                                if (aBoolean) {
                                    Intent intent = new Intent(activity, CaptureActivity.class);
                                    startActivityForResult(intent, REQUEST_CODE_SCAN);
                                } else {
                                    ToastUtil.showShort("获取相机权限被拒绝");
                                }
                            }
                        });
                break;
            case R.id.tvCharge://充值
                ChargeActivity.start(activity);
                break;
            case R.id.tvOrder://订单管理
                OrderManagerActivity.start(activity);
                break;
            case R.id.tvContact://联系人
                ContactActivity.start(activity);
                break;
            case R.id.tvAddress://地址
                AddressActivityNew.start(activity, true, -1);
                break;
            case R.id.tvCode://点击邀请码分享
                // Both share links append the text currently in tvCode, which is whatever initView
                // or the last profile refresh put there.
                OnekeyShare oks = new OnekeyShare();
                //关闭sso授权
                oks.disableSSOWhenAuthorize();
                // title标题，印象笔记、邮箱、信息、微信、人人网、QQ和QQ空间等使用
                oks.setTitle("示例应用");
                //标题的网络链接，仅在人人网和QQ空间使用
                oks.setTitleUrl("http://www.vendor.example?code=" + tvCode.getText().toString());
                //分享内容
                oks.setText("示例应用邀请您体验");
                oks.setImageUrl("http://static.vendor.example/image/20191230/1504577893435.png");
                //网站地址
                oks.setUrl("https://api.vendor.example/register/share.html?code=" + tvCode.getText().toString());
                // 启动分享
                oks.show(activity);
                break;
            case R.id.tvShare://分享赚积分
                BalanceDialogActivity.start(activity);
                break;
            case R.id.tvSoccerDetail://查看积分明细
                SoccerRecordActivity.start(activity);
                break;
            case R.id.tvSetting://设置
                SettingActivity.start(activity);
                break;
            case R.id.tvProductOrder://商品订单管理
                OrderManagerActivity.start(activity);
                break;
            case R.id.tvGoodOrder://养老订单管理
                GoodOrderActivity.start(activity);
                break;
            case R.id.tvTourOrder://观光订单管理
                TourOrderActivity.start(activity);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume, so the profile is refetched each time the tab becomes visible
        // again, including after returning from any screen opened here.
        initData();
    }

    private void initData() {
        // A request is made only when a user is stored and marked logged in; otherwise the views
        // keep what initView set.
        if (DbUtils.getUserInfo() != null && DbUtils.getUserInfo().getIsLogin()) {
            getUserInfo();
        }
    }

    /**
     * 获取用户信息
     */
    private void getUserInfo() {
        // The request runs on the io scheduler and results arrive on the main thread, where views
        // may be touched. compose(bindToLifecycle()) ties the subscription to the fragment's
        // lifecycle.
        RetrofitFactory.getUserApi()
                .getUserInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(new BaseDataObserver<UserInfo>(activity) {

                    @Override
                    protected void onSuccess(UserInfo t) {
                        // The response is marked logged in and its balance formatted before
                        // saving. Later reads from DbUtils, including initView the next time the
                        // view is created, then match what is shown now.
                        t.setIsLogin(true);
                        t.setBalance(NumberUtil.format(t.getBalance()));
                        DbUtils.updateUserInfo(t);
                        // The views are read back from DbUtils rather than from t, so they show
                        // the stored copy.
                        GlideLoader.setCircleImg(activity, DbUtils.getUserInfo().getAvatar(), ivIcon);
                        tvUserName.setText(DbUtils.getUserInfo().getName());
                        tvBalance.setText(DbUtils.getUserInfo().getBalance());
                        tvSoccer.setText(DbUtils.getUserInfo().getIntegral());
                        tvCode.setText(DbUtils.getUserInfo().getInvite_code());

                        // A count of 3 shows the badge with the text "3". A count of 0 or below
                        // hides it with GONE, so it takes no space.
                        if (t.getInformation_count() > 0) {
                            tvMessageCount.setVisibility(View.VISIBLE);
                            tvMessageCount.setText(String.valueOf(t.getInformation_count()));
                        } else {
                            tvMessageCount.setVisibility(View.GONE);
                        }
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful scan is handled; a cancelled scan or any other request code leads to
        // nothing beyond the super call.
        if (requestCode == REQUEST_CODE_SCAN && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                // Reads the scanned text from the codedContent extra; a null or empty value counts
                // as an invalid code.
                String content = data.getStringExtra("codedContent");
                if (TextUtils.isEmpty(content)) {
                    ToastUtil.showShort("二维码无效");
                } else {
                    // Accepted codes start with a five-character prefix. substring(5) removes
                    // exactly that prefix, and DesUtils decodes the remainder with the given key
                    // string.
                    if (content.startsWith("QDjhn")) {
                        String qrCode = content.substring(5);
                        String s = DesUtils.decode("SCAN_DES_KEY", qrCode);
                        // The decoded text is expected as kind:id:value with at least three parts.
                        // split[0] picks the screen, split[1] must parse as an int and split[2] is
                        // passed as text. For example, "good:12:abc" opens GoodScanPayActivity
                        // with 12 and "abc".
                        String[] split = s.split(":");
                        if (split[0].equals("good")) {
                            GoodScanPayActivity.start(activity,
                                    Integer.parseInt(split[1]),
                                    split[2],
                                    "0",
                                    0,
                                    "",
                                    REQUEST_SCAN_PAY_GOOD
                            );
                        }
                        // This is a separate if rather than an else-if, but "good" and "tour"
                        // cannot both match, so at most one screen opens. Any other kind opens
                        // nothing and shows no message.
                        if (split[0].equals("tour")) {
                            TourScanPayActivity.start(activity,
                                    Integer.parseInt(split[1]),
                                    split[2],
                                    "0",
                                    0,
                                    "",
                                    REQUEST_SCAN_PAY_TOUR
                            );
                        }
                    } else {
                        ToastUtil.showShort("二维码无效");
                    }
                }
            }
        }
    }
}
