package com.elvatra.yanyu.view.recyclerView;

import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

/**
 * The footer row shown while more pages can be loaded.
 */
public class YLoadMoreHolder extends YViewHolder<Object> {

    public YLoadMoreHolder(View parent) {
        super(new TextView(parent.getContext()));
        TextView textView = (TextView) itemView;
        textView.setGravity(Gravity.CENTER);
        // Padding is in pixels, so the row's height changes with screen density.
        textView.setPadding(0, 24, 0, 24);
        textView.setText("加载更多...");
    }
}
