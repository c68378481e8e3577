/*
 * A form that creates a new delivery address or edits or deletes an existing one. The caller
 * passes an Address and its list position, and initView decides between add and edit mode from the
 * address id. The region and the detail address with its coordinates are not typed in: they come
 * back from ProvinceActivity and AddressDetailActivity through onActivityResult and are held in
 * fields until save. Save checks every field and then calls the add or edit API. Edit returns an
 * updated Address with its position, delete returns the position with isDelete set, and add
 * returns only RESULT_OK.
 */
package com.pelsaria.jhncustomer.ui.mine.address;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.pelsaria.jhncustomer.R;
import com.pelsaria.jhncustomer.base.BaseTitleActivity;
import com.pelsaria.jhncustomer.entity.Address;
import com.pelsaria.jhncustomer.http.BaseObserver;
import com.pelsaria.jhncustomer.http.RetrofitFactory;
import com.pelsaria.jhncustomer.ui.mine.AddressDetailActivity;
import com.pelsaria.jhncustomer.ui.mine.ProvinceActivity;
import com.pelsaria.jhncustomer.utils.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class AddressAddActivity extends BaseTitleActivity {

    @BindView(R.id.tvBaseTitle)
    TextView tvBaseTitle;
    @BindView(R.id.tvBaseMenu)
    TextView tvBaseMenu;
    @BindView(R.id.editName)
    EditText editName;
    @BindView(R.id.editMobile)
    EditText editMobile;
    @BindView(R.id.tvProvince)
    TextView tvProvince;
    @BindView(R.id.tvDetail)
    TextView tvDetail;
    @BindView(R.id.editDoor)
    EditText editDoor;
    @BindView(R.id.radioGroup)
    RadioGroup radioGroup;
    @BindView(R.id.radioYes)
    RadioButton radioYes;
    @BindView(R.id.radioNo)
    RadioButton radioNo;
    @BindView(R.id.tvSave)
    TextView tvSave;
    /**
     * Region codes and names plus the coordinates as strings, filled from the passed address in
     * edit mode or from the pickers' results. They are sent on save.
     */
    private String provinceID, provinceName, cityID, cityName, areaID, areaName, lon, lat;
    /**
     * Row index in the caller's list, echoed back unchanged so the caller can find the row to
     * patch or remove.
     */
    private int position = 0;
    private Address address;
    /**
     * Request codes that tell the region picker's result apart from the detail-address picker's
     * result in onActivityResult.
     */
    private static final int PROVINCE_RESULT = 153;
    private static final int ADDRESS_RESULT = 23;
    /**
     * Decides whether save calls the edit or the add API; only edit mode shows the delete menu.
     */
    private boolean isEdit = false;
    /**
     * Rebuilt from scratch on every save attempt, so no values from an earlier failed attempt
     * carry over.
     */
    private Map<String, String> map;

    public static void start(Activity activity, Address address, int position, int req) {
        Intent intent = new Intent(activity, AddressAddActivity.class);
        intent.putExtra("address", address);
        intent.putExtra("position", position);
        activity.startActivityForResult(intent, req);
    }

    @Override
    protected void initView() {
        address = getIntent().getParcelableExtra("address");
        position = getIntent().getIntExtra("position", 0);
        // an id of -100 marks a new address
        if (address.getId() != -100) {
            provinceID = address.getProvince_code();
            provinceName = address.getProvince_name();
            cityID = address.getCity_code();
            cityName = address.getCity_name();
            areaID = address.getArea_code();
            areaName = address.getArea_name();
            editName.setText(address.getName());
            editMobile.setText(address.getMobile());
            // The region label is the three names joined by single spaces, the same format
            // onActivityResult writes.
            tvProvince.setText(address.getProvince_name() + " " + address.getCity_name() + " " + address.getArea_name());
            lon = address.getAddress_longitude();
            lat = address.getAddress_latitude();
            tvDetail.setText(address.getAddress());
            editDoor.setText(address.getHouse_number());
            // An is_default value of 1 checks yes and 0 checks no; any other value leaves both
            // buttons unchecked.
            radioYes.setChecked(address.getIs_default() == 1);
            radioNo.setChecked(address.getIs_default() == 0);
            isEdit = true;
            tvBaseMenu.setVisibility(View.VISIBLE);
            tvBaseMenu.setText(R.string.delete);
        } else {
            // A new address gets the add title in place of the edit title from setTitle, and
            // defaults to not being the default.
            tvBaseTitle.setText(R.string.address_add);
            radioNo.setChecked(true);
            isEdit = false;
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_address_add;
    }

    @Override
    protected void initEvent() {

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
    protected int getStatusBarColor() {
        return 0;
    }

    @Override
    protected int setTitle() {
        return R.string.address_edit;
    }

    /**
     * One handler serves the delete menu, both pickers and save, switching on the clicked view's
     * id.
     */
    @OnClick({R.id.tvBaseMenu, R.id.tvDetail, R.id.tvProvince, R.id.tvSave})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvBaseMenu:
                // Deleting needs confirmation; only the positive button calls addressDelete, and
                // cancel just closes the dialog.
                new MaterialDialog.Builder(activity)
                        .content(R.string.address_delete)
                        .positiveText(R.string.sure)
                        .onPositive((dialog, which) -> addressDelete())
                        .negativeText(R.string.cancel)
                        .show();
                break;
            case R.id.tvProvince:
                // The picked province, city and area come back under PROVINCE_RESULT in
                // onActivityResult.
                ProvinceActivity.start(activity, PROVINCE_RESULT);
                break;
            case R.id.tvDetail:
                // The picked street text and coordinates come back under ADDRESS_RESULT in
                // onActivityResult.
                AddressDetailActivity.start(activity, ADDRESS_RESULT);
                break;
            case R.id.tvSave:
                if (isEdit) {
                    addressEdit();
                } else {
                    addressAdd();
                }
                break;
        }
    }

    /**
     * Fills map with the same checks, toasts and keys as the start of addressAdd and addressEdit,
     * stopping at the first empty field and leaving map only partly filled.
     */
    private void check() {
        map = new HashMap<>();
        if (TextUtils.isEmpty(editName.getText().toString())) {
            ToastUtil.showShort(R.string.name_hint);
            return;
        } else {
            map.put("name", editName.getText().toString());
        }
        if (TextUtils.isEmpty(editMobile.getText().toString())) {
            ToastUtil.showShort(R.string.mobile_hint);
            return;
        } else {
            map.put("mobile", editMobile.getText().toString());
        }
        if (TextUtils.isEmpty(tvProvince.getText().toString())) {
            ToastUtil.showShort(R.string.province_hint);
            return;
        } else {
            map.put("province_code", provinceID);
            map.put("city_code", cityID);
            map.put("area_code", areaID);
        }
        if (TextUtils.isEmpty(tvDetail.getText().toString())) {
            ToastUtil.showShort(R.string.detail_address_hint);
            return;
        } else {
            map.put("address", tvDetail.getText().toString());
            map.put("address_longitude", lon);
            map.put("address_latitude", lat);
        }
        if (TextUtils.isEmpty(editDoor.getText().toString())) {
            ToastUtil.showShort(R.string.door_hint);
            return;
        } else {
            map.put("house_number", editDoor.getText().toString());
        }
    }

    @SuppressLint("CheckResult")
    private void addressAdd() {
        map = new HashMap<>();
        if (TextUtils.isEmpty(editName.getText().toString())) {
            ToastUtil.showShort(R.string.name_hint);
            return;
        } else {
            map.put("name", editName.getText().toString());
        }
        if (TextUtils.isEmpty(editMobile.getText().toString())) {
            ToastUtil.showShort(R.string.mobile_hint);
            return;
        } else {
            map.put("mobile", editMobile.getText().toString());
        }
        if (TextUtils.isEmpty(tvProvince.getText().toString())) {
            ToastUtil.showShort(R.string.province_hint);
            return;
        } else {
            map.put("province_code", provinceID);
            map.put("city_code", cityID);
            map.put("area_code", areaID);
        }
        if (TextUtils.isEmpty(tvDetail.getText().toString())) {
            ToastUtil.showShort(R.string.detail_address_hint);
            return;
        } else {
            map.put("address", tvDetail.getText().toString());
            map.put("address_longitude", lon);
            map.put("address_latitude", lat);
        }
        if (TextUtils.isEmpty(editDoor.getText().toString())) {
            ToastUtil.showShort(R.string.door_hint);
            return;
        } else {
            map.put("house_number", editDoor.getText().toString());
        }
        // Add sends the default flag inside the map as the text 1 or 0, whereas edit passes it as
        // a separate int argument.
        map.put("is_default", radioYes.isChecked() ? "1" : "0");
        RetrofitFactory.getUserApi().addressAdd(map)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver(activity) {
                    @Override
                    protected void onSuccess() {
                        // No data is returned here; AddressActivity reloads its list when it sees
                        // this result.
                        setResult(Activity.RESULT_OK);
                        finish();
                    }
                });
    }

    @SuppressLint("CheckResult")
    private void addressEdit() {
        map = new HashMap<>();
        if (TextUtils.isEmpty(editName.getText().toString())) {
            ToastUtil.showShort(R.string.name_hint);
            return;
        } else {
            map.put("name", editName.getText().toString());
        }
        if (TextUtils.isEmpty(editMobile.getText().toString())) {
            ToastUtil.showShort(R.string.mobile_hint);
            return;
        } else {
            map.put("mobile", editMobile.getText().toString());
        }
        if (TextUtils.isEmpty(tvProvince.getText().toString())) {
            ToastUtil.showShort(R.string.province_hint);
            return;
        } else {
            map.put("province_code", provinceID);
            map.put("city_code", cityID);
            map.put("area_code", areaID);
        }
        if (TextUtils.isEmpty(tvDetail.getText().toString())) {
            ToastUtil.showShort(R.string.detail_address_hint);
            return;
        } else {
            map.put("address", tvDetail.getText().toString());
            map.put("address_longitude", lon);
            map.put("address_latitude", lat);
        }
        if (TextUtils.isEmpty(editDoor.getText().toString())) {
            ToastUtil.showShort(R.string.door_hint);
            return;
        } else {
            map.put("house_number", editDoor.getText().toString());
        }
        // The same checks as addressAdd run first; the request targets the passed address's id.
        RetrofitFactory.getUserApi().addressEdit(address.getId(), map, radioYes.isChecked() ? 1 : 0)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver(activity) {
                    @Override
                    protected void onSuccess() {
                        // On success the passed Address is overwritten with the form values and
                        // sent back with its position, so the caller can patch that row without
                        // another request; isDelete false selects the patch path.
                        Intent intent = new Intent();
                        address.setName(editName.getText().toString());
                        address.setMobile(editMobile.getText().toString());
                        address.setProvince_code(provinceID);
                        address.setProvince_name(provinceName);
                        address.setCity_code(cityID);
                        address.setCity_name(cityName);
                        address.setArea_code(areaID);
                        address.setArea_name(areaName);
                        address.setAddress(tvDetail.getText().toString());
                        address.setHouse_number(editDoor.getText().toString());
                        address.setAddress_longitude(lon);
                        address.setAddress_latitude(lat);
                        address.setIs_default(radioYes.isChecked() ? 1 : 0);
                        intent.putExtra("address", address);
                        intent.putExtra("position", position);
                        intent.putExtra("isDelete", false);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                });
    }


    @SuppressLint("CheckResult")
    private void addressDelete() {
        // Deletes by the passed address's id; on success the caller gets the position with
        // isDelete true and removes that row.
        RetrofitFactory.getUserApi().addressDelete(address.getId())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver(activity) {
                    @Override
                    protected void onSuccess() {
                        ToastUtil.showShort("删除成功");
                        Intent intent = new Intent();
                        intent.putExtra("position", position);
                        intent.putExtra("isDelete", true);
                        setResult(RESULT_OK, intent);
                        finish();
                    }

                });
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker leaves the form as it was.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case ADDRESS_RESULT:
                // The detail picker supplies the coordinates and the street text under the keys
                // lat, lon and address.
                lat = data.getStringExtra("lat");
                lon = data.getStringExtra("lon");
                tvDetail.setText(data.getStringExtra("address"));
                break;
            case PROVINCE_RESULT:
                // These keys must match the ones the region picker sets, including areaId with a
                // lower-case d; the label is then rebuilt from the three names.
                provinceID = data.getStringExtra("provinceID");
                provinceName = data.getStringExtra("provinceName");
                cityID = data.getStringExtra("cityID");
                cityName = data.getStringExtra("cityName");
                areaID = data.getStringExtra("areaId");
                areaName = data.getStringExtra("areaName");
                tvProvince.setText(provinceName + " " + cityName + " " + areaName);
                break;
        }
    }
}
