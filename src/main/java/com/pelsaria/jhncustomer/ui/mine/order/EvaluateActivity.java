/*
 * Lets the user rate an order, write text and attach photos, then posts the evaluation. initView
 * builds a three-column grid over a list holding an add tile plus picked photos; gallery picks
 * arrive in onActivityResult and are stored twice, as grid items and as files, in step. Submitting
 * with files uploads them first and hands the returned URLs to evaluate; without files evaluate
 * runs directly. evaluate sends order id, rating, text and URLs, and on success returns the row
 * position to the caller and closes.
 */
package com.pelsaria.jhncustomer.ui.mine.order;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.pelsaria.jhncustomer.R;
import com.pelsaria.jhncustomer.adapter.PhotoAddAdapter;
import com.pelsaria.jhncustomer.base.BaseTitleActivity;
import com.pelsaria.jhncustomer.entity.PhotoAddMultipleItem;
import com.pelsaria.jhncustomer.entity.UploadImgs;
import com.pelsaria.jhncustomer.http.BaseDataObserver;
import com.pelsaria.jhncustomer.http.BaseObserver;
import com.pelsaria.jhncustomer.http.RetrofitFactory;
import com.pelsaria.jhncustomer.utils.GlideEngine;
import com.pelsaria.jhncustomer.utils.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * @describe   订单评价
 */
public class EvaluateActivity extends BaseTitleActivity {

    @BindView(R.id.radioEvaluate01)
    RadioButton radioEvaluate01;
    @BindView(R.id.editContent)
    EditText editContent;
    @BindView(R.id.tvPhoto)
    TextView tvPhoto;
    @BindView(R.id.tvSure)
    TextView tvSure;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.radioGroup)
    RadioGroup radioGroup;

    /**
     * Order being rated; -1 when the extra is missing.
     */
    private int id;
    /**
     * Grid capacity, counting the add tile while it is present.
     */
    private static final int IMAGE_COUNT = 6;
    /**
     * Grid items; photo entries share their index with fileList, which is why a delete removes the
     * same index from both.
     */
    private List<PhotoAddMultipleItem> list;
    private List<File> fileList;
    private PhotoAddAdapter adapter;
    /**
     * The single add tile, removed when the grid is full and added back after deletes.
     */
    private PhotoAddMultipleItem photoAddMultipleItem;
    private List<LocalMedia> selectList;
    /**
     * Rating sent to the server: 1-based index of the checked radio button, 1 until the user
     * changes it.
     */
    private int type = 1;
    /**
     * URLs returned by the upload; null means none to send.
     */
    private String[] images;
    /**
     * Row position from the caller, echoed back in the result.
     */
    private int position;

    /**
     * Started this way no result is expected and position falls back to 0.
     */
    public static void start(Context context, int id) {
        Intent intent = new Intent(context,EvaluateActivity.class);
        intent.putExtra("id",id);
        context.startActivity(intent);
    }

    public static void start(Activity activity, int id, int position, int requestCode) {
        Intent intent = new Intent(activity,EvaluateActivity.class);
        intent.putExtra("id",id);
        intent.putExtra("position",position);
        activity.startActivityForResult(intent,requestCode);
    }


    @Override
    protected void initView() {
        id = getIntent().getIntExtra("id",-1);
        position = getIntent().getIntExtra("position",0);
        recyclerView.setHasFixedSize(false);
        recyclerView.setNestedScrollingEnabled(false);
        list = new ArrayList<>();
        fileList = new ArrayList<>();
        // Item type 2 is the add tile; picked photos use type 1.
        photoAddMultipleItem = new PhotoAddMultipleItem(2);
        list.add(photoAddMultipleItem);
        adapter = new PhotoAddAdapter(list);
        recyclerView.setLayoutManager(new GridLayoutManager(activity,3));
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initEvent() {

        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            switch (view.getId()) {
                case R.id.imgPhotoAdd:
                    // The remaining room counts the add tile; for example two photos plus the tile
                    // make size 3, so up to 3 more can be picked.
                    PictureSelector.create(activity)
                            .openGallery(PictureMimeType.ofImage())
                            .loadImageEngine(GlideEngine.createGlideEngine())
                            .isCamera(true)
                            .maxSelectNum(IMAGE_COUNT - list.size())
                            .previewImage(true)
                            .compress(true)
                            .forResult(PictureConfig.CHOOSE_REQUEST);
                    break;
                case R.id.imgPhotoDel:
                    // Same index in both lists keeps the grid and the upload files matched.
                    list.remove(position);
                    fileList.remove(position);
                    if (list.size() < 5 && !list.contains(photoAddMultipleItem)) {
                        list.add(photoAddMultipleItem);
                    }
                    adapter.notifyDataSetChanged();
                    break;
            }
        });

        radioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            RadioButton radioButton = group.findViewById(checkedId);
            // Button order in the group sets the rating, e.g. the third button gives 3.
            type = group.indexOfChild(radioButton) + 1;
        });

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
    protected int setTitle() {
        return R.string.evaluate;
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_evaluate;
    }

    @Override
    protected int getStatusBarColor() {
        return 0;
    }

    @OnClick({R.id.tvPhoto, R.id.tvSure})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvPhoto:
                ToastUtil.showShort(R.string.photo_upload);
                break;
            case R.id.tvSure:
                // Files present means upload first; evaluate then runs from the upload callback.
                if (fileList.size() > 0) {
                    evaluateWithImg();
                } else {
                    // No photos now: URLs of an earlier upload are not sent again.
                    images = null;
                    evaluate();
                }
                break;
        }
    }

    private void evaluateWithImg(){
        if (TextUtils.isEmpty(editContent.getText().toString())) {
            ToastUtil.showShort(R.string.evaluate_hint);
            return;
        }
        // One multipart part per file, all under the form field images[] and named after the file.
        MultipartBody.Part[] bodyParts = new MultipartBody.Part[fileList.size()];
        for (int i=0; i<fileList.size(); i++) {
            RequestBody body = RequestBody.create(MediaType.parse("multipart/form-data"), fileList.get(i));
            bodyParts[i] = MultipartBody.Part.createFormData("images[]", fileList.get(i).getName(), body);
        }

        RetrofitFactory.getUserApi().uploadImages(bodyParts)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseDataObserver<UploadImgs>(activity) {
                    @Override
                    protected void onSuccess(UploadImgs uploadImgs) {
                        // Copies the returned URL list into the array evaluate sends.
                        images = new String[uploadImgs.getUrl().size()];
                        for (int i=0; i< uploadImgs.getUrl().size(); i++) {
                            images[i] = uploadImgs.getUrl().get(i);
                        }
                        //清空图片缓存
                        PictureFileUtils.deleteCacheDirFile(activity,PictureMimeType.ofImage());
                        // Runs only after a successful upload, so a failed upload posts no
                        // evaluation.
                        evaluate();
                    }
                });

    }
    private void evaluate() {
        // Text is required whichever path called in.
        if (TextUtils.isEmpty(editContent.getText().toString())) {
            ToastUtil.showShort(R.string.evaluate_hint);
            return;
        }
        // A one-slot array keeps the images argument non-null when no upload took place.
        if (images == null) {
            images = new String[1];
        }
        RetrofitFactory.getOrderApi().orderEvaluate(id,type,editContent.getText().toString(),images)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver(activity) {
                    @Override
                    protected void onSuccess() {
                        ToastUtil.showShort("评价成功");
                        Intent intent = new Intent();
                        // Lets the caller know which list row was rated.
                        intent.putExtra("position",position);
                        setResult(RESULT_OK,intent);
                        finish();
                    }
                });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
        // Only gallery results are handled; each pick's compressed path feeds both the grid item
        // and the upload file.
        if (resultCode == RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST) {
            selectList = PictureSelector.obtainMultipleResult(data);
            for (int i = 0; i < selectList.size(); i++) {
                list.add(new PhotoAddMultipleItem(1, selectList.get(i).getCompressPath()));
                fileList.add(new File(selectList.get(i).getCompressPath()));
            }
            // Orders the grid by the item type's own ordering.
            Collections.sort(list);
            // A full grid drops the add tile so no more can be picked.
            if (list.size() >= IMAGE_COUNT) {
                list.remove(photoAddMultipleItem);
            }
            adapter.notifyDataSetChanged();
        }
    }
}
