/*
 * Shows and edits the signed-in user's profile. On creation it fetches the user record from the
 * user API, caches it through DbUtils and fills the form. Fields are changed through dialogs, a
 * date picker, an image picker and two child activities whose results come back through
 * onActivityResult. Those results fill hidden fields (portrait, region codes, lat/lon) next to the
 * visible text. save checks the text, sends those fields in one map, fetches the user again,
 * caches it and closes the screen, so the hidden fields must be kept in step with what the views
 * show.
 */
package com.pelsaria.jhncustomer.ui.mine;

import android.app.Activity;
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
import com.pelsaria.jhncustomer.base.BaseTitleActivity;
import com.pelsaria.jhncustomer.entity.Medical;
import com.pelsaria.jhncustomer.entity.UploadImage;
import com.pelsaria.jhncustomer.entity.UserInfo;
import com.pelsaria.jhncustomer.http.BaseDataObserver;
import com.pelsaria.jhncustomer.http.RetrofitFactory;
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

/**
 * Implements OnDateSetListener so the shared date picker reports the chosen birthday straight back
 * to onDateSet.
 */
public class UserInfoActivity extends BaseTitleActivity implements DatePickerDialog.OnDateSetListener {

    @BindView(R.id.ivIcon)
    ImageView ivIcon;
    @BindView(R.id.tvUpload)
    TextView tvUpload;
    @BindView(R.id.tvName)
    EditText tvName;
    @BindView(R.id.tvSex)
    TextView tvSex;
    @BindView(R.id.tvMobile)
    EditText tvMobile;
    @BindView(R.id.tvBirthday)
    TextView tvBirthday;
    @BindView(R.id.tvRecord)
    TextView tvRecord;
    @BindView(R.id.tvMedical)
    TextView tvMedical;
    @BindView(R.id.tvPension)
    EditText tvPension;
    @BindView(R.id.tvSpace)
    EditText tvSpace;
    @BindView(R.id.tvProvince)
    TextView tvProvince;
    @BindView(R.id.tvAddress)
    TextView tvAddress;
    @BindView(R.id.tvDoor)
    EditText tvDoor;
    @BindView(R.id.tvSave)
    TextView tvSave;
    /**
     * Created on the first birthday tap and reused after that; showDateDialog initializes it again
     * on each tap so it always reopens on today's date.
     */
    private DatePickerDialog dpd;
    private static final String TAG_DATE = "TAG_DATE";

    /**
     * Request codes for ProvinceActivity and AddressDetailActivity; they must differ from each
     * other and from PictureConfig.CHOOSE_REQUEST, because all three are case labels of one switch
     * in onActivityResult.
     */
    private static final int PROVINCE_RESULT = 850;
    private static final int ADDRESS_RESULT = 935;
    /**
     * Region names, used only to build the text of tvProvince.
     */
    private String cityName,provinceName,areaName;
    /**
     * Region codes that save sends as province_code, city_code and area_code; filled from the
     * fetched user record or from the ProvinceActivity result.
     */
    private String provinceID,cityID,areaID;
    /**
     * Coordinates kept as strings and sent with the address; set from the user record or from the
     * AddressDetailActivity result.
     */
    private String lat,lon;

    /**
     * Holds the most recent image-picker result whose files are uploaded in onActivityResult.
     */
    private List<LocalMedia> selectList;
    /**
     * Avatar URL that save sends; it starts as the server's current avatar and is replaced by the
     * URL returned after an upload, so an unchanged avatar is sent again as is.
     */
    private String portrait;

    /**
     * Starts this screen without requesting a result; the screen closes itself after a successful
     * save.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, UserInfoActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_user_info;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected int setTitle() {
        return R.string.user_info_title;
    }

    @Override
    protected int getStatusBarColor() {
        return 0;
    }

    @Override
    protected void bindView() {
        ButterKnife.bind(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Loads the profile as soon as the activity is created, so the form shows the server's
        // values.
        getUserInfo();
    }

    /**
     * Fetches the user on an IO thread and handles it on the main thread, where views may be
     * touched.
     */
    private void getUserInfo() {
        RetrofitFactory.getUserApi().getUserInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseDataObserver<UserInfo>(activity) {
                    @Override
                    protected void onSuccess(UserInfo userInfo) {
                        // Marks the record as logged in before caching it locally.
                        userInfo.setIsLogin(true);
                        DbUtils.updateUserInfo(userInfo);
                        GlideLoader.setCircleImg(activity, userInfo.getAvatar(), ivIcon);
                        // Seeds portrait with the current avatar so save keeps it unless a new
                        // image is uploaded.
                        portrait = userInfo.getAvatar();

                        tvName.setText(userInfo.getName());
                        // Sex code 0 is shown as "男" and any other value as "女"; save turns these
                        // labels back into codes.
                        tvSex.setText(userInfo.getSex() == 0 ? "男" : "女");
                        tvMobile.setText(userInfo.getMobile());
                        tvBirthday.setText(userInfo.getBirthdate());
                        tvSpace.setText(userInfo.getArea());

                        // Codes and names are stored even when the region text is not set below.
                        provinceID = userInfo.getProvince_code();
                        provinceName = userInfo.getProvince_name();
                        cityID = userInfo.getCity_code();
                        cityName = userInfo.getCity_name();
                        areaID = userInfo.getArea_code();
                        areaName = userInfo.getArea_name();

                        // The region text is set only when all three names are present, joined
                        // with no separator: names A, B and C give "ABC".
                        if (!TextUtils.isEmpty(provinceName) && !TextUtils.isEmpty(cityName) && !TextUtils.isEmpty(areaName)){
                            tvProvince.setText(provinceName + cityName + areaName);
                        }

                        lon = userInfo.getAddress_longitude();
                        lat = userInfo.getAddress_latitude();
                        tvAddress.setText(userInfo.getAddress());
                        tvDoor.setText(userInfo.getHouse_number());
                    }
                });
    }

    /**
     * Dispatches the bound clicks; the avatar image and the upload label both open the picker,
     * while region and address are chosen in child activities whose results arrive in
     * onActivityResult.
     */
    @OnClick({R.id.ivIcon, R.id.tvUpload, R.id.tvSex, R.id.tvMobile, R.id.tvBirthday, R.id.tvRecord, R.id.tvMedical, R.id.tvProvince, R.id.tvAddress, R.id.tvSave})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivIcon:
                openGallery();
                break;
            case R.id.tvAddress:
                AddressDetailActivity.start(activity, ADDRESS_RESULT);
                break;
            case R.id.tvBirthday:
                showDateDialog(TAG_DATE);
                break;
            case R.id.tvMedical:
                getMedical();
                break;
            case R.id.tvProvince:
                ProvinceActivity.start(activity, PROVINCE_RESULT);
                break;
            case R.id.tvRecord:
                getEducation();
                break;
            case R.id.tvSave:
                save();
                break;
            case R.id.tvSex:
                showSexDialog();
                break;
            case R.id.tvUpload:
                openGallery();
                break;
        }
    }

    /**
     * Checks fields in a fixed order (name, sex, mobile, birthday, area, region, address, house
     * number) and stops at the first empty one with a toast, so at most one message shows per tap
     * and nothing is sent until all pass.
     */
    private void save() {
        Map<String, String> map = new HashMap<>();
        // The avatar is optional and is left out of the map when no URL is known.
        if (!TextUtils.isEmpty(portrait)){
            map.put("avatar", portrait);
        }
        if (TextUtils.isEmpty(tvName.getText().toString())){
            ToastUtil.showShort(R.string.name_hint2);
            return;
        }else {
            map.put("name", tvName.getText().toString());
        }
        if (TextUtils.isEmpty(tvSex.getText().toString())){
            ToastUtil.showShort(R.string.sex_hint);
            return;
        }else {
            // Turns the shown label back into the server code: "男" becomes "0", anything else "1".
            map.put("sex", tvSex.getText().toString().equals("男") ? "0" : "1");
        }
        if (TextUtils.isEmpty(tvMobile.getText().toString())){
            ToastUtil.showShort(R.string.mobile_hint2);
            return;
        }else {
            map.put("mobile", tvMobile.getText().toString());
        }
        if (TextUtils.isEmpty(tvBirthday.getText().toString())){
            ToastUtil.showShort(R.string.birthday_hint);
            return;
        }else {
            map.put("birthdate", tvBirthday.getText().toString());
        }
        if (TextUtils.isEmpty(tvSpace.getText().toString())){
            ToastUtil.showShort(R.string.spaces_hint);
            return;
        }else {
            map.put("area", tvSpace.getText().toString());
        }
        // Only the region text is checked; the codes sent come from the fields that are set
        // together with that text.
        if (TextUtils.isEmpty(tvProvince.getText().toString())){
            ToastUtil.showShort(R.string.province_hint);
            return;
        }else {
            map.put("province_code", provinceID);
            map.put("city_code", cityID);
            map.put("area_code", areaID);
        }
        if (TextUtils.isEmpty(tvAddress.getText().toString())){
            ToastUtil.showShort(R.string.detail_address_hint);
            return;
        }else {
            // The coordinates sent come from the lat and lon fields, not from the address text.
            map.put("address", tvAddress.getText().toString());
            map.put("address_latitude", lat);
            map.put("address_longitude", lon);
        }
        if (TextUtils.isEmpty(tvDoor.getText().toString())){
            ToastUtil.showShort(R.string.door_hint);
            return;
        }else {
            map.put("house_number", tvDoor.getText().toString());
        }
        // The progress indicator stays up until the refreshed user arrives.
        DialogUtil.showProgress(activity);
        RetrofitFactory.getUserApi().infoPerfect2(map)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .filter(voidBaseResult -> {
                    if (voidBaseResult.getCode() == 0){
                        return true;
                    }else {
                        ToastUtil.showShort(voidBaseResult.getMessage());
                        return false;
                    }
                })
                .flatMap(voidBaseResult -> RetrofitFactory.getUserApi().getUserInfo())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseDataObserver<UserInfo>(activity) {
                    @Override
                    protected void onSuccess(UserInfo userInfo) {
                        DialogUtil.stopProgress(activity);
                        userInfo.setIsLogin(true);
                        DbUtils.updateUserInfo(userInfo);
                        // Closes the screen only after the refreshed record has been cached.
                        activity.finish();
                    }
                });
    }

    /**
     * Opens the image picker for one image, with camera and compression on; the result comes back
     * to onActivityResult under PictureConfig.CHOOSE_REQUEST.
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
     * Sends the file as a multipart part named "image"; on success the returned URL becomes
     * portrait and the avatar view, and the picker's image cache is cleared.
     */
    private void uploadImage(File file) {
        RequestBody requestFile =
                RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part body =
                MultipartBody.Part.createFormData("image", file.getName(), requestFile);

        RetrofitFactory.getUserApi().uploadImage(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseDataObserver<UploadImage>(activity) {
                    @Override
                    protected void onSuccess(UploadImage uploadImage) {
                        portrait = uploadImage.getUrl();
                        GlideLoader.setCircleImg(activity, uploadImage.getUrl(), ivIcon);
                        PictureFileUtils.deleteCacheDirFile(activity, PictureMimeType.ofImage());
                    }
                });
    }

    /**
     * Loads the education options from the server on each tap and shows them as a single-choice
     * list; the chosen text goes into tvRecord.
     */
    private void getEducation() {
        RetrofitFactory.getUserApi().getEducation()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseDataObserver<List<String>>(activity) {
                    @Override
                    protected void onSuccess(List<String> educations) {
                        new MaterialDialog.Builder(activity)
                                .title("选择学历")
                                .items(educations)
                                .itemsCallback((dialog, view, which, text) -> tvRecord.setText(text.toString()))
                                .show();
                    }
                });
    }

    /**
     * Caches the medical list through DbUtils, then shows its names as a multi-choice dialog.
     */
    private void getMedical() {
        RetrofitFactory.getUserApi().getMedical()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseDataObserver<List<Medical>>(activity) {
                    @Override
                    protected void onSuccess(List<Medical> medicals) {
                        DbUtils.saveMedical(medicals);

                        // The names array is indexed like medicals, so a selected index maps
                        // straight to its name.
                        String[] listItem = new String[medicals.size()];
                        for (int j = 0; j < listItem.length; j++) {
                            listItem[j] = medicals.get(j).getName();
                        }
                        new MaterialDialog.Builder(activity)
                                .items(listItem)
                                .itemsCallbackMultiChoice(
                                        null,
                                        (dialog, which, text) -> true)
                                .positiveText(R.string.sure)
                                .onPositive((dialog, action) -> {
                                    // Joins the selected names with "、", then drops the trailing
                                    // separator: selecting items 0 and 2 named A and C builds
                                    // "A、C、" and shows "A、C".
                                    StringBuilder string = new StringBuilder();
                                    for (int i = 0; i < dialog.getSelectedIndices().length; i++) {
                                        string.append(listItem[dialog.getSelectedIndices()[i]]).append("、");
                                    }
                                    // With nothing selected the builder is empty, and trimming its
                                    // last character would throw, so the text is cleared instead.
                                    if (dialog.getSelectedIndices().length == 0){
                                        tvMedical.setText("");
                                    }else {
                                        tvMedical.setText(string.toString().substring(0, string.length() - 1));
                                    }
                                })
                                .show();
                    }
                });
    }

    /**
     * Index 0 of R.array.sex sets "男" and index 1 sets "女"; any other index leaves the text
     * unchanged.
     */
    private void showSexDialog() {
        new MaterialDialog.Builder(activity)
                .items(R.array.sex)
                .itemsCallback((dialog, view, which, text) -> {
                    switch (which) {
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
     * Opens the shared date picker on today's date, with today as the latest day that can be
     * chosen, so a birthday cannot be in the future.
     */
    private void showDateDialog(String tag) {
        Calendar calendar = Calendar.getInstance();
        if (dpd == null) {
            dpd = DatePickerDialog.newInstance(this,
                    calendar.get(Calendar.YEAR),
                    calendar.get(Calendar.MONTH),
                    calendar.get(Calendar.DAY_OF_MONTH));
        } else {
            dpd.initialize(UserInfoActivity.this,
                    calendar.get(Calendar.YEAR),
                    calendar.get(Calendar.MONTH),
                    calendar.get(Calendar.DAY_OF_MONTH));
        }
        dpd.setMaxDate(Calendar.getInstance());
        dpd.show(activity.getFragmentManager(), tag);
    }

    @Override
    public void onDateSet(DatePickerDialog datePickerDialog, int year, int monthOfYear, int dayOfMonth) {
        // Builds a year-month-day string from the picker's zero-based month: monthOfYear 8 gives
        // "09" and 9 gives "10", and dayOfMonth 5 gives "05", so year Y, 8, 5 becomes "Y-09-05".
        final String date = year +
                "-" +
                (monthOfYear < 9 ? "0" + (monthOfYear + 1) : "" + String.valueOf(monthOfYear + 1)) +
                "-" +
                (dayOfMonth < 10 ? "0" + dayOfMonth : String.valueOf(dayOfMonth));

        tvBirthday.setText(date);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are handled; a cancelled child screen leaves the form as it was.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    // 图片选择结果回调
                    selectList = PictureSelector.obtainMultipleResult(data);
                    // Uploads the compressed copy of each selected file, since the picker was
                    // opened with compression on; with maxSelectNum(1) this is at most one upload.
                    for (int i = 0; i < selectList.size(); i++) {
                        uploadImage(new File(selectList.get(i).getCompressPath()));
                    }
                    break;
                case PROVINCE_RESULT:
                    // Reads the region chosen in ProvinceActivity; the area code arrives under the
                    // key "areaId", while the other two codes use "provinceID" and "cityID".
                    provinceID = data.getStringExtra("provinceID");
                    provinceName = data.getStringExtra("provinceName");
                    cityID = data.getStringExtra("cityID");
                    cityName = data.getStringExtra("cityName");
                    areaID = data.getStringExtra("areaId");
                    areaName = data.getStringExtra("areaName");
                    tvProvince.setText(provinceName+cityName+areaName);
                    break;
                case ADDRESS_RESULT:
                    // Coordinates and address text from AddressDetailActivity; save sends these
                    // fields together with the text.
                    lat = data.getStringExtra("lat");
                    lon = data.getStringExtra("lon");
                    tvAddress.setText(data.getStringExtra("address"));
                    break;
            }
        }
    }
}
