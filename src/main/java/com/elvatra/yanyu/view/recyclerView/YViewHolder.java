package com.elvatra.yanyu.view.recyclerView;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A row of YRecyclerView bound to one entity. Subclasses are made through their (View parent)
 * constructor; a click on the row reaches onClick.
 */
public class YViewHolder<T> extends RecyclerView.ViewHolder implements View.OnClickListener {

    protected Context mContext;
    protected T itemData;

    public YViewHolder(View itemView) {
        super(itemView);
        mContext = itemView.getContext();
        // Every row is clickable. onClick can read itemData from the last bind.
        itemView.setOnClickListener(this);
    }

    public void onBindViewHolder(T itemData) {
        // Subclasses that override this must call super, or onClick sees stale itemData.
        this.itemData = itemData;
    }

    @Override
    public void onClick(View v) {
    }
}
