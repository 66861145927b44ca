/*
 * Supplies item_index_kinds rows for a list widget, one per GoodsTagEntity; each row holds two
 * alternative sections. getView picks a section by the tag's name. A tag whose name equals the
 * fixed literal fills the fq icon, the title and three goods slots, and every other tag fills the
 * pp set; the unused section is hidden. All images are loaded with Picasso from
 * ConstHost.IMG_BASE_URL plus the entity's relative path. The list is held by reference, so
 * changes to it appear once the adapter is told its data changed.
 */
package com.talrezo.site1255174697.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talrezo.site1255174697.ConstHost;
import com.talrezo.site1255174697.R;
import com.talrezo.site1255174697.model.GoodsTagEntity;
import com.elvatra.yanyu.view.XBaseViewHolder;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * Item分类adapter
 */
public class GoodsKindsAdapter extends BaseAdapter {

    private Context context;
    /**
     * May be null. getCount then reports zero rows.
     */
    private List<GoodsTagEntity> list;

    public GoodsKindsAdapter(Context context, List<GoodsTagEntity> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public GoodsTagEntity getItem(int position) {
        // No bounds or null check here, so position must be below getCount().
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it follows the row index rather than the entity.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows are reused without re-inflating. The branch below fills one set of views
        // and hides the other.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_index_kinds, null);
        }
        // Views of both sections are fetched on every call, whichever branch runs, so each branch
        // can set visibility on all of them.
        ImageView ivFq = XBaseViewHolder.get(convertView, R.id.iv_fq);
        TextView tvKindsName = XBaseViewHolder.get(convertView, R.id.tv_kinds_name);

        ImageView ivOne = XBaseViewHolder.get(convertView, R.id.iv_one);
        ImageView ivTwo = XBaseViewHolder.get(convertView, R.id.iv_two);
        ImageView ivThree = XBaseViewHolder.get(convertView, R.id.iv_three);

        ImageView ivPq = XBaseViewHolder.get(convertView, R.id.iv_pp);
        TextView tvKindsPp = XBaseViewHolder.get(convertView, R.id.tv_kinds_pp);

        ImageView ivImgOne = XBaseViewHolder.get(convertView, R.id.iv_img_one);
        ImageView ivImgTwo = XBaseViewHolder.get(convertView, R.id.iv_img_two);
        ImageView ivImgThree = XBaseViewHolder.get(convertView, R.id.iv_img_three);

        // Read afresh on each call, so a reused row always shows the entity now at this position.
        GoodsTagEntity goodsTagEntity = list.get(position);

        // TextUtils.equals accepts null, so a tag with a null name takes the else branch without
        // throwing.
        if (TextUtils.equals(goodsTagEntity.getName(), "促销疯抢")) {
            // A recycled row that showed a brand tag hides its brand views.
            XBaseViewHolder.get(convertView, R.id.lin_fq_name).setVisibility(View.VISIBLE);
            XBaseViewHolder.get(convertView, R.id.lin_fq).setVisibility(View.VISIBLE);
            XBaseViewHolder.get(convertView, R.id.lin_pp_name).setVisibility(View.GONE);
            XBaseViewHolder.get(convertView, R.id.lin_pp).setVisibility(View.GONE);
            Picasso.with(context).load(ConstHost.IMG_BASE_URL + goodsTagEntity.getIcon()).into(ivFq);
            tvKindsName.setText(goodsTagEntity.getName());

            // Up to three goods; with one or two, the slots past them are emptied (a null path
            // clears the image).
            try {
                if (goodsTagEntity.getGoods_list() != null && goodsTagEntity.getGoods_list().size() > 0) {
                    // Example with two goods: ivOne gets item 0, ivTwo gets item 1 because 2 > 1,
                    // and ivThree gets a null load because 2 > 2 is false.
                    Picasso.with(context).load(ConstHost.IMG_BASE_URL + goodsTagEntity.getGoods_list().get(0).getImg()).into(ivOne);
                    Picasso.with(context).load(goodsTagEntity.getGoods_list().size() > 1 ? ConstHost.IMG_BASE_URL + goodsTagEntity.getGoods_list().get(1).getImg() : null).into(ivTwo);
                    Picasso.with(context).load(goodsTagEntity.getGoods_list().size() > 2 ? ConstHost.IMG_BASE_URL + goodsTagEntity.getGoods_list().get(2).getImg() : null).into(ivThree);
                }
            } catch (Exception e) {

            }
        } else {
            // Mirror of the branch above: the fq section is hidden and the pp section is shown and
            // filled instead.
            XBaseViewHolder.get(convertView, R.id.lin_fq_name).setVisibility(View.GONE);
            XBaseViewHolder.get(convertView, R.id.lin_fq).setVisibility(View.GONE);
            XBaseViewHolder.get(convertView, R.id.lin_pp_name).setVisibility(View.VISIBLE);
            XBaseViewHolder.get(convertView, R.id.lin_pp).setVisibility(View.VISIBLE);
            Picasso.with(context).load(ConstHost.IMG_BASE_URL + goodsTagEntity.getIcon()).into(ivPq);
            tvKindsPp.setText(goodsTagEntity.getName());
            // Any exception stops the loads quietly, so a malformed goods list never crashes the
            // list view.
            try {
                // Slot rules match the fq block. An empty or null goods list skips all three
                // loads.
                if (goodsTagEntity.getGoods_list() != null && goodsTagEntity.getGoods_list().size() > 0) {
                    Picasso.with(context).load(ConstHost.IMG_BASE_URL + goodsTagEntity.getGoods_list().get(0).getImg()).into(ivImgOne);
                    Picasso.with(context).load(goodsTagEntity.getGoods_list().size() > 1 ? ConstHost.IMG_BASE_URL + goodsTagEntity.getGoods_list().get(1).getImg() : null).into(ivImgTwo);
                    Picasso.with(context).load(goodsTagEntity.getGoods_list().size() > 2 ? ConstHost.IMG_BASE_URL + goodsTagEntity.getGoods_list().get(2).getImg() : null).into(ivImgThree);
                }
            } catch (Exception e) {

            }
        }

        // Returns the same view that was passed in when one was recycled, or the newly inflated
        // one otherwise.
        return convertView;
    }
}
