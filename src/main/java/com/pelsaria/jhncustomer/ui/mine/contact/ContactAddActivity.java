/*
 * Form for creating or editing one contact, opened for a result through start. initView picks the
 * mode from the passed Contact: id -100 means a new contact, and any other id fills the form for
 * editing. Saving checks the name and mobile, builds the same four-field map in both modes and
 * sends it. Only a successful response finishes the screen with RESULT_OK. An edit returns the
 * updated Contact with its list position, while an add returns no data.
 */
package com.pelsaria.jhncustomer.ui.mine.contact;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelsaria.jhncustomer.R;
import com.pelsaria.jhncustomer.base.BaseTitleActivity;
import com.pelsaria.jhncustomer.entity.Contact;
import com.pelsaria.jhncustomer.http.BaseObserver;
import com.pelsaria.jhncustomer.http.RetrofitFactory;
import com.pelsaria.jhncustomer.utils.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

/*
添加联系人
 */
public class ContactAddActivity extends BaseTitleActivity {

    @BindView(R.id.editName)
    EditText editName;
    @BindView(R.id.editMobile)
    EditText editMobile;
    @BindView(R.id.editCardId)
    EditText editCardId;
    @BindView(R.id.radioYes)
    RadioButton radioYes;
    @BindView(R.id.radioNo)
    RadioButton radioNo;
    @BindView(R.id.radioGroup)
    RadioGroup radioGroup;
    @BindView(R.id.tvSave)
    TextView tvSave;
    @BindView(R.id.tvBaseTitle)
    TextView tvBaseTitle;
    /**
     * Rebuilt on every save attempt, so values from a rejected attempt never reach the next
     * request.
     */
    private Map<String, String> map;
    private Contact contact;
    /**
     * Set once in initView from the contact id; onViewClicked reads it to choose between the edit
     * and add requests.
     */
    private boolean isEdit = false;
    /**
     * Index of the contact in the caller's list. It is passed back unchanged so the caller knows
     * which row to update.
     */
    private int position = 0;

    /**
     * The contact travels as a Parcelable extra, and requestCode comes back to the caller's
     * onActivityResult.
     */
    public static void start(Activity activity, Contact contact, int position, int requestCode) {
        Intent intent = new Intent(activity, ContactAddActivity.class);
        intent.putExtra("contact", contact);
        intent.putExtra("position", position);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_contact_add;
    }

    @Override
    protected int setTitle() {
        return R.string.contact_add;
    }

    @Override
    protected int getStatusBarColor() {
        return Color.TRANSPARENT;
    }

    @Override
    protected void initView() {
        contact = getIntent().getParcelableExtra("contact");
        position = getIntent().getIntExtra("position", 0);
        // Example: a Contact built with id -100 opens in add mode with No preselected, while a
        // contact with id 42 has its name, mobile and card id filled in.
        if (contact.getId() != -100) {
            isEdit = true;
            editName.setText(contact.getName());
            editMobile.setText(contact.getMobile());
            editCardId.setText(contact.getCardID());
            // An is_urgent of 1 checks Yes and 0 checks No. Any other value leaves both unchecked,
            // and saving then sends 0, because only radioYes is read.
            radioYes.setChecked((contact.getIs_urgent() == 1) ? true : false);
            radioNo.setChecked((contact.getIs_urgent() == 0) ? true : false);
        } else {
            tvBaseTitle.setText(R.string.contact_add);
            radioNo.setChecked(true);
            isEdit = false;
        }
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

    @OnClick(R.id.tvSave)
    public void onViewClicked() {
        if (isEdit) {
            contactEdit();
        } else {
            contactAdd();
        }
    }

    private void contactAdd() {
        map = new HashMap<>();
        // Name and mobile are required: an empty field shows its hint as a toast and nothing is
        // sent. The card id may be empty and is then sent as an empty string.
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
        map.put("cardID", editCardId.getText().toString());
        // The urgent flag is sent as the string 1 or 0 in the form map.
        map.put("is_urgent", radioYes.isChecked() ? "1" : "0");
        //添加联系人
        RetrofitFactory.getUserApi()
                .contactAdd(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver(activity) {
                    @Override
                    protected void onSuccess() {
                        // No data is returned; ContactActivity reloads its whole list from page 1
                        // on this result.
                        setResult(RESULT_OK);
                        finish();
                    }
                });
    }

    private void contactEdit() {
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
        map.put("cardID", editCardId.getText().toString());
        map.put("is_urgent", radioYes.isChecked() ? "1" : "0");
        //编辑联系人
        RetrofitFactory.getUserApi()
                .contactEdit(contact.getId(), map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver(activity) {
                    @Override
                    protected void onSuccess() {
                        Intent intent = new Intent();
                        // The passed Contact, addressed on the server by the id received in
                        // initView, is updated with the form values as they stand when the
                        // response arrives. It is then returned with position so ContactActivity
                        // can copy these fields into its row.
                        contact.setName(editName.getText().toString());
                        contact.setMobile(editMobile.getText().toString());
                        contact.setCardID(editCardId.getText().toString());
                        contact.setIs_urgent(radioYes.isChecked() ? 1 : 0);
                        intent.putExtra("contact", contact);
                        intent.putExtra("position", position);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                });
    }
}
