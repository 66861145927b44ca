/*
 * Adapts a list of BaseEntity to grid cells of an icon and a name, loading each icon with Picasso
 * from the image host followed by the entity's icon path.
 */
package com.talrezo.site1255174697.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talrezo.site1255174697.ConstHost;
import com.talrezo.site1255174697.R;
import com.talrezo.site1255174697.model.BaseEntity;
import com.elvatra.yanyu.view.XBaseViewHolder;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * 图标加文字的格子: one cell a BaseEntity, its icon under the image host and its name.
 */
public class TextImgGridAdapter extends BaseAdapter {

    private Context context;
    /**
     * Kept as the same list object the caller passed, so changes the caller makes to it show up
     * after notifyDataSetChanged.
     */
    private List<BaseEntity> list;

    public TextImgGridAdapter(Context context, List<BaseEntity> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public BaseEntity getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A cell is inflated only when there is no view to reuse; XBaseViewHolder.get then
            // finds its two child views inside it.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_text_img, null);
        }
        ImageView ivIcon = XBaseViewHolder.get(convertView, R.id.iv_icon);
        TextView tvName = XBaseViewHolder.get(convertView, R.id.tv_name);
        BaseEntity entity = list.get(position);
        // The icon path is appended to IMG_BASE_URL with nothing in between, so the stored path
        // has to fit onto that prefix exactly as it is.
        Picasso.with(context).load(ConstHost.IMG_BASE_URL + entity.getIcon()).into(ivIcon);
        tvName.setText(entity.getName());
        return convertView;
    }
}
