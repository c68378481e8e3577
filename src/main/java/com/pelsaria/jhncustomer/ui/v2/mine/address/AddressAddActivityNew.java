/*
 * Form for adding a new address or for editing or deleting an existing one; the id of the passed
 * AddressNew decides which. initView fills the fields and the edit flag from the intent. The
 * region and street pickers send their choices back through onActivityResult into shared fields
 * for codes, names and coordinates. Saving checks the inputs in order, builds the request map and
 * calls the add or edit endpoint, and delete asks for confirmation first. Each success finishes
 * with RESULT_OK; edit and delete results echo back the position, and an edit also returns the
 * updated address so the list screen can change its row.
 */
package com.pelsaria.jhncustomer.ui.v2.mine.address;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.pelsaria.jhncustomer.R;
import com.pelsaria.jhncustomer.base.BaseTitleActivity;
import com.pelsaria.jhncustomer.entity.AddressNew;
import com.pelsaria.jhncustomer.http.BaseObserver;
import com.pelsaria.jhncustomer.http.RetrofitFactory;
import com.pelsaria.jhncustomer.ui.mine.AddressDetailActivity;
import com.pelsaria.jhncustomer.ui.mine.ProvinceActivity;
import com.pelsaria.jhncustomer.utils.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class AddressAddActivityNew extends BaseTitleActivity {

    private static final String TAG = "AddressAddActivityNew";

    /**
     * Request codes for the region picker and the street/location picker, told apart in
     * onActivityResult.
     */
    private static final int PROVINCE_RESULT = 153;
    private static final int ADDRESS_RESULT = 23;

    @BindView(R.id.cbProductAddress)
    CheckBox cbProductAddress;  //产品地址
    @BindView(R.id.cbGoodAddress)
    CheckBox cbGoodAddress;
    @BindView(R.id.tvSave)
    TextView tvSave;
    @BindView(R.id.tvBaseMenu)
    TextView tvBaseMenu;
    @BindView(R.id.tvBaseTitle)
    TextView tvBaseTitle;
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

    /**
     * Row index from the list screen; returned unchanged in edit and delete results so the caller
     * can find the row.
     */
    private int position = 0;
    /**
     * Codes and names come either from the passed address or from the region picker. Only the
     * codes go into the request, and the names are copied back into the edited address.
     */
    private String provinceID;
    private String provinceName;
    private String cityID;
    private String cityName;
    private String areaID;
    private String areaName;
    /**
     * Coordinates are kept as strings, taken from the passed address or the location picker, and
     * sent as they are.
     */
    private String lon;
    private String lat;
    /**
     * True only when the passed address has an id other than -100; it selects the endpoint on save
     * and the screen title.
     */
    private boolean isEdit = false;
    /**
     * A fresh map is built on each save attempt, so entries from an earlier, aborted attempt never
     * carry over.
     */
    private Map<String, String> map;
    /**
     * In edit mode this object is updated on success and sent back to the list screen.
     */
    private AddressNew address;

    /**
     * Pass an AddressNew with id -100 to add; any other id opens that address for editing.
     */
    public static void start(Activity activity, AddressNew address, int position, int requestCode) {
        Intent intent = new Intent(activity, AddressAddActivityNew.class);
        intent.putExtra("address", address);
        intent.putExtra("position", position);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void initView() {
        // The caller must supply the address extra; without it getParcelableExtra returns null and
        // getId fails.
        address = getIntent().getParcelableExtra("address");
        position = getIntent().getIntExtra("position", 0);

        if (address.getId() != -100) {
            provinceID = address.getProvince_code();
            provinceName = address.getProvince_name();
            cityID = address.getCity_code();
            cityName = address.getCity_name();
            areaID = address.getArea_code();
            areaName = address.getArea_name();
            editName.setText(address.getName());
            editMobile.setText(address.getMobile());
            tvProvince.setText(address.getProvince_name() + " " + address.getCity_name() + " " + address.getArea_name());
            lon = address.getAddress_longitude();
            lat = address.getAddress_latitude();
            tvDetail.setText(address.getAddress());
            editDoor.setText(address.getHouse_number());
            // The default flags are stored as ints, where 1 means default.
            cbProductAddress.setChecked(address.getIs_server_default() == 1);
            cbGoodAddress.setChecked(address.getIs_good_default() == 1);
            isEdit = true;
            // The delete menu is made visible here, and only in edit mode.
            tvBaseMenu.setVisibility(View.VISIBLE);
            tvBaseMenu.setText(R.string.delete);
            Log.d(TAG, "initView: 2222222222");
        } else {
            tvBaseTitle.setText(R.string.address_add);
            isEdit = false;
            Log.d(TAG, "initView: 1111111111");
        }
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected int setTitle() {
        return R.string.address_edit;
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_address_add_new;
    }

    @Override
    protected void bindView() {
        ButterKnife.bind(this);
    }

    @Override
    protected int getStatusBarColor() {
        return 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This title is right only if initView has already set isEdit during super.onCreate;
        // otherwise isEdit stays false and the add title is shown.
        if (isEdit) {
            tvBaseTitle.setText(R.string.address_edit);
        } else {
            tvBaseTitle.setText(R.string.address_add);
        }
    }

    @OnClick({R.id.tvSave, R.id.tvProvince, R.id.tvDetail, R.id.tvBaseMenu})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvProvince:
                ProvinceActivity.start(activity, PROVINCE_RESULT);
                break;
            case R.id.tvDetail:
                AddressDetailActivity.start(activity, ADDRESS_RESULT);
                break;
            case R.id.tvSave:
                if (isEdit) {
                    addressEdit();
                } else {
                    addressAdd();
                }
                break;
            case R.id.tvBaseMenu:
                // Deletion needs confirmation: only the positive button calls addressDelete.
                new MaterialDialog.Builder(activity)
                        .content(R.string.address_delete)
                        .positiveText(R.string.sure)
                        .onPositive((dialog, which) -> addressDelete())
                        .negativeText(R.string.cancel)
                        .show();
                break;
        }
    }

    /**
     * Runs the same checks as the save methods and fills map, but sends no request and adds no
     * default flags.
     */
    private void check() {
        map = new HashMap<>();
        if (TextUtils.isEmpty(editName.getText().toString())) {
            ToastUtil.showShort(R.string.name_hint);
            return;
        }
        map.put("name", editName.getText().toString());
        if (TextUtils.isEmpty(editMobile.getText().toString())) {
            ToastUtil.showShort(R.string.mobile_hint);
            return;
        }
        map.put("mobile", editMobile.getText().toString());

        if (TextUtils.isEmpty(tvProvince.getText().toString())) {
            ToastUtil.showShort(R.string.province_hint);
            return;
        }
        map.put("province_code", provinceID);
        map.put("city_code", cityID);
        map.put("area_code", areaID);

        if (TextUtils.isEmpty(tvDetail.getText().toString())) {
            ToastUtil.showShort(R.string.detail_address_hint);
            return;
        }
        map.put("address", tvDetail.getText().toString());
        map.put("address_longitude", lon);
        map.put("address_latitude", lat);

        if (TextUtils.isEmpty(editDoor.getText().toString())) {
            ToastUtil.showShort(R.string.door_hint);
            return;
        }
        map.put("house_number", editDoor.getText().toString());

    }

    /**
     * Checks name, mobile, region, street and door number in that order; the first empty one shows
     * its hint toast and returns before any request. The region check reads only the label, so the
     * codes in the map come from the last region pick.
     */
    private void addressAdd() {
        map = new HashMap<>();
        if (TextUtils.isEmpty(editName.getText().toString())) {
            ToastUtil.showShort(R.string.name_hint);
            return;
        }
        map.put("name", editName.getText().toString());
        if (TextUtils.isEmpty(editMobile.getText().toString())) {
            ToastUtil.showShort(R.string.mobile_hint);
            return;
        }
        map.put("mobile", editMobile.getText().toString());

        if (TextUtils.isEmpty(tvProvince.getText().toString())) {
            ToastUtil.showShort(R.string.province_hint);
            return;
        }
        map.put("province_code", provinceID);
        map.put("city_code", cityID);
        map.put("area_code", areaID);

        if (TextUtils.isEmpty(tvDetail.getText().toString())) {
            ToastUtil.showShort(R.string.detail_address_hint);
            return;
        }
        map.put("address", tvDetail.getText().toString());
        map.put("address_longitude", lon);
        map.put("address_latitude", lat);

        if (TextUtils.isEmpty(editDoor.getText().toString())) {
            ToastUtil.showShort(R.string.door_hint);
            return;
        }
        map.put("house_number", editDoor.getText().toString());
        // Here the default flags go inside the map as strings, for example "1" and "0" when only
        // the service checkbox is ticked.
        map.put("is_server_default", cbProductAddress.isChecked() ? "1" : "0");
        map.put("is_good_default", cbGoodAddress.isChecked() ? "1" : "0");

        RetrofitFactory.getUserApiNew().addressAdd(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver(activity) {
                    @Override
                    protected void onSuccess() {
                        // No extras are sent, so the list screen reloads rather than inserting a
                        // row.
                        setResult(RESULT_OK);
                        finish();
                    }
                });
    }

    /**
     * Same check sequence as addressAdd; any empty field stops the save before the request.
     */
    private void addressEdit() {
        map = new HashMap<>();
        if (TextUtils.isEmpty(editName.getText().toString())) {
            ToastUtil.showShort(R.string.name_hint);
            return;
        }
        map.put("name", editName.getText().toString());
        if (TextUtils.isEmpty(editMobile.getText().toString())) {
            ToastUtil.showShort(R.string.mobile_hint);
            return;
        }
        map.put("mobile", editMobile.getText().toString());

        if (TextUtils.isEmpty(tvProvince.getText().toString())) {
            ToastUtil.showShort(R.string.province_hint);
            return;
        }
        map.put("province_code", provinceID);
        map.put("city_code", cityID);
        map.put("area_code", areaID);

        if (TextUtils.isEmpty(tvDetail.getText().toString())) {
            ToastUtil.showShort(R.string.detail_address_hint);
            return;
        }
        map.put("address", tvDetail.getText().toString());
        map.put("address_longitude", lon);
        map.put("address_latitude", lat);

        if (TextUtils.isEmpty(editDoor.getText().toString())) {
            ToastUtil.showShort(R.string.door_hint);
            return;
        }
        map.put("house_number", editDoor.getText().toString());

        // Unlike add, the edit call takes the id and both default flags as separate int arguments
        // next to the map.
        RetrofitFactory.getUserApiNew().addressEdit(address.getId(), map, cbProductAddress.isChecked() ? 1 : 0, cbGoodAddress.isChecked() ? 1 : 0)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver(activity) {
                    @Override
                    protected void onSuccess() {
                        Intent intent = new Intent();
                        // The saved values are written back into the received object so the list
                        // screen can copy them field by field into its row.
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
                        address.setIs_good_default(cbGoodAddress.isChecked() ? 1 : 0);
                        address.setIs_server_default(cbProductAddress.isChecked() ? 1 : 0);

                        intent.putExtra("address", address);
                        // The echoed position and isDelete false tell the list screen to update
                        // that row rather than remove it.
                        intent.putExtra("position", position);
                        intent.putExtra("isDelete", false);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                });
    }

    private void addressDelete() {
        // Deletes by the passed address's id; on success the result carries the position with
        // isDelete true so the list screen removes that row.
        RetrofitFactory.getUserApi().addressDelete(address.getId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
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

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker leaves the current fields unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PROVINCE_RESULT:
                    // These keys must match the extras the region picker sets; the area code is
                    // read under "areaId".
                    provinceID = data.getStringExtra("provinceID");
                    provinceName = data.getStringExtra("provinceName");
                    cityID = data.getStringExtra("cityID");
                    cityName = data.getStringExtra("cityName");
                    areaID = data.getStringExtra("areaId");
                    areaName = data.getStringExtra("areaName");
                    // The label is rebuilt from the three names, separated by spaces.
                    tvProvince.setText(provinceName + " " + cityName + " " + areaName);
                    break;
                case ADDRESS_RESULT:
                    // The location picker supplies the coordinates and the street text; the save
                    // checks test that text for emptiness.
                    lat = data.getStringExtra("lat");
                    lon = data.getStringExtra("lon");
                    tvDetail.setText(data.getStringExtra("address"));
                    break;
            }
        }
    }
}
