// Stand-in for XRecyclerView (com.jcodecraeer.xrecyclerview.XRecyclerView), a RecyclerView with pull
// to refresh and load more. The user's adapter is wrapped with the refresh header view as the first
// row (shown only while refreshing) and the loading footer view as the last row (shown only while
// loading more). A pull down at the top, or setRefreshing(true), calls the listener's a(); coming to
// rest with the last row visible while the list is longer than the screen calls b(). t()/u() end a
// refresh / a load. The empty view is shown (and this list hidden) while the adapter has no items.
package com.jcodecraeer.xrecyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

public class XRecyclerView extends RecyclerView {

    private static final int TYPE_REFRESH_HEADER = -10001;
    private static final int TYPE_FOOTER = -10002;

    private View refreshHeader;
    private View loadingFooter;
    private View emptyView;
    private m loadingListener;
    private Adapter userAdapter;
    private WrapAdapter wrapAdapter;
    private boolean refreshing;
    private boolean loadingMore;
    private boolean noMore;
    private float lastY = -1;
    private float pulled;

    private final AdapterDataObserver dataObserver = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            if (wrapAdapter != null) {
                wrapAdapter.notifyDataSetChanged();
            }
            updateEmptyView();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            onChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            onChanged();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            onChanged();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            onChanged();
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            onChanged();
        }
    };

    public XRecyclerView(Context context) {
        super(context);
    }

    public XRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setRefreshHeader(View header) {
        refreshHeader = header;
        prepareRow(header, refreshing);
    }

    public void setLoadingFooter(View footer) {
        loadingFooter = footer;
        prepareRow(footer, loadingMore);
    }

    /** The progress styles belong to the library's own indicator, which this stand-in doesn't draw. */
    public void setRefreshProgressStyle(int style) {
    }

    /**
     * Ignored as well, like the refresh style above; no loading indicator is drawn for it to
     * style.
     */
    public void setLoadingMoreProgressStyle(int style) {
    }

    public void setLoadingListener(m listener) {
        loadingListener = listener;
    }

    /** true shows the header and calls the listener's refresh; false ends a refresh. */
    public void setRefreshing(boolean refreshing) {
        if (refreshing && loadingListener != null) {
            this.refreshing = true;
            show(refreshHeader, true);
            scrollToPosition(0);
            loadingListener.a();
        } else if (!refreshing) {
            t();
        }
    }

    /** Refresh complete. */
    public void t() {
        refreshing = false;
        show(refreshHeader, false);
    }

    /** Load more complete. */
    public void u() {
        loadingMore = false;
        show(loadingFooter, false);
    }

    public void setNoMore(boolean noMore) {
        loadingMore = false;
        this.noMore = noMore;
        show(loadingFooter, false);
    }

    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
        updateEmptyView();
    }

    public View getEmptyView() {
        return emptyView;
    }

    @Override
    public void setAdapter(Adapter adapter) {
        if (userAdapter != null) {
            userAdapter.unregisterAdapterDataObserver(dataObserver);
        }
        userAdapter = adapter;
        wrapAdapter = adapter == null ? null : new WrapAdapter();
        super.setAdapter(wrapAdapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(dataObserver);
        }
        updateEmptyView();
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state != SCROLL_STATE_IDLE || loadingListener == null || loadingMore || noMore || refreshing
                || wrapAdapter == null || getChildCount() == 0) {
            return;
        }
        int lastVisible = getChildAdapterPosition(getChildAt(getChildCount() - 1));
        int itemCount = wrapAdapter.getItemCount();
        if (lastVisible >= itemCount - 1 && itemCount > getChildCount()) {
            loadingMore = true;
            show(loadingFooter, true);
            loadingListener.b();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (lastY == -1) {
            lastY = e.getRawY();
        }
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = e.getRawY();
                pulled = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = e.getRawY() - lastY;
                lastY = e.getRawY();
                if (!canScrollVertically(-1)) {
                    pulled = Math.max(0, pulled + dy);
                } else {
                    pulled = 0;
                }
                break;
            default:
                lastY = -1;
                if (!refreshing && pulled > pullThreshold()) {
                    pulled = 0;
                    setRefreshing(true);
                }
                pulled = 0;
                break;
        }
        return super.onTouchEvent(e);
    }

    private float pullThreshold() {
        return 60 * getResources().getDisplayMetrics().density;
    }

    private void updateEmptyView() {
        if (emptyView == null || userAdapter == null) {
            return;
        }
        boolean empty = userAdapter.getItemCount() == 0;
        emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
        setVisibility(empty ? View.GONE : View.VISIBLE);
    }

    private static void prepareRow(View row, boolean shown) {
        if (row != null) {
            if (row.getLayoutParams() == null) {
                row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            row.setVisibility(shown ? View.VISIBLE : View.GONE);
        }
    }

    private static void show(View row, boolean shown) {
        if (row != null) {
            row.setVisibility(shown ? View.VISIBLE : View.GONE);
        }
    }

    private static final class RowHolder extends ViewHolder {
        RowHolder(View view) {
            super(view);
        }
    }

    /** The user's adapter between the refresh header row and the footer row. */
    private final class WrapAdapter extends Adapter<ViewHolder> {

        private int headerCount() {
            return refreshHeader != null ? 1 : 0;
        }

        private boolean isHeader(int position) {
            return refreshHeader != null && position == 0;
        }

        private boolean isFooter(int position) {
            return loadingFooter != null && position == getItemCount() - 1;
        }

        @Override
        public int getItemCount() {
            return headerCount() + userAdapter.getItemCount() + (loadingFooter != null ? 1 : 0);
        }

        @Override
        public int getItemViewType(int position) {
            if (isHeader(position)) {
                return TYPE_REFRESH_HEADER;
            }
            if (isFooter(position)) {
                return TYPE_FOOTER;
            }
            return userAdapter.getItemViewType(position - headerCount());
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == TYPE_REFRESH_HEADER) {
                return new RowHolder(refreshHeader);
            }
            if (viewType == TYPE_FOOTER) {
                return new RowHolder(loadingFooter);
            }
            return userAdapter.onCreateViewHolder(parent, viewType);
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onBindViewHolder(ViewHolder holder, int position) {
            if (isHeader(position) || isFooter(position)) {
                return;
            }
            userAdapter.onBindViewHolder(holder, position - headerCount());
        }
    }
}
