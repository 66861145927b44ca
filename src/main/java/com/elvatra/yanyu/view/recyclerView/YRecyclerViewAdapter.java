package com.elvatra.yanyu.view.recyclerView;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Rows of YRecyclerView: the headers, then the data, then the load-more footer. Each row's holder
 * class is looked up by the class of its entity; the view type is the holder class's index.
 */
public class YRecyclerViewAdapter extends RecyclerView.Adapter<YViewHolder> {

    /**
     * Marker for the footer row. Its class is plain Object, so any entity whose class is exactly
     * Object also maps to YLoadMoreHolder.
     */
    private static final Object LOAD_MORE = new Object();

    private final List<Object> headers = new ArrayList<>();
    private final List<Object> data = new ArrayList<>();
    private final Map<Class<?>, Class<?>> itemHolders = new HashMap<>();
    /**
     * A holder class's index here is its view type. The index is assigned the first time a row
     * needs it and never changes.
     */
    private final List<Class<?>> holderClasses = new ArrayList<>();
    /** Columns a cell spans, by entity class or holder class; 1 where none is set. */
    private final Map<Class<?>, Integer> cellSpans = new HashMap<>();
    private boolean loadMore = true;

    public YRecyclerViewAdapter() {
        itemHolders.put(LOAD_MORE.getClass(), YLoadMoreHolder.class);
    }

    public void bindItemHolder(Class<?> entityClass, Class<?> holderClass) {
        itemHolders.put(entityClass, holderClass);
    }

    public void setCellSpanCount(Class<?> cellClass, int spanCount) {
        // cellClass may be an entity class or a holder class. If both are set, the entity class
        // wins.
        cellSpans.put(cellClass, spanCount);
    }

    public void addHeader(Object header) {
        headers.add(header);
        // Full refresh. A header added after data shifts every data row down.
        notifyDataSetChanged();
    }

    public void setData(List<?> list) {
        data.clear();
        // A null list leaves the data empty.
        addData(list);
    }

    public void addData(List<?> list) {
        if (list != null) {
            data.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * The footer shows only after a list with data, while more pages can be loaded.
     */
    public void setLoadMore(boolean loadMore) {
        this.loadMore = loadMore;
        notifyDataSetChanged();
    }

    public Object getItem(int position) {
        if (position < headers.size()) {
            return headers.get(position);
        }
        position -= headers.size();
        // Past the data there is only the footer, which exists only with data and loadMore.
        return position < data.size() ? data.get(position) : LOAD_MORE;
    }

    public int getSpanSize(int position) {
        Object item = getItem(position);
        // Matched on the exact class, so a subclass needs its own entry.
        Integer span = cellSpans.get(item.getClass());
        if (span == null) {
            span = cellSpans.get(itemHolders.get(item.getClass()));
        }
        return span == null ? 1 : span;
    }

    @Override
    public int getItemCount() {
        // For example, 1 header, 10 items and loadMore make 12 rows. An empty list gets no footer.
        return headers.size() + data.size() + (loadMore && !data.isEmpty() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        Class<?> holderClass = itemHolders.get(getItem(position).getClass());
        if (holderClass == null) {
            // An entity class with no bound holder fails here, when its row is laid out.
            throw new IllegalStateException("no holder bound for " + getItem(position).getClass());
        }
        if (!holderClasses.contains(holderClass)) {
            holderClasses.add(holderClass);
        }
        return holderClasses.indexOf(holderClass);
    }

    @Override
    public YViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        YViewHolder holder;
        try {
            // The holder needs a public constructor taking View. It receives the parent
            // RecyclerView, not a row view.
            holder = (YViewHolder) holderClasses.get(viewType).getConstructor(android.view.View.class).newInstance(parent);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        // Rows are inflated without a parent: fill the cell's width.
        if (holder.itemView.getLayoutParams() == null) {
            holder.itemView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return holder;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(YViewHolder holder, int position) {
        // Raw call: the holder takes whatever entity its class was bound to.
        holder.onBindViewHolder(getItem(position));
    }
}
