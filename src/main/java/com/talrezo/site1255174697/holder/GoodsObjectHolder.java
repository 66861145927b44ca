/*
 * Binds a whole MallObjectEntity into an item_mall_list row. Picture, title and price come from
 * the single x_item nested under data and items. onClick walks the same chain on the stored entity
 * to reach action_url and passes it to AlibcTradeUtils.showUrl. Every level of that chain is
 * dereferenced directly, so each level must be present for both the bind and the click.
 */
package com.talrezo.site1255174697.holder;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.talrezo.site1255174697.R;
import com.talrezo.site1255174697.model.MallObjectEntity;
import com.talrezo.site1255174697.utils.AlibcTradeUtils;
import com.elvatra.yanyu.view.recyclerView.YViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * 商品列表
 */
public class GoodsObjectHolder extends YViewHolder<MallObjectEntity> {

    protected SimpleDraweeView imageGoods;
    /**
     * 商品名称
     */
    protected TextView tvGoodsName;
    /**
     * 现价
     */
    protected TextView tvPrice;
    /**
     * 原价
     */
    protected TextView tvCostPrice;
    /**
     * 购买数
     */
    protected TextView tvPayNum;
    /**
     * Stored at bind time so onClick can reach the item's action_url.
     */
    private MallObjectEntity mallObjectEntity;

    public GoodsObjectHolder(View parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mall_list, null));
        imageGoods = (SimpleDraweeView) itemView.findViewById(R.id.image_goods);
        tvGoodsName = (TextView) itemView.findViewById(R.id.tv_goodsName);
        tvPrice = (TextView) itemView.findViewById(R.id.tv_price);
        tvCostPrice = (TextView) itemView.findViewById(R.id.tv_cost_price);
        tvPayNum = (TextView) itemView.findViewById(R.id.tv_pay_num);
    }

    @Override
    public void onBindViewHolder(final MallObjectEntity itemData) {
        super.onBindViewHolder(itemData);
        // item_mall_list.xml
        this.mallObjectEntity = itemData;
        // pic_url is passed through as a full address, with no base prefix.
        imageGoods.setImageURI(itemData.getData().getItems().getX_item().getPic_url());
        tvGoodsName.setText(itemData.getData().getItems().getX_item().getTitle());
        // Only the price is set here. The cost-price and sold-count views keep whatever the layout
        // gives them.
        tvPrice.setText(itemData.getData().getItems().getX_item().getPrice());
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        AlibcTradeUtils.showUrl((Activity) mContext, mallObjectEntity.getData().getItems().getX_item().getAction_url());
    }
}
