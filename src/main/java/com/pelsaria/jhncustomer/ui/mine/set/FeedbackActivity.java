/*
 * Feedback form. It fetches the feedback types from the server and shows them as a three-column
 * grid of selectable items between a header and a footer. The footer holds the text field and the
 * submit button. Tapping an item makes it the only checked one. Submitting sends the checked
 * type's id with the entered text and closes the screen on success.
 */
package com.pelsaria.jhncustomer.ui.mine.set;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelsaria.jhncustomer.R;
import com.pelsaria.jhncustomer.adapter.FeedbackAdapter;
import com.pelsaria.jhncustomer.base.BaseTitleActivity;
import com.pelsaria.jhncustomer.entity.Feedback;
import com.pelsaria.jhncustomer.http.BaseDataObserver;
import com.pelsaria.jhncustomer.http.BaseObserver;
import com.pelsaria.jhncustomer.http.RetrofitFactory;
import com.pelsaria.jhncustomer.utils.SizeUtils;
import com.pelsaria.jhncustomer.utils.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class FeedbackActivity extends BaseTitleActivity {


    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipe)
    SwipeRefreshLayout swipe;
    /**
     * The adapter is built on this same list instance, so every change here is followed by a
     * notify call.
     */
    private FeedbackAdapter adapter;
    private List<Feedback> list;
    private View headerView;
    private View footerView;
    /**
     * Taken from the inflated footer rather than bound by ButterKnife, so both are set only once
     * initView has run.
     */
    EditText editContent;
    TextView tvSure;

    public static void start(Context context) {
        context.startActivity(new Intent(context, FeedbackActivity.class));
    }


    @Override
    protected int getLayout() {
        return R.layout.activity_feedback2;
    }

    @Override
    protected int getStatusBarColor() {
        return 0;
    }



    @Override
    protected int setTitle() {
        return R.string.feedback;
    }

    @Override
    protected void initView() {
        list = new ArrayList<>();
        // Pull-to-refresh is turned off; nothing on this screen reloads.
        swipe.setEnabled(false);
        // The parent is passed only for layout params, with attachToRoot false, because the
        // adapter attaches the header and footer itself.
        headerView = getLayoutInflater().inflate(R.layout.layout_feedback_header, (ViewGroup) recyclerView.getParent(), false);
        footerView = getLayoutInflater().inflate(R.layout.layout_feedback_footer, (ViewGroup) recyclerView.getParent(), false);
        editContent = footerView.findViewById(R.id.editContent);
        tvSure = footerView.findViewById(R.id.tvSure);

        recyclerView.setLayoutManager(new GridLayoutManager(activity, 3));

        // 16 dp converted to pixels for the current screen density.
        recyclerView.addItemDecoration(new SpaceItemDecoration(SizeUtils.dp2px(16)));
        adapter = new FeedbackAdapter(list);
        recyclerView.setAdapter(adapter);
    }


    @Override
    protected void initEvent() {
        tvSure.setOnClickListener(view -> feedback());
        // position is used unchanged as an index into list; the lambda's adapter parameter hides
        // the field of the same name.
        adapter.setOnItemClickListener((adapter, view, position) -> initFeedbackType(position));
    }

    @Override
    protected void bindView() {
        ButterKnife.bind(this);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The type request starts right after super.onCreate, and its result is handled on the
        // main thread.
        getFeedbackType();
    }

    private void initFeedbackType(int index) {
        // Single selection: each item is checked only if its index equals index. An index outside
        // the list, e.g. -1, leaves nothing checked, and submit then shows the type hint.
        for (int i = 0; i < list.size(); i++) {
            list.get(i).setChecked(i == index);
        }
        adapter.notifyDataSetChanged();
    }


    private void getFeedbackType() {
        RetrofitFactory.getUserApi().getFeedBackType()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseDataObserver<List<Feedback>>(activity) {
                    @Override
                    protected void onSuccess(List<Feedback> data) {
                        // On an empty response neither the header nor the footer is added, so no
                        // submit button appears.
                        if (data.size() > 0) {
                            adapter.addHeaderView(headerView);
                            list.clear();
                            // The first type is preselected, so a submit without a tap still has a
                            // type.
                            data.get(0).setChecked(true);
                            list.addAll(data);
                            adapter.addFooterView(footerView);
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    private void feedback() {
        // -100 marks that no item is checked. If several were checked, the loop keeps the last
        // one's id.
        int feedbackType = -100;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).isChecked()) {
                feedbackType = list.get(i).getId();
            }
        }
        if (feedbackType == -100) {
            ToastUtil.showShort(R.string.feedback_type_hint);
            return;
        }
        // isEmpty checks only the length, so text made only of spaces passes.
        if (TextUtils.isEmpty(editContent.getText().toString())) {
            ToastUtil.showShort(R.string.feedback_hint);
            return;
        }
        // The request sends the type id and the raw text; on success the screen shows a toast and
        // closes.
        RetrofitFactory.getUserApi().feedback(feedbackType, editContent.getText().toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver(activity) {
                    @Override
                    protected void onSuccess() {
                        ToastUtil.showShort(R.string.feedback_success_hint);
                        finish();
                    }
                });
    }

    /**
     * Adds side spacing to the outer columns of the type grid; it reads the activity's list to
     * tell data rows from the header and footer.
     */
    public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        private int space;

        public SpaceItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Treats position 0 as the header and list.size()+1 as the footer. With 6 types the
            // data sits at 1..6, so 1 and 4 get left space, 3 and 6 get right space, and 2 and 5
            // get none.
            if (parent.getChildAdapterPosition(view) > 0 && parent.getChildAdapterPosition(view) < list.size() + 1) {
                if (parent.getChildAdapterPosition(view) % 3 == 1) {
                    outRect.left = space;
                }
                if (parent.getChildAdapterPosition(view) % 3 == 0) {
                    outRect.right = space;
                }

            }
        }
    }
}
