package com.elvatra.yanyu.view;

import android.util.SparseArray;
import android.view.View;

/**
 * Looks up a child view by id once and keeps it in a SparseArray set as the row view's tag.
 */
public class XBaseViewHolder {

    @SuppressWarnings("unchecked")
    public static <T extends View> T get(View view, int id) {
        // The cache takes over the row view's tag. The view must carry no other tag.
        SparseArray<View> viewHolder = (SparseArray<View>) view.getTag();
        if (viewHolder == null) {
            viewHolder = new SparseArray<>();
            view.setTag(viewHolder);
        }
        View childView = viewHolder.get(id);
        if (childView == null) {
            childView = view.findViewById(id);
            // An id that is not found is stored as null, so it is looked up again next time.
            viewHolder.put(id, childView);
        }
        return (T) childView;
    }
}
