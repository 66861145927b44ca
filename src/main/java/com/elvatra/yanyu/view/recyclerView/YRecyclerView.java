package com.elvatra.yanyu.view.recyclerView;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.ViewGroup;

import java.util.List;

/**
 * 下拉刷新, 上拉加载更多的列表: a SwipeRefreshLayout around a RecyclerView grid. Headers and items
 * are shown by the holder bound to their entity class; scrolling down to the last row asks the
 * OnLoadMoreListener for the next page until loadFinish.
 */
public class YRecyclerView extends SwipeRefreshLayout {

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    private final RecyclerView recyclerView;
    private final GridLayoutManager layoutManager;
    private YRecyclerViewAdapter adapter;
    private OnRefreshListener onRefreshListener;
    private OnLoadMoreListener onLoadMoreListener;
    private boolean loadMore = true;
    private boolean loading;

    public YRecyclerView(Context context) {
        this(context, null);
    }

    public YRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        recyclerView = new RecyclerView(context);
        // One column until setSpanCount is called. The adapter gives each cell's span.
        layoutManager = new GridLayoutManager(context, 1);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Clamped because GridLayoutManager rejects a span larger than the column count.
                // For example, span 3 in a 2-column grid takes 2. adapter is read at layout time,
                // after the constructor has set it.
                return Math.min(adapter.getSpanSize(position), layoutManager.getSpanCount());
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                // Fires only on a downward scroll, and only once per page. loading stays true
                // until loadFinish, so without that call no further page is asked for.
                if (dy > 0 && loadMore && !loading && onLoadMoreListener != null
                        && layoutManager.findLastVisibleItemPosition() >= adapter.getItemCount() - 1) {
                    loading = true;
                    onLoadMoreListener.onLoadMore();
                }
            }
        });
        addView(recyclerView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setAdapter(new YRecyclerViewAdapter());
    }

    public void bindItemHolder(Class<?> entityClass, Class<?> holderClass) {
        adapter.bindItemHolder(entityClass, holderClass);
    }

    public void setSpanCount(int spanCount) {
        layoutManager.setSpanCount(spanCount);
    }

    public void setCellSpanCount(Class<?> cellClass, int spanCount) {
        adapter.setCellSpanCount(cellClass, spanCount);
    }

    public void addHeader(Object header) {
        adapter.addHeader(header);
    }

    public void setData(List<?> list) {
        adapter.setData(list);
    }

    public void notifyDataSetChanged() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void setOnRefreshListener(OnRefreshListener listener) {
        super.setOnRefreshListener(listener);
        // Kept so onRefresh can call it directly. The parent keeps it too, for pulls.
        onRefreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        onLoadMoreListener = listener;
    }

    /**
     * Shows the spinner and refreshes through the refresh listener, as a pull does.
     */
    public void onRefresh() {
        setRefreshing(true);
        if (onRefreshListener != null) {
            onRefreshListener.onRefresh();
        }
    }

    /**
     * Whether more pages can be loaded; the footer row shows while they can.
     */
    public void setLoadMore(boolean loadMore) {
        this.loadMore = loadMore;
        // Both are needed: the flag stops load requests, and the adapter hides the footer.
        adapter.setLoadMore(loadMore);
    }

    /**
     * The page asked for has arrived (or failed): scrolling may ask for the next one.
     */
    public void loadFinish() {
        loading = false;
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public YRecyclerViewAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(YRecyclerViewAdapter adapter) {
        // Headers, data, spans and holder bindings made on the old adapter do not carry over.
        this.adapter = adapter;
        recyclerView.setAdapter(adapter);
    }
}
