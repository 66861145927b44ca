/*
 * Binds one XItemBean into an item_mall_list row showing picture, title and price, with the
 * sold-count view hidden. The click target is not read from the bean. At bind time the item's
 * open_id is looked up in the static map on MallIndexFragment, and the result is kept in url.
 * onClick passes that stored value to AlibcTradeUtils.showUrl, so the map must hold the entry
 * before the row binds.
 */
package com.talrezo.site1255174697.holder;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.talrezo.site1255174697.R;
import com.talrezo.site1255174697.fragment.MallIndexFragment;
import com.talrezo.site1255174697.model.MallTuiEntity;
import com.talrezo.site1255174697.utils.AlibcTradeUtils;
import com.elvatra.yanyu.view.recyclerView.YViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * 商品浏览item
 */
public class GoodsCellHolder extends YViewHolder<MallTuiEntity.DataBean.ItemsBean.XItemBean> {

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
     * 跳转url
     */
    private String url;

    public GoodsCellHolder(View parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mall_list, null));
        imageGoods = (SimpleDraweeView) itemView.findViewById(R.id.image_goods);
        tvGoodsName = (TextView) itemView.findViewById(R.id.tv_goodsName);
        tvPrice = (TextView) itemView.findViewById(R.id.tv_price);
        tvCostPrice = (TextView) itemView.findViewById(R.id.tv_cost_price);
        tvPayNum = (TextView) itemView.findViewById(R.id.tv_pay_num);
    }

    @Override
    public void onBindViewHolder(final MallTuiEntity.DataBean.ItemsBean.XItemBean itemData) {
        super.onBindViewHolder(itemData);
        // item_mall_list.xml
        imageGoods.setImageURI(itemData.getPic_url());
        tvGoodsName.setText(itemData.getTitle());
        tvPrice.setText(itemData.getPrice());
        // Hidden on every bind, because this bean supplies no sold count.
        tvPayNum.setVisibility(View.GONE);
        // 根据open_id取跳转url
        url = MallIndexFragment.map.get(itemData.getOpen_id());
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // mContext is inherited from YViewHolder and is cast to Activity for the call.
        AlibcTradeUtils.showUrl((Activity) mContext, url);
    }
}
