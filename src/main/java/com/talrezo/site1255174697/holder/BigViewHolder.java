/*
 * Binds one BigEntity into a row inflated from item_super_big. The constructor finds the image and
 * the two text views once, and onBindViewHolder fills them and keeps the entity. onClick then
 * passes that stored entity's url to AlibcTradeUtils.showUrl, so a click depends on an earlier
 * bind.
 */
package com.talrezo.site1255174697.holder;

import android.app.Activity;
import android.content.Context;
import android.graphics.PointF;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.talrezo.site1255174697.ConstHost;
import com.talrezo.site1255174697.R;
import com.talrezo.site1255174697.model.BigEntity;
import com.talrezo.site1255174697.utils.AlibcTradeUtils;
import com.elvatra.yanyu.view.recyclerView.YViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * 超级大单品
 */
public class BigViewHolder extends YViewHolder<BigEntity> {

    private Context context;
    protected SimpleDraweeView ivImg;
    /**
     * 商品名称
     */
    protected TextView tvTitle;
    /**
     * 商品描述
     */
    protected TextView tvState;
    /**
     * Kept at bind time only so onClick can read its url.
     */
    private BigEntity bigEntity;

    public BigViewHolder(View parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_super_big, null));
        context = parent.getContext();
        ivImg = (SimpleDraweeView) itemView.findViewById(R.id.iv_img);
        tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
        tvState = (TextView) itemView.findViewById(R.id.tv_state);
    }

    @Override
    public void onBindViewHolder(BigEntity itemData) {
        super.onBindViewHolder(itemData);
        this.bigEntity = itemData;
        // (0.5, 0.5) is the image centre in fractional coordinates. It is set again on every bind,
        // so a reused view keeps the same focus.
        PointF pointF = new PointF(0.5f, 0.5f);
        ivImg.getHierarchy().setActualImageFocusPoint(pointF);
        // The entity's img is a relative path, joined to ConstHost.IMG_BASE_URL.
        ivImg.setImageURI(ConstHost.IMG_BASE_URL + bigEntity.getImg());
        tvTitle.setText(bigEntity.getName());
        tvState.setText(bigEntity.getType_msg());
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        AlibcTradeUtils.showUrl((Activity) context, bigEntity.getUrl());
    }
}
