/*
 * Binds a RecommEntity into a recommendation block made of a category goods grid under a heading.
 * The constructor inflates the layout and finds the grid, icon and title views. onBindViewHolder
 * casts the item, fills the grid and sets its tap handler, then sets the heading when the entity
 * has at least three tags.
 */
package com.talrezo.site1255174697.holder;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.talrezo.site1255174697.ConstHost;
import com.talrezo.site1255174697.R;
import com.talrezo.site1255174697.activity.taobao.KindsListActivity;
import com.talrezo.site1255174697.model.BaseEntity;
import com.talrezo.site1255174697.model.RecommEntity;
import com.talrezo.site1255174697.view.XGridViewForScrollView;
import com.elvatra.yanyu.view.recyclerView.YViewHolder;
import com.squareup.picasso.Picasso;

public class RecommHolder extends YViewHolder {
    private RecommEntity recommEntity;
    private Context context;
    private KindsGoodsGridAdapter textImgAdapter;
    protected XGridViewForScrollView tGridView;
    protected ImageView ivTubiao;
    protected TextView tvKindsName;

    public RecommHolder(View parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recom, null));
        context = parent.getContext();
        tGridView = (XGridViewForScrollView) itemView.findViewById(R.id.tGridView);
        ivTubiao= (ImageView) itemView.findViewById(R.id.iv_tubiao);
        tvKindsName= (TextView) itemView.findViewById(R.id.tv_kinds_name);
    }

    @Override
    public void onBindViewHolder(Object itemData) {
        super.onBindViewHolder(itemData);
        // The item is cast without a check, so the adapter must pass a RecommEntity here, or a
        // ClassCastException is thrown.
        recommEntity= (RecommEntity) itemData;
        if (recommEntity.getKindsList()!=null) {
            // A new adapter is built on each bind, and the listener below reads cells through this
            // field.
            textImgAdapter=new KindsGoodsGridAdapter(context,recommEntity.getKindsList());
            tGridView.setAdapter(textImgAdapter);
            tGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // A tapped cell opens KindsListActivity with its name as title, key_id as type
                    // and pname as name.
                    context.startActivity(new Intent(context, KindsListActivity.class)
                            .putExtra("title", textImgAdapter.getItem(position).getName())
                            .putExtra("type", textImgAdapter.getItem(position).getKey_id())
                            .putExtra("name",textImgAdapter.getItem(position).getPname()));
                }
            });
        }
        //精选
        if (recommEntity.getTagList()!=null && recommEntity.getTagList().size()>2) {
            // Like the mall header, this takes the icon from the third tag, when there is one. The
            // heading text is fixed and does not come from the tag.
            Picasso.with(context).load(ConstHost.IMG_BASE_URL+recommEntity.getTagList().get(2).getIcon()).into(ivTubiao);
            tvKindsName.setText("向您推荐");
        }
    }
}
