/*
 * Shows the user's messages in a paged RecyclerView with pull-to-refresh, load-more and an empty
 * placeholder, and opens a message's detail screen when it is tapped. initView builds the list,
 * adapter and empty view, and the listeners set in initEvent use them, so initView must run before
 * initEvent. onCreate, the swipe, a tap on the empty view and load-more all call getMessageList.
 * Through that method they share the page counter and the list that backs the adapter, and the
 * adapter and views are updated only on the main thread.
 */
package com.pelsaria.jhncustomer.ui.mine.message;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelsaria.jhncustomer.R;
import com.pelsaria.jhncustomer.adapter.MessageCenterAdapter;
import com.pelsaria.jhncustomer.base.BaseTitleActivity;
import com.pelsaria.jhncustomer.config.Config;
import com.pelsaria.jhncustomer.entity.BaseList;
import com.pelsaria.jhncustomer.entity.MessageCenter;
import com.pelsaria.jhncustomer.http.BaseDataObserver;
import com.pelsaria.jhncustomer.http.RetrofitFactory;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class MessageCenterActivity extends BaseTitleActivity {
    @BindView(R.id.tvBaseMenu)
    TextView tvBaseMenu;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipe)
    SwipeRefreshLayout swipe;
    private List<MessageCenter> list;
    private MessageCenterAdapter adapter;
    private View emptyView;
    /**
     * Number of the page last requested. It is never below 1, because it is only set to 1,
     * incremented, or restored to an earlier value.
     */
    private int page =1;
    public static void start(Context context) {
        context.startActivity(new Intent(context, MessageCenterActivity.class));
    }
    @Override
    protected int getLayout() {
        return R.layout.activity_message;
    }
    @Override
    protected int getStatusBarColor() {
        return 0;
    }
    @Override
    protected int setTitle() {
        return R.string.message_center;
    }
    @Override
    protected void initView() {
        list = new ArrayList<>();
        // Inflated against the recycler's parent without attaching, so it gets layout params for
        // that parent while the adapter alone decides where it appears.
        emptyView = getLayoutInflater().inflate(R.layout.layout_empty_data, (ViewGroup) recyclerView.getParent(), false);
        adapter = new MessageCenterAdapter(list, activity);
        adapter.setEmptyView(emptyView);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(adapter);
    }
    @Override
    protected void initEvent() {
        swipe.setOnRefreshListener(() -> {
            getMessageList(true);
        });
        emptyView.setOnClickListener(view -> {
            getMessageList(true);
        });
        // Marks the message read in the local list before opening its detail, so the row shows as
        // read without a reload. The detail screen is given the message's order id.
        adapter.setOnItemClickListener((baseQuickAdapter, view, i) -> {
            list.get(i).setIs_read(1);
            baseQuickAdapter.notifyDataSetChanged();
            MessageDetailActivity.start(activity,list.get(i).getOrder_id());
        });
        // Called when the user scrolls to the end of recyclerView, and each call requests the next
        // page.
        adapter.setOnLoadMoreListener(() -> {
            getMessageList(false);
        },recyclerView);
    }

    @Override
    protected void bindView() {
        ButterKnife.bind(this);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The first load is a refresh, so on success it replaces the list and turns load-more back
        // on.
        getMessageList(true);
    }
    /**
     * page moves before the request, so it always names the page being asked for. A refresh resets
     * it to 1, and load-more advances it by one; a failed request puts it back.
     */
    private void getMessageList(boolean isRefresh){
        // Saved so onError can restore the counter. For example, if a load-more from page 3 fails,
        // page goes to 4 before the call and back to 3 after it, so the next scroll asks for page
        // 4 again.
        int shownPage = page;
        if (isRefresh){
            page = 1;
        }else {
            page ++;
        }
        // The request runs on an io thread and its result is delivered on the main thread, where
        // the adapter and views may be changed.
        RetrofitFactory.getUserApi().getMessageList(page, Config.PAGER_SIZE)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseDataObserver<BaseList<MessageCenter>>(activity) {
                    @Override
                    protected void onSuccess(BaseList<MessageCenter> messageBeanBaseList) {
                        // Only a refresh can reach this branch with page equal to 1, since
                        // load-more always moves page to at least 2. An empty first page clears
                        // the list and shows the empty view.
                        if (messageBeanBaseList.getList().size()==0&&page==1){
                            swipe.setRefreshing(false);
                            list.clear();
                            adapter.setEmptyView(emptyView);
                            adapter.notifyDataSetChanged();
                        }else {
                            if (isRefresh){
                                // A refresh replaces the list instead of appending to it, and
                                // turns load-more back on in case an earlier page had ended it.
                                list.clear();
                                list.addAll(messageBeanBaseList.getList());
                                adapter.setNewData(list);
                                swipe.setRefreshing(false);
                                adapter.setEnableLoadMore(true);
                            }else
                                {
                                swipe.setEnabled(true);
                                list.addAll(messageBeanBaseList.getList());
                                // A short page ends paging. With a page size of N, fewer than N
                                // items (zero included) calls loadMoreEnd, while exactly N leaves
                                // load-more ready for the next scroll.
                                if (messageBeanBaseList.getList().size()<Config.PAGER_SIZE){
                                    adapter.loadMoreEnd();
                                }else {
                                    adapter.loadMoreComplete();
                                }
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Nothing arrived: the pages shown stay the pages loaded, and the spinner
                        // or the load-more row stops.
                        page = shownPage;
                        // Stops only the indicator that started this request: the swipe spinner
                        // for a refresh, or the load-more row's failed state otherwise, which lets
                        // the user retry.
                        if (isRefresh) {
                            swipe.setRefreshing(false);
                        } else {
                            adapter.loadMoreFail();
                        }
                    }
                });
    }
}
