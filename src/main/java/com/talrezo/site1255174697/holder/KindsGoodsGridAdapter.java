/*
 * Adds no behaviour to TextImgGridAdapter; each cell shows a category's icon and its name.
 */
package com.talrezo.site1255174697.holder;

import android.content.Context;

import com.talrezo.site1255174697.model.BaseEntity;

import java.util.List;

/**
 * 分类页的子分类格子, drawn as TextImgGridAdapter draws its cells.
 */
public class KindsGoodsGridAdapter extends TextImgGridAdapter {

    public KindsGoodsGridAdapter(Context context, List<BaseEntity> list) {
        super(context, list);
    }
}
