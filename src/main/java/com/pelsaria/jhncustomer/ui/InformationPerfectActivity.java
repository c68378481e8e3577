/*
 * Collects a user's profile (name, sex, mobile, birthday, area, region, street address with
 * coordinates, door number, invite code and avatar), submits it, then refreshes the stored user
 * and opens the main screen. The click handler routes each field to its picker. Sex, education,
 * medical items and birthday use dialogs and the avatar uses a photo selector. Region and address
 * use child activities whose results come back through onActivityResult into the ID, name and
 * coordinate fields. save reads those fields and the views, chains the submit call into a
 * user-info fetch and stores the result through DbUtils. An avatar is only sent if its upload has
 * already finished and filled portrait.
 */
package com.pelsaria.jhncustomer.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.pelsaria.jhncustomer.R;
import com.pelsaria.jhncustomer.base.BaseActivity;
import com.pelsaria.jhncustomer.entity.Medical;
import com.pelsaria.jhncustomer.entity.MessageEvent;
import com.pelsaria.jhncustomer.entity.UploadImage;
import com.pelsaria.jhncustomer.entity.UserInfo;
import com.pelsaria.jhncustomer.http.BaseDataObserver;
import com.pelsaria.jhncustomer.http.RetrofitFactory;
import com.pelsaria.jhncustomer.ui.mine.AddressDetailActivity;
import com.pelsaria.jhncustomer.ui.mine.ProvinceActivity;
import com.pelsaria.jhncustomer.utils.DbUtils;
import com.pelsaria.jhncustomer.utils.DialogUtil;
import com.pelsaria.jhncustomer.utils.GlideEngine;
import com.pelsaria.jhncustomer.utils.GlideLoader;
import com.pelsaria.jhncustomer.utils.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

public class InformationPerfectActivity extends BaseActivity implements DatePickerDialog.OnDateSetListener {
    private static final String TAG = "InformationPerfectActiv";

    private static final String TAG_DATE = "TAG_DATE";
    /**
     * Kept across calls so showDateDialog can re-initialize one picker instead of building a new
     * one each time.
     */
    private DatePickerDialog dpd;

    @BindView(R.id.tvSave)
    TextView tvSave;
    @BindView(R.id.tvName)
    EditText tvName;
    @BindView(R.id.tvSex)
    TextView tvSex;
    @BindView(R.id.tvMobile)
    EditText tvMobile;
    @BindView(R.id.tvBirthday)
    TextView tvBirthday;
    @BindView(R.id.tvSpace)
    EditText tvSpace;
    @BindView(R.id.tvPension)
    EditText tvPension;
    @BindView(R.id.tvProvince)
    TextView tvProvince;
    @BindView(R.id.tvAddress)
    TextView tvAddress;
    @BindView(R.id.tvDoor)
    EditText tvDoor;
    @BindView(R.id.tvUpload)
    TextView tvUpload;
    @BindView(R.id.ivIcon)
    ImageView ivIcon;
    @BindView(R.id.tvInviteCode)
    EditText tvInviteCode;
    @BindView(R.id.tvMedical)
    TextView tvMedical;
    @BindView(R.id.tvRecord)
    TextView tvRecord;
    @BindView(R.id.tvSwitchUser)
    TextView tvSwitchUser;
    /**
     * Request codes for the region and address child activities; onActivityResult tells their
     * results apart by these values.
     */
    private static final int PROVINCE_RESULT = 950;
    private static final int ADDRESS_RESULT = 835;
    /**
     * Filled from the photo selector result; maxSelectNum(1) limits it to at most one entry.
     */
    private List<LocalMedia> selectList;
    /**
     * The region IDs and names are set only by a PROVINCE_RESULT and the IDs are sent by save; the
     * names are used only to build the tvProvince text.
     */
    private String provinceID;
    private String provinceName;
    private String cityID;
    private String cityName;
    private String areaID;
    private String areaName;
    /**
     * Set only by an ADDRESS_RESULT and sent alongside the address text.
     */
    private String lat;
    private String lon;
    /**
     * Holds the URL returned by uploadImage; save sends it as "avatar" only when it is non-empty.
     */
    private String portrait;

    public static void start(Context context) {
        Intent intent = new Intent(context, InformationPerfectActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_info_perfect;
    }

    @Override
    protected void initView() {


    }

    @Override
    protected void bindView() {
        ButterKnife.bind(this);
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected int getStatusBarColor() {
        return 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Prefills the mobile field from the stored user, so it reads DbUtils after the views are
        // bound.
        tvMobile.setText(DbUtils.getUserInfo().getMobile());
    }

    /**
     * tvMobile is listed here but has no case below, so clicking it only focuses the EditText.
     */
    @OnClick({R.id.ivIcon, R.id.tvUpload, R.id.tvSex, R.id.tvMobile, R.id.tvBirthday, R.id.tvRecord, R.id.tvMedical,
            R.id.tvProvince, R.id.tvAddress, R.id.tvSave, R.id.tvSwitchUser})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvSwitchUser:
                switchUser();
                break;
            case R.id.tvRecord:  //学历
                getEducation();
                break;
            case R.id.tvMedical:
                getMedical();
                break;
            case R.id.ivIcon:  //上传头像
                openGallery();
                break;
            case R.id.tvSex:
                showSexDialog();
                break;
            case R.id.tvBirthday:
                showDateDialog(TAG_DATE);
                break;
            case R.id.tvProvince:  //选择地址
                ProvinceActivity.start(activity, PROVINCE_RESULT);
                break;
            case R.id.tvAddress:  //详细地址
                AddressDetailActivity.start(activity, ADDRESS_RESULT);
                break;
            // The upload label and the avatar image both open the same selector.
            case R.id.tvUpload:
                openGallery();
                break;
            case R.id.tvSave:
                save();
                break;
        }
    }

    /**
     * Asks for confirmation first; only the positive button replaces the stored user with an empty
     * one, posts a MessageEvent with code 6 and closes this screen.
     */
    private void switchUser() {
        new MaterialDialog.Builder(activity)
                .content("确定要切换用户么？")
                .positiveText("确定")
                .onPositive((dialog, which) -> {
                    DbUtils.createEmptyUser();
                    EventBus.getDefault().post(new MessageEvent<>(6, ""));
                    finish();
                })
                .negativeText("取消")
                .show();
    }

    /**
     * Overridden without calling super, so the back key does not leave this screen; the user
     * leaves through save or switchUser.
     */
    @Override
    public void onBackPressed() {


    }

    /**
     * Checks name, sex and mobile in that order; the first empty one shows its hint and returns
     * before any request is made, while the other fields are added only when their views hold
     * text.
     */
    private void save() {
        Map<String, String> map = new HashMap<>();
        if (!TextUtils.isEmpty(portrait)) {
            map.put("avatar", portrait);
        }
        if (TextUtils.isEmpty(tvName.getText().toString())) {
            ToastUtil.showShort(R.string.name_hint2);
            return;
        }
        map.put("name", tvName.getText().toString());
        if (TextUtils.isEmpty(tvSex.getText().toString())) {
            ToastUtil.showShort(R.string.sex_hint);
            return;
        }
        // The text set by option 0 of the sex dialog maps to "0", and any other text maps to "1".
        map.put("sex", tvSex.getText().toString().equals("男") ? "0" : "1");
        if (TextUtils.isEmpty(tvMobile.getText().toString())) {
            ToastUtil.showShort(R.string.mobile_hint2);
            return;
        }
        map.put("mobile", tvMobile.getText().toString());
        if (!TextUtils.isEmpty(tvBirthday.getText().toString())) {
            map.put("birthdate", tvBirthday.getText().toString());
        }
        if (!TextUtils.isEmpty(tvSpace.getText().toString())) {
            map.put("area", tvSpace.getText().toString());
        }
        // The region codes are keyed on the displayed text, so they are sent only after a region
        // result has filled both the text and the IDs.
        if (!TextUtils.isEmpty(tvProvince.getText().toString())) {
            map.put("province_code", provinceID);
            map.put("city_code", cityID);
            map.put("area_code", areaID);
        }
        // The coordinates travel with the address text and come from the same ADDRESS_RESULT.
        if (!TextUtils.isEmpty(tvAddress.getText().toString())) {
            map.put("address", tvAddress.getText().toString());
            map.put("address_latitude", lat);
            map.put("address_longitude", lon);
        }
        if (!TextUtils.isEmpty(tvDoor.getText().toString())) {
            map.put("house_number", tvDoor.getText().toString());
        }
        if (!TextUtils.isEmpty(tvInviteCode.getText().toString())) {
            map.put("be_invite_code", tvInviteCode.getText().toString());
        }
        // The progress dialog is stopped in onSuccess below.
        DialogUtil.showProgress(activity);
        RetrofitFactory.getUserApi().infoPerfect2(map)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .filter(result -> {
                    if (result.getCode() == 0) {
                        return true;
                    } else {
                        ToastUtil.showShort(result.getMessage());
                        return false;
                    }
                })
                .flatMap(result -> RetrofitFactory.getUserApi().getUserInfo())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseDataObserver<UserInfo>(activity) {
                    @Override
                    protected void onSuccess(UserInfo userInfo) {
                        DialogUtil.stopProgress(activity);
                        // Marks the fetched user as logged in before storing it, then replaces
                        // this screen with MainActivity2.
                        userInfo.setIsLogin(true);
                        DbUtils.updateUserInfo(userInfo);
                        Intent intent = new Intent(activity, MainActivity2.class);
                        startActivity(intent);
                        activity.finish();
                    }
                });

    }

    /**
     * Single image from the gallery or camera, compressed; the result arrives in onActivityResult
     * under PictureConfig.CHOOSE_REQUEST.
     */
    private void openGallery() {
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofImage())
                .loadImageEngine(GlideEngine.createGlideEngine())
                .isCamera(true)
                .maxSelectNum(1)
                .previewImage(true)
                .compress(true)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    /**
     * Sends the file as a multipart part named "image" with its own file name.
     */
    private void uploadImage(File file) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part body = MultipartBody.Part.createFormData("image", file.getName(), requestBody);
        RetrofitFactory.getUserApi().uploadImage(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseDataObserver<UploadImage>(activity) {
                    @Override
                    protected void onSuccess(UploadImage uploadImage) {
                        // Stores the returned URL for save, shows it as a circular avatar and then
                        // clears the selector's image cache.
                        portrait = uploadImage.getUrl();
                        GlideLoader.setCircleImg(activity, uploadImage.getUrl(), ivIcon);
                        PictureFileUtils.deleteCacheDirFile(activity, PictureMimeType.ofImage());
                    }
                });

    }

    /**
     * Fetches the education options each time and shows them as a single-choice list; the picked
     * text goes only into tvRecord.
     */
    private void getEducation() {
        RetrofitFactory.getUserApi().getEducation()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseDataObserver<List<String>>(activity) {
                    @Override
                    protected void onSuccess(List<String> list) {
                        new MaterialDialog.Builder(activity)
                                .title("选择学历")
                                .items(list)
                                .itemsCallback((dialog, view, position, text) -> tvRecord.setText(text.toString()))
                                .show();
                    }
                });
    }

    private void getMedical() {
        RetrofitFactory.getUserApi().getMedical()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseDataObserver<List<Medical>>(activity) {
                    @Override
                    protected void onSuccess(List<Medical> list) {
                        // Stores the fetched list through DbUtils before building the dialog from
                        // the item names, in the same order.
                        DbUtils.saveMedical(list);
                        String[] names = new String[list.size()];
                        for (int i = 0; i < names.length; i++) {
                            names[i] = list.get(i).getName();
                        }
                        new MaterialDialog.Builder(activity)
                                .items(names)
                                .itemsCallbackMultiChoice(null, (dialog, which, text) -> true)
                                .positiveText(R.string.sure)
                                .onPositive((dialog, which) -> {
                                    StringBuilder sb = new StringBuilder();
                                    // Joins the chosen names with "、" after each one; for example,
                                    // choosing indices 0 and 2 of [A, B, C] builds "A、C、".
                                    for (int i = 0; i < dialog.getSelectedIndices().length; i++) {
                                        sb.append(names[dialog.getSelectedIndices()[i]]).append("、");
                                    }
                                    if (dialog.getSelectedIndices().length == 0) {
                                        tvMedical.setText("");
                                    } else {
                                        // Drops the trailing separator, so "A、C、" becomes "A、C";
                                        // with nothing chosen, the field is cleared instead.
                                        tvMedical.setText(sb.toString().substring(0, sb.length() - 1));
                                    }
                                })
                                .show();
                    }
                });
    }

    private void showSexDialog() {
        new MaterialDialog.Builder(activity)
                .items(R.array.sex)
                .itemsCallback((dialog, view, position, text) -> {
                    switch (position) {
                        case 0:
                            tvSex.setText("男");
                            break;
                        case 1:
                            tvSex.setText("女");
                            break;
                    }
                })
                .show();
    }

    /**
     * Each time, the picker opens on today's date and today is its upper limit, so no future date
     * can be chosen.
     */
    private void showDateDialog(String tag) {
        Calendar calendar = Calendar.getInstance();
        if (dpd == null) {
            dpd = DatePickerDialog.newInstance(this,
                    calendar.get(Calendar.YEAR),
                    calendar.get(Calendar.MONTH),
                    calendar.get(Calendar.DAY_OF_MONTH));
        } else {
            dpd.initialize(this,
                    calendar.get(Calendar.YEAR),
                    calendar.get(Calendar.MONTH),
                    calendar.get(Calendar.DAY_OF_MONTH));
        }
        dpd.setMaxDate(Calendar.getInstance());

        dpd.show(activity.getFragmentManager(), tag);
    }

    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        // monthOfYear is zero-based, so 1 is added and the result padded to two digits: 2 gives
        // "03" and 11 gives "12".
        String month = monthOfYear < 9 ? "0" + (monthOfYear + 1) : "" + String.valueOf(monthOfYear + 1);
        // Days below 10 get a leading zero, so 5 becomes "05".
        String day = dayOfMonth < 10 ? "0" + dayOfMonth : String.valueOf(dayOfMonth);
        String date = year + "-" + month + "-" + day;
        tvBirthday.setText(date);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, so the fields keep their earlier values.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    selectList = PictureSelector.obtainMultipleResult(data);
                    for (int i = 0; i < selectList.size(); i++) {
                        // Uses the compressed path, which exists because the selector was opened
                        // with compress(true).
                        File file = new File(selectList.get(i).getCompressPath());
                        uploadImage(file);
                    }
                    break;
                case PROVINCE_RESULT:
                    provinceID = data.getStringExtra("provinceID");
                    provinceName = data.getStringExtra("provinceName");
                    cityID = data.getStringExtra("cityID");
                    cityName = data.getStringExtra("cityName");
                    // The area ID is read from the key "areaId", unlike the other keys' "ID"
                    // casing.
                    areaID = data.getStringExtra("areaId");
                    areaName = data.getStringExtra("areaName");
                    // Shows the three names joined with no separator.
                    tvProvince.setText(provinceName + cityName + areaName);
                    break;
                case ADDRESS_RESULT:
                    lat = data.getStringExtra("lat");
                    lon = data.getStringExtra("lon");
                    tvAddress.setText(data.getStringExtra("address"));
                    break;
            }
        }
    }
}
