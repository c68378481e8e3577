// Stand-in for com.kunminx.linkage.LinkageRecyclerView of Linkage-RecyclerView (not served by any
// registry here). Two panes side by side: the group names on the left, every group's header and items
// on the right. A click on a group scrolls the right pane to that group's header; scrolling the right
// pane by hand selects the group of its first visible row.
package com.kunminx.linkage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.kunminx.linkage.adapter.viewholder.LinkagePrimaryViewHolder;
import com.kunminx.linkage.adapter.viewholder.LinkageSecondaryFooterViewHolder;
import com.kunminx.linkage.adapter.viewholder.LinkageSecondaryHeaderViewHolder;
import com.kunminx.linkage.adapter.viewholder.LinkageSecondaryViewHolder;
import com.kunminx.linkage.bean.BaseGroupedItem;
import com.kunminx.linkage.contract.ILinkagePrimaryAdapterConfig;
import com.kunminx.linkage.contract.ILinkageSecondaryAdapterConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * Lays out two RecyclerViews side by side: a wrap-content left pane that lists the header names in
 * the order they appear, and a right pane that takes the remaining width and shows every row, plus
 * a footer row when the config names a footer layout. init records each header's name and index,
 * so group i's title and its scroll target share index i. A group click selects that group and
 * scrolls its header to the top. A drag clears the click flag, so later scrolling selects the
 * group of the first visible row. setGridMode swaps in a GridLayoutManager whose header and footer
 * rows span all columns.
 */
public class LinkageRecyclerView<T extends BaseGroupedItem.ItemInfo> extends LinearLayout {

    private static final int TYPE_HEADER = 0;
    private static final int TYPE_LINEAR = 1;
    private static final int TYPE_GRID = 2;
    private static final int TYPE_FOOTER = 3;

    private RecyclerView mRvPrimary;
    private RecyclerView mRvSecondary;
    private PrimaryAdapter mPrimaryAdapter;
    private SecondaryAdapter mSecondaryAdapter;

    private final List<String> mGroupNames = new ArrayList<>();
    private final List<Integer> mHeaderPositions = new ArrayList<>();
    private boolean mGridMode;
    /**
     * Set while the right pane moves because a group was clicked, so that move does not reselect.
     */
    private boolean mScrolledByClick;

    public LinkageRecyclerView(Context context) {
        this(context, null);
    }

    public LinkageRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LinkageRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        mRvPrimary = new RecyclerView(context);
        mRvPrimary.setLayoutManager(new LinearLayoutManager(context));
        addView(mRvPrimary, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mRvSecondary = new RecyclerView(context);
        mRvSecondary.setLayoutManager(new LinearLayoutManager(context));
        addView(mRvSecondary, new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        mRvSecondary.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    mScrolledByClick = false;
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                if (mScrolledByClick || mSecondaryAdapter == null) {
                    return;
                }
                int first = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                if (first < 0 || first >= mSecondaryAdapter.mItems.size()) {
                    return;
                }
                BaseGroupedItem<T> item = mSecondaryAdapter.mItems.get(first);
                String group = item.isHeader ? item.header : item.info.getGroup();
                int groupPosition = mGroupNames.indexOf(group);
                if (groupPosition >= 0 && groupPosition != mPrimaryAdapter.mSelectedPosition) {
                    mPrimaryAdapter.select(groupPosition);
                    mRvPrimary.scrollToPosition(groupPosition);
                }
            }
        });
    }

    /**
     * Shows the rows. Headers must come before the items of their group; an item's group is info.getGroup().
     */
    public void init(List<BaseGroupedItem<T>> linkageItems, ILinkagePrimaryAdapterConfig primaryConfig,
                     ILinkageSecondaryAdapterConfig<T> secondaryConfig) {
        mGroupNames.clear();
        mHeaderPositions.clear();
        for (int i = 0; i < linkageItems.size(); i++) {
            if (linkageItems.get(i).isHeader) {
                mGroupNames.add(linkageItems.get(i).header);
                mHeaderPositions.add(i);
            }
        }
        primaryConfig.setContext(getContext());
        secondaryConfig.setContext(getContext());
        mPrimaryAdapter = new PrimaryAdapter(primaryConfig);
        mSecondaryAdapter = new SecondaryAdapter(new ArrayList<>(linkageItems), secondaryConfig);
        mScrolledByClick = false;
        mRvPrimary.setAdapter(mPrimaryAdapter);
        applyLayoutManager();
        mRvSecondary.setAdapter(mSecondaryAdapter);
    }

    /**
     * true lays the items out in getSpanCountOfGridMode() columns, false one per row.
     */
    public void setGridMode(boolean gridMode) {
        mGridMode = gridMode;
        if (mSecondaryAdapter != null) {
            applyLayoutManager();
            mSecondaryAdapter.notifyDataSetChanged();
        }
    }

    public boolean isGridMode() {
        return mGridMode;
    }

    private void applyLayoutManager() {
        if (mGridMode && mSecondaryAdapter != null) {
            final GridLayoutManager manager = new GridLayoutManager(getContext(), mSecondaryAdapter.mConfig.getSpanCountOfGridMode());
            manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    int type = mSecondaryAdapter.getItemViewType(position);
                    return type == TYPE_HEADER || type == TYPE_FOOTER ? manager.getSpanCount() : 1;
                }
            });
            mRvSecondary.setLayoutManager(manager);
        } else {
            mRvSecondary.setLayoutManager(new LinearLayoutManager(getContext()));
        }
    }

    private void onGroupClicked(int groupPosition) {
        mPrimaryAdapter.select(groupPosition);
        mScrolledByClick = true;
        ((LinearLayoutManager) mRvSecondary.getLayoutManager()).scrollToPositionWithOffset(mHeaderPositions.get(groupPosition), 0);
    }

    private class PrimaryAdapter extends RecyclerView.Adapter<LinkagePrimaryViewHolder> {
        private final ILinkagePrimaryAdapterConfig mConfig;
        private int mSelectedPosition;

        PrimaryAdapter(ILinkagePrimaryAdapterConfig config) {
            mConfig = config;
        }

        void select(int position) {
            mSelectedPosition = position;
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public LinkagePrimaryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(mConfig.getLayoutId(), parent, false);
            return new LinkagePrimaryViewHolder(view, mConfig);
        }

        @Override
        public void onBindViewHolder(@NonNull final LinkagePrimaryViewHolder holder, int position) {
            final String title = mGroupNames.get(position);
            mConfig.onBindViewHolder(holder, position == mSelectedPosition, title);
            holder.mLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    int clicked = holder.getAdapterPosition();
                    if (clicked == RecyclerView.NO_POSITION) {
                        return;
                    }
                    onGroupClicked(clicked);
                    mConfig.onItemClick(holder, v, title);
                }
            });
        }

        @Override
        public int getItemCount() {
            return mGroupNames.size();
        }
    }

    private class SecondaryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final List<BaseGroupedItem<T>> mItems;
        private final ILinkageSecondaryAdapterConfig<T> mConfig;

        SecondaryAdapter(List<BaseGroupedItem<T>> items, ILinkageSecondaryAdapterConfig<T> config) {
            mItems = items;
            mConfig = config;
        }

        private boolean hasFooter() {
            return mConfig.getFooterLayoutId() != 0 && mItems.size() > 0;
        }

        @Override
        public int getItemViewType(int position) {
            if (position == mItems.size()) {
                return TYPE_FOOTER;
            }
            if (mItems.get(position).isHeader) {
                return TYPE_HEADER;
            }
            return mGridMode ? TYPE_GRID : TYPE_LINEAR;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            switch (viewType) {
                case TYPE_HEADER:
                    return new LinkageSecondaryHeaderViewHolder(inflater.inflate(mConfig.getHeaderLayoutId(), parent, false));
                case TYPE_FOOTER:
                    return new LinkageSecondaryFooterViewHolder(inflater.inflate(mConfig.getFooterLayoutId(), parent, false));
                case TYPE_GRID:
                    return new LinkageSecondaryViewHolder(inflater.inflate(mConfig.getGridLayoutId(), parent, false));
                default:
                    return new LinkageSecondaryViewHolder(inflater.inflate(mConfig.getLinearLayoutId(), parent, false));
            }
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof LinkageSecondaryHeaderViewHolder) {
                mConfig.onBindHeaderViewHolder((LinkageSecondaryHeaderViewHolder) holder, mItems.get(position));
            } else if (holder instanceof LinkageSecondaryFooterViewHolder) {
                mConfig.onBindFooterViewHolder((LinkageSecondaryFooterViewHolder) holder, mItems.get(mItems.size() - 1));
            } else {
                mConfig.onBindViewHolder((LinkageSecondaryViewHolder) holder, mItems.get(position));
            }
        }

        @Override
        public int getItemCount() {
            return mItems.size() + (hasFooter() ? 1 : 0);
        }
    }
}
