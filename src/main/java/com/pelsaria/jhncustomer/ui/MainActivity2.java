/*
 * Hosts the main screen: a radio-button bar switches among five tab fragments kept in one frame.
 * On creation the activity also registers a push alias, checks whether the user profile needs
 * completing, and asks the server for a newer version. Tab selection flows from the RadioGroup
 * listener into setSelect, which hides every known fragment and then shows or lazily adds the
 * chosen one in a single transaction. Alias registration passes through mHandler to the push SDK,
 * whose callback may post a retry back to the same handler. The update path runs update, then
 * checkVersion, then downloadFile, which checks the APK signature before installing it.
 */
package com.pelsaria.jhncustomer.ui;

import android.Manifest;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.afollestad.materialdialogs.MaterialDialog;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.pelsaria.jhncustomer.R;
import com.pelsaria.jhncustomer.base.BaseActivity;
import com.pelsaria.jhncustomer.entity.MessageEvent;
import com.pelsaria.jhncustomer.entity.update;
import com.pelsaria.jhncustomer.http.BaseDataObserver;
import com.pelsaria.jhncustomer.http.RetrofitFactory;
import com.pelsaria.jhncustomer.ifc.OnCarNumberListener;
import com.pelsaria.jhncustomer.ui.v2.home.HomeFragmentNew;
import com.pelsaria.jhncustomer.ui.v2.mine.MineFragmentNew;
import com.pelsaria.jhncustomer.ui.v2.product.ProductFragmentNew;
import com.pelsaria.jhncustomer.ui.v2.shop.GoodFragment;
import com.pelsaria.jhncustomer.ui.v2.tour.TourFragment;
import com.pelsaria.jhncustomer.utils.DbUtils;
import com.pelsaria.jhncustomer.utils.MobileUtils;
import com.pelsaria.jhncustomer.utils.SPUtils;
import com.pelsaria.jhncustomer.utils.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.Arrays;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity2 extends BaseActivity implements OnCarNumberListener {

    private static final String TAG = "MainActivity2";

    /**
     * Request code handed to the installer launch after a verified download.
     */
    private final static int UPDATERESULT = 0x500;
    private static final int MSG_SET_ALIAS = 1001;
    private static int ALIASRETRYCOUNT = 3;
    /**
     * Window in milliseconds within which a second back press exits; touchTime holds the time of
     * the last press that only showed the prompt, and starts at 0.
     */
    long waitTime = 2000;
    long touchTime = 0;
    @BindView(R.id.frame)
    FrameLayout frame;
    @BindView(R.id.radioGroup)
    RadioGroup radioGroup;
   /**
    * Each tab reference stays null until its tab is first selected or it is recovered from the
    * fragment manager in onCreate; setSelect relies on null meaning the fragment has not been
    * added yet.
    */
   private Fragment homeFragment, productFragment, goodFragment, tourFragment, userFragment;
    /**
     * Progress dialog for the update download, created in the listener's pending callback and
     * reused by the later callbacks.
     */
    private MaterialDialog dialog;

    @Override
    protected void initView() {

    }

    @Override
    public void onBackPressed() {
        // With the 2000 ms window, a first press at t=10000 is 10000 ms after touchTime 0, so it
        // shows the prompt toast and records the time. A second press at t=11500 is 1500 ms later
        // and finishes the activity, while one at t=12500 would show the toast again.
        long currentTime = System.currentTimeMillis();
        if ((currentTime - touchTime) >= waitTime) {
            ToastUtil.showShort("再按一次退出");
            touchTime = currentTime;
        } else {
            finish();
        }
    }

    @Override
    protected void initEvent() {
        // The position of the checked button among the group's children is used as the tab index,
        // so the button order in the layout must match the case order in setSelect, from 0 for
        // home through 4 for mine.
        radioGroup.setOnCheckedChangeListener((radioGroup, id) -> {
                    RadioButton rb = radioGroup.findViewById(id);
                    int index = radioGroup.indexOfChild(rb);
                    setSelect(index);
                }
        );

    }

    @Override
    protected void bindView() {
        // Binds the annotated frame and radioGroup fields, which stay null until this runs.
        ButterKnife.bind(this);
    }

    @Override
    protected int getStatusBarColor() {
        return 0;
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_main2;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The alias request is queued through mHandler instead of calling the push SDK directly,
        // so the same path serves the first attempt and the timeout retry.
        setAlias();
        // A profile flagged 0 opens the completion screen on top of this one; this activity still
        // goes on to build its tabs underneath.
        if (DbUtils.getUserInfo().getInformation_perfect() == 0) {
            InformationPerfectActivity.start(activity);
        }
        // Tabs restored with the saved state are taken back, so setSelect shows or hides them
        // instead of adding new ones over them.
        for (Fragment f : getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeFragmentNew) homeFragment = f;
            if (f instanceof ProductFragmentNew) productFragment = f;
            if (f instanceof GoodFragment) goodFragment = f;
            if (f instanceof TourFragment) tourFragment = f;
            if (f instanceof MineFragmentNew) userFragment = f;
        }
        // Every creation starts on the home tab; after a restore, the recovered fragments are
        // hidden and home is shown rather than added a second time.
        setSelect(0);
        // Registration here pairs with unregister in onDestroy; without it logOut would never
        // receive events.
        EventBus.getDefault().register(this);
        update();
    }


    /**
     * Builds one transaction that hides every non-null tab and then shows the chosen one, or
     * creates it and adds it into the frame if its field is still null. An index outside 0 to 4
     * leaves all tabs hidden. The transaction is committed with commit, so it runs asynchronously
     * on the main thread rather than at once.
     */
    private void setSelect(int i) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        hideAllFragment(transaction);//隐藏所有的Fragment
        switch (i) {
            case 0:
                if (homeFragment == null) {
                    homeFragment = HomeFragmentNew.newInstance();
                    transaction.add(R.id.frame, homeFragment);
                } else {
                    transaction.show(homeFragment);
                }
                break;
            case 1:
                if (productFragment == null) {
                    productFragment = ProductFragmentNew.newInstance();
                    transaction.add(R.id.frame, productFragment);
                } else {
                    transaction.show(productFragment);
                }
                break;
            case 2:
                if (goodFragment == null) {
                    goodFragment = GoodFragment.newInstance();
                    transaction.add(R.id.frame, goodFragment);
                } else {
                    transaction.show(goodFragment);
                }
                break;
            case 3:
                if (tourFragment == null) {
                    tourFragment = TourFragment.newInstance();
                    transaction.add(R.id.frame, tourFragment);
                } else {
                    transaction.show(tourFragment);
                }
                break;
            case 4:
                if (userFragment == null) {
                    userFragment = MineFragmentNew.newInstance();
                    transaction.add(R.id.frame, userFragment);
                } else {
                    transaction.show(userFragment);
                }
                break;
            default:
                break;
        }
        transaction.commit();
    }

    /**
     * Hides only fragments already created; null fields are skipped because they were never added
     * to the manager.
     */
    private void hideAllFragment(FragmentTransaction transaction) {
        if (homeFragment != null) {
            transaction.hide(homeFragment);
        }
        if (productFragment != null) {
            transaction.hide(productFragment);
        }
        if (goodFragment != null) {
            transaction.hide(goodFragment);
        }
        if (tourFragment != null) {
            transaction.hide(tourFragment);
        }
        if (userFragment != null) {
            transaction.hide(userFragment);
        }

    }

    private void setAlias() {
        // The alias is the prefix user followed by the stored mobile, so mobile 12345 gives
        // user12345; the string travels in msg.obj to the handler.
        String alias = "user" + DbUtils.getUserInfo().getMobile();// 设置别名
        mHandler.sendMessage(mHandler.obtainMessage(MSG_SET_ALIAS, alias));
    }

    /**
     * Delivered on the main thread; only events of type 6 act, opening the login screen and
     * closing this activity, and every other type is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void logOut(MessageEvent event) {
        if (event.getType() == 6) {
            LoginActivity.start(activity);
            activity.finish();
        }
    }

    @Override
    public void remove() {
    }

    @Override
    public void add() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Dropping all pending messages stops a queued 60-second alias retry from reaching the
        // push SDK after the activity is gone.
        mHandler.removeCallbacksAndMessages(null);
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Fetches the latest version info on an IO thread and delivers it on the main thread; the
     * observer calls checkVersion only on success, so a failed request shows no update dialog from
     * here.
     */
    private void update() {
        RetrofitFactory.getUserApi().update()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseDataObserver<update>(activity) {
                    @Override
                    protected void onSuccess(update info) {
                        checkVersion(info);
                    }
                });
    }

    private void checkVersion(update info) {
        // The server version string is parsed as an integer and compared with the installed
        // version code: server 12 against installed 11 prompts, while 11 or lower does nothing.
        int serverVersion = Integer.parseInt(info.getVersion());
        if (serverVersion > MobileUtils.getVerCode(activity)) {
            // A forced update gets a dialog that cannot be cancelled and has no negative button,
            // so starting the download is the only way out; otherwise a cancel button is offered.
            if (info.getIs_force_update() == 1) {
                new MaterialDialog.Builder(activity)
                        .title(R.string.update_content)
                        .content(info.getUpdate_content())
                        .positiveText(R.string.update)
                        .cancelable(false)
                        .onPositive((dialog1, which) -> downloadFile(info.getDownload_url()))
                        .show();
            } else {
                new MaterialDialog.Builder(activity)
                        .title(R.string.update_content)
                        .content(info.getUpdate_content())
                        .positiveText(R.string.update)
                        .negativeText(R.string.cancel)
                        .onPositive((dialog, which) -> downloadFile(info.getDownload_url()))
                        .show();
            }
        }
    }

    /**
     * Asks for external storage write permission. When it is granted and storage is mounted, the
     * APK is downloaded to a fixed file in the public Downloads folder; a refusal and unmounted
     * storage both end in the same toast.
     */
    private void downloadFile(String downloadUrl) {
        RxPermissions rxPermissions = new RxPermissions(MainActivity2.this);
        // The permission result arrives as a single Boolean; true means the write permission was
        // granted.
        rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {
                if (aBoolean) {
                    // The downloader is set up with this context before getImpl is used to create
                    // the task.
                    FileDownloader.setup(activity);
                    if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                        FileDownloader.getImpl().create(downloadUrl)
                                .setPath(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + File.separator + "jhnguanjia.apk")
                                .setForceReDownload(true)
                                .setListener(new FileDownloadListener() {
                                    @Override
                                    protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                                        // The progress dialog is built here with the total byte
                                        // count as its maximum; each progress call then resets the
                                        // maximum and the current byte count.
                                        dialog = new MaterialDialog.Builder(activity)
                                                .title(R.string.update)
                                                .content(R.string.updating)
                                                .progress(false, totalBytes, false)
                                                .cancelable(false)
                                                .show();
                                    }

                                    @Override
                                    protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                                        dialog.setMaxProgress(totalBytes);
                                        dialog.setProgress(soFarBytes);
                                    }

                                    @Override
                                    protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                                    }

                                    @Override
                                    protected void completed(BaseDownloadTask task) {
                                        File apk = new File(task.getPath());
                                        // The downloaded file is installed only if isSameSigner
                                        // accepts it. Otherwise the file is deleted, so a rejected
                                        // APK is not left in Downloads, and the error toast is
                                        // shown.
                                        if (isSameSigner(apk)) {
                                            dialog.dismiss();
                                            MobileUtils.installApk(activity, apk, UPDATERESULT);
                                        } else {
                                            apk.delete();
                                            ToastUtil.showShort(R.string.update_error);
                                            if (dialog != null) {
                                                dialog.dismiss();
                                            }
                                        }
                                    }

                                    @Override
                                    protected void error(BaseDownloadTask task, Throwable e) {
                                        ToastUtil.showShort(R.string.update_error);
                                        dialog.dismiss();
                                    }

                                    // warn is handled the same way as error: a toast is shown and
                                    // the progress dialog is closed.
                                    @Override
                                    protected void warn(BaseDownloadTask task) {
                                        ToastUtil.showShort(R.string.update_error);
                                        dialog.dismiss();
                                    }
                                }).start();
                    } else {
                        ToastUtil.showShort("读取内存卡失败");
                    }
                } else {
                    ToastUtil.showShort("读取内存卡失败");
                }
            }
        });
    }

    /**
     * Returns true only when the archive parses, carries at least one signature, declares this
     * app's package name, and has a signature array equal to the installed package's array element
     * by element in the same order. Any missing piece, or a NameNotFoundException from the lookup,
     * yields false.
     */
    private boolean isSameSigner(File apk) {
        try {
            PackageManager pm = getPackageManager();
            PackageInfo archive = pm.getPackageArchiveInfo(apk.getPath(), PackageManager.GET_SIGNATURES);
            if (archive == null || archive.signatures == null || archive.signatures.length == 0
                    || !getPackageName().equals(archive.packageName)) {
                return false;
            }
            PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            return installed.signatures != null && Arrays.equals(archive.signatures, installed.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Receives the push SDK result for the alias request. Code 0 records success in shared
     * preferences under the key alias, and 6002 posts the same alias to mHandler again after 60000
     * ms (1000 * 60). Any other code is only logged.
     */
    private final TagAliasCallback mAliasCallback = new TagAliasCallback() {

        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            String logs;
            switch (code) {
                case 0:
                    logs = "Set tag and alias success";
                    Log.i(TAG, logs);
                    // 往 SharePreference 里写一个成功设置的状态。
                    SPUtils.getInstance().put("alias", true);
                    break;
                case 6002: //这个错误码表示设置超时，应该过段时间再试。
                    logs = "Failed to set alias and tags due to timeout. Try again after 60s.";
                    Log.i(TAG, logs);
                    mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_SET_ALIAS, alias), 1000 * 60);
                    break;
                default:
                    logs = "Failed with errorCode = " + code;
                    Log.e(TAG, logs);

            }
            Log.d(TAG, "gotResult: " + logs);

        }
    };

    /**
     * Uses the looper of the thread that constructs the activity, normally the main thread.
     * MSG_SET_ALIAS passes msg.obj as the alias to the push SDK, with null tags and mAliasCallback
     * as the result listener; any other message is only logged.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_SET_ALIAS:
                    Log.d(TAG, "Set alias in handler.");
                    //完成设置别名的功能。
                    JPushInterface.setAliasAndTags(getApplicationContext(), (String) msg.obj, null, mAliasCallback);
                    break;
                default:
                    Log.i(TAG, "Unhandled msg - " + msg.what);
            }
        }
    };
}
