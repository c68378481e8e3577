/*
 * Shows the stored user's avatar, name, balance and invite code plus an unread-message badge, and
 * routes taps to other screens. initView fills the views from the locally stored user. Each
 * onResume, if a stored user is marked logged in, fetches fresh info from the server, saves it
 * marked logged in and refills the views and badge from the store. onViewClicked, wired up by
 * MineFragment_ViewBinding, dispatches on the tapped view's id. Tapping the invite code opens a
 * share sheet whose links carry that code.
 */
package com.pelsaria.jhncustomer.ui.mine;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.pelsaria.jhncustomer.R;
import com.pelsaria.jhncustomer.base.BaseFragment;
import com.pelsaria.jhncustomer.entity.UserInfo;
import com.pelsaria.jhncustomer.http.BaseDataObserver;
import com.pelsaria.jhncustomer.http.RetrofitFactory;
import com.pelsaria.jhncustomer.ui.dialog.BalanceDialogActivity;
import com.pelsaria.jhncustomer.ui.mine.charge.ChargeActivity;
import com.pelsaria.jhncustomer.ui.mine.contact.ContactActivity;
import com.pelsaria.jhncustomer.ui.mine.message.MessageCenterActivity;
import com.pelsaria.jhncustomer.ui.mine.order.OrderManagerActivity;
import com.pelsaria.jhncustomer.ui.mine.set.SettingActivity;
import com.pelsaria.jhncustomer.ui.v2.mine.address.AddressActivityNew;
import com.pelsaria.jhncustomer.utils.DbUtils;
import com.pelsaria.jhncustomer.utils.GlideLoader;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class MineFragment extends BaseFragment {
    @BindView(R.id.ivIcon)
    ImageView ivIcon;
    @BindView(R.id.tvUserName)
    TextView tvUserName;
    @BindView(R.id.tvBalance)
    TextView tvBalance;
    @BindView(R.id.tvCode)
    TextView tvCode;
    @BindView(R.id.tvMessage)
    TextView tvMessage;
    @BindView(R.id.tvCharge)
    TextView tvCharge;
    @BindView(R.id.tvOrder)
    TextView tvOrder;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvAddress)
    TextView tvAddress;
    @BindView(R.id.tvShare)
    TextView tvShare;
    @BindView(R.id.tvSetting)
    TextView tvSetting;
    @BindView(R.id.tvContact)
    TextView tvContact;
    @BindView(R.id.tvMessageCount)
    TextView tvMessageCount;


    /**
     * Takes no arguments; everything shown comes from DbUtils and the server at run time.
     */
    public static MineFragment newInstance() {
        return new MineFragment();
    }

    @Override
    protected View getLayout(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_mine, container, false);
    }

    @Override
    protected void bindView(View view) {
        ButterKnife.bind(this, view);
    }

    @Override
    protected void initView() {
        // When no user is stored, the views keep the text from the layout.
        if (DbUtils.getUserInfo() != null) {
            GlideLoader.setCircleImg(activity, DbUtils.getUserInfo().getAvatar(), ivIcon);
            tvUserName.setText(DbUtils.getUserInfo().getName());
            tvBalance.setText(DbUtils.getUserInfo().getBalance());
            tvCode.setText(DbUtils.getUserInfo().getInvite_code());
        }
    }

    /**
     * Refreshes on every return to the fragment, so values changed in the screens it opens show up
     * when the user comes back.
     */
    @Override
    public void onResume() {
        super.onResume();
        initData();
    }

    private void initData() {
        // With no stored user, or one not marked logged in, no request is made and the views keep
        // their current values.
        if (DbUtils.getUserInfo() != null && DbUtils.getUserInfo().getIsLogin())
            getUserInfo();
    }

    private void getUserInfo() {
        // The request runs on the io scheduler and delivers on the main thread, because onSuccess
        // writes to views.
        RetrofitFactory.getUserApi().getUserInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(new BaseDataObserver<UserInfo>(activity) {
                    @Override
                    protected void onSuccess(UserInfo userInfo) {

                        // The stored copy is marked logged in so the check in initData keeps
                        // passing on later resumes.
                        userInfo.setIsLogin(true);
                        DbUtils.updateUserInfo(userInfo);
                        // The views are refilled by reading the store back after the update, not
                        // from userInfo directly.
                        GlideLoader.setCircleImg(activity, DbUtils.getUserInfo().getAvatar(), ivIcon);
                        tvUserName.setText(DbUtils.getUserInfo().getName());
                        tvBalance.setText(DbUtils.getUserInfo().getBalance());
                        tvCode.setText(DbUtils.getUserInfo().getInvite_code());
                        // A count of 3 shows the badge with "3"; zero or less hides it with GONE,
                        // so it takes no layout space.
                        if (userInfo.getInformation_count() > 0) {
                            tvMessageCount.setVisibility(View.VISIBLE);
                            tvMessageCount.setText(String.valueOf(userInfo.getInformation_count()));
                        } else {
                            tvMessageCount.setVisibility(View.GONE);
                        }

                    }
                });
    }


    @Override
    protected void lazyLoad() {

    }

    @Override
    protected void initEvent() {
    }

    /**
     * Ten ids share one handler; the avatar and the user name both open the user info screen.
     */
    @OnClick({R.id.ivIcon,
            R.id.tvMessage,
            R.id.tvCharge,
            R.id.tvOrder,
            R.id.tvUserName,
            R.id.tvContact,
            R.id.tvAddress,
            R.id.tvCode,
            R.id.tvShare,
            R.id.tvSetting
    })
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivIcon:
            case R.id.tvUserName:
                UserInfoActivity.start(activity);
                break;
            case R.id.tvMessage:
                MessageCenterActivity.start(activity);
                break;
            case R.id.tvCharge:
                ChargeActivity.start(activity);
                break;
            case R.id.tvOrder: //订单管理
                OrderManagerActivity.start(activity);
                break;
            case R.id.tvContact:
                ContactActivity.start(activity);
                break;
            case R.id.tvAddress://自提点
                AddressActivityNew.start(activity, true, -1);
                break;
            case R.id.tvShare://余额
                BalanceDialogActivity.start(activity);
                break;
            case R.id.tvCode://邀请码
                // Both links end in "?code=" plus the text currently shown in tvCode, e.g. a shown
                // code ABC123 gives "...?code=ABC123"; with no stored user that is the layout's
                // text.
                OnekeyShare oks = new OnekeyShare();
                //关闭sso授权
                oks.disableSSOWhenAuthorize();
                // title标题，微信、QQ和QQ空间等平台使用
                oks.setTitle("示例应用");
                // titleUrl QQ和QQ空间跳转链接
                oks.setTitleUrl("http://www.company.example" + "?code=" + tvCode.getText().toString());
                // text是分享文本，所有平台都需要这个字段
                oks.setText("示例应用邀请您体验");
                //分享网络图片
                oks.setImageUrl("http://static.company.example/image/share.png");
                //微信分享链接
                oks.setUrl("https://api.app.example/register/share.html" + "?code=" + tvCode.getText().toString());
                // 启动分享GUI
                oks.show(activity);
                break;
            case R.id.tvSetting:
                SettingActivity.start(activity);
                break;
        }
    }
}
