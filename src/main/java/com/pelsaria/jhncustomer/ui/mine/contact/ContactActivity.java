/*
 * Lists the user's contacts page by page, with pull-to-refresh and load-more, and lets the user
 * add, edit or delete them. getContactList is the single loading path: a refresh replaces the list
 * with page 1, a load-more appends the next page, and either result decides whether the add button
 * in the menu shows. Adding and editing open ContactAddActivity for a result; a Contact with id
 * -100 marks add mode there. onActivityResult then reloads from page 1 after an add, or patches
 * the edited row in place. Deletes reach the server before the row is removed.
 */
package com.pelsaria.jhncustomer.ui.mine.contact;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.pelsaria.jhncustomer.R;
import com.pelsaria.jhncustomer.adapter.ContactAdapter;
import com.pelsaria.jhncustomer.base.BaseTitleActivity;
import com.pelsaria.jhncustomer.config.Config;
import com.pelsaria.jhncustomer.entity.BaseList;
import com.pelsaria.jhncustomer.entity.Contact;
import com.pelsaria.jhncustomer.http.BaseDataObserver;
import com.pelsaria.jhncustomer.http.BaseObserver;
import com.pelsaria.jhncustomer.http.RetrofitFactory;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/*
紧急联系人
 */
public class ContactActivity extends BaseTitleActivity {
    /**
     * Request codes that tell onActivityResult whether a returning ContactAddActivity added or
     * edited a contact; they only need to differ from each other.
     */
    private static final int CONTACT_ADD = 889;
    private static final int CONTACT_EDIT = 586;
    @BindView(R.id.tvBaseMenu)
    TextView tvBaseMenu;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipe)
    SwipeRefreshLayout swipe;
    /**
     * The same list the adapter was built over. Refresh clears and refills it, load-more appends
     * to it, and edit results change its elements in place.
     */
    private List<Contact> list;
    private ContactAdapter adapter;
    private View emptyView;
    /**
     * One-based number of the page most recently requested.
     */
    private int page = 1;

    public static void start(Context context) {
        context.startActivity(new Intent(context, ContactActivity.class));
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_contact;
    }

    @Override
    protected int setTitle() {
        return R.string.general_contact;
    }

    @Override
    protected int getStatusBarColor() {
        return Color.TRANSPARENT;
    }

    @Override
    protected void initView() {
        // Turns the title-bar menu view into the add-contact button. Each load result then sets
        // whether it is visible.
        tvBaseMenu.setTextSize(20);
        tvBaseMenu.setTextColor(getResources().getColor(R.color.yellow));
        tvBaseMenu.setText(R.string.contact_add);
        list = new ArrayList<>();
        emptyView = getLayoutInflater().inflate(R.layout.layout_empty_contact, (ViewGroup) recyclerView.getParent(), false);
        adapter = new ContactAdapter(list);
        // Set up front so the empty view is in place before the first response arrives; onSuccess
        // sets it again when page 1 comes back empty.
        adapter.setEmptyView(emptyView);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initEvent() {
        swipe.setOnRefreshListener(() -> {
            getContactList(true);
        });
        // The adapter fires this when the list is scrolled to its end, and it asks for the
        // following page through getContactList(false).
        adapter.setOnLoadMoreListener(() -> {
            getContactList(false);
        }, recyclerView);
        emptyView.setOnClickListener(v -> {
            // The id -100 is what ContactAddActivity reads as add mode. Position 0 does not matter
            // here, because a CONTACT_ADD result triggers a full reload.
            Contact contact = new Contact(-100);
            ContactAddActivity.start(activity, contact, 0, CONTACT_ADD);
        });
        // position is captured in the dialog callback, so a confirmed delete acts on whatever row
        // is at that index at confirm time.
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            switch (view.getId()) {
                case R.id.tvEdit:
                    ContactAddActivity.start(activity, list.get(position), position, CONTACT_EDIT);
                    break;
                case R.id.tvDelete:
                    new MaterialDialog.Builder(activity)
                            .content(R.string.contact_delete)
                            .positiveText(R.string.sure)
                            .positiveColor(getResources().getColor(R.color.red))
                            .onPositive((dialog, which) -> {
                                contactDelete(position);
                            })
                            .negativeText(R.string.cancel)
                            .show();
                    break;
                default:
                    break;
            }
        });
    }

    @Override
    protected void bindView() {
        ButterKnife.bind(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Initial load runs as a refresh. Its callbacks use list, adapter, swipe and tvBaseMenu,
        // so these must be set before the response arrives.
        getContactList(true);
    }

    @OnClick(R.id.tvBaseMenu)
    public void onViewClicked() {
        Contact contact = new Contact(-100);
        ContactAddActivity.start(activity, contact, 0, CONTACT_ADD);
    }

    /**
     * refresh resets to page 1, otherwise the page advances before the request; a failed request
     * puts it back. The page size of 10 must match the short-page check below.
     */
    private void getContactList(boolean refresh) {
        // Example: with pages 1 to 3 shown, a load-more sets page to 4. If it fails, page goes
        // back to 3 and the next load-more asks for 4 again. A failed refresh started while page
        // was 3 also restores 3.
        int shownPage = page;
        if (refresh) {
            page = 1;
        } else {
            page++;
        }
        RetrofitFactory.getUserApi()
                .getContactList(page, Config.PAGER_SIZE)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseDataObserver<BaseList<Contact>>(activity) {
                    @Override
                    protected void onSuccess(BaseList<Contact> data) {
                        // Only an empty first page means there are no contacts. An empty later
                        // page falls through to the load-more branch, where its size of 0 ends
                        // loading.
                        if (data.getList().size() == 0 && page == 1) {
                            swipe.setRefreshing(false);
                            list.clear();
                            adapter.setEmptyView(emptyView);
                            adapter.notifyDataSetChanged();
                            tvBaseMenu.setVisibility(View.GONE);
                            return;
                        }
                        if (refresh) {
                            list.clear();
                            list.addAll(data.getList());
                            // Refresh replaces the data and switches load-more back on, in case an
                            // earlier loadMoreEnd had stopped it.
                            adapter.setNewData(list);
                            swipe.setRefreshing(false);
                            adapter.setEnableLoadMore(true);
                        }
                        else {
                            // A successful load-more turns the swipe gesture back on.
                            swipe.setEnabled(true);
                            list.addAll(data.getList());
                            // For a page size of 10, a page of 7 rows ends loading, while a page
                            // of 10 allows another request.
                            if (data.getList().size() < Config.PAGER_SIZE) {
                                adapter.loadMoreEnd();
                            } else {
                                adapter.loadMoreComplete();
                            }
                            adapter.notifyDataSetChanged();
                        }
                        // The menu add button shows only while at least one contact is listed;
                        // when the list is empty, the empty view offers the same action.
                        tvBaseMenu.setVisibility((list.size() > 0) ? View.VISIBLE : View.GONE);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Nothing arrived: the pages shown stay the pages loaded, and the spinner
                        // or the load-more row stops.
                        page = shownPage;
                        if (refresh) {
                            swipe.setRefreshing(false);
                        } else {
                            adapter.loadMoreFail();
                        }
                    }
                });
    }

    /*
    删除联系人
     */
    private void contactDelete(int pos) {
        // Deletes by the contact's server id. The row is removed only in onSuccess, so a failed
        // delete leaves the list as it was.
        RetrofitFactory.getUserApi()
                .contactDelete(list.get(pos).getId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver(activity) {
                    @Override
                    protected void onSuccess() {
                        adapter.remove(pos);
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK, such as a back press, leave the list untouched.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case CONTACT_ADD:
                    getContactList(true);
                    break;
                case CONTACT_EDIT:
                    // A CONTACT_EDIT result carries the position and the edited contact put in by
                    // ContactAddActivity.contactEdit. The fields are copied into the existing
                    // element rather than replacing it.
                    int pos = data.getIntExtra("position", 0);
                    Contact contact = data.getParcelableExtra("contact");
                    list.get(pos).setName(contact.getName());
                    list.get(pos).setMobile(contact.getMobile());
                    list.get(pos).setIs_urgent(contact.getIs_urgent());
                    list.get(pos).setCardID(contact.getCardID());
                    // initDefault is called only when the edited contact's is_urgent is 1.
                    if(contact.getIs_urgent()==1){
                        adapter.initDefault(pos);
                    }
                    adapter.notifyDataSetChanged();
                    break;
            }
        }
    }
}
