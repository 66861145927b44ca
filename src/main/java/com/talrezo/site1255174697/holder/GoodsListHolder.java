/*
 * Binds one AitaobaoItemBean into an item_mall_list row showing picture, title and sold count. The
 * price pair shown depends on whether both a coupon price and a list price are present. The bean
 * is kept at bind time so onClick can pass its open_iid to AlibcTradeUtils.showItemId, so a click
 * needs an earlier bind.
 */
package com.talrezo.site1255174697.holder;

import android.app.Activity;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.talrezo.site1255174697.R;
import com.talrezo.site1255174697.model.MallEntity;
import com.talrezo.site1255174697.utils.AlibcTradeUtils;
import com.elvatra.yanyu.view.recyclerView.YViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * 商品列表item
 */
public class GoodsListHolder extends YViewHolder<MallEntity.DataBean.ItemsBean.AitaobaoItemBean> {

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
     * Stored in onBindViewHolder and read only by onClick.
     */
    private MallEntity.DataBean.ItemsBean.AitaobaoItemBean aitaobaoItemBean;


    public GoodsListHolder(View parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mall_list, null));
        imageGoods = (SimpleDraweeView) itemView.findViewById(R.id.image_goods);
        tvGoodsName = (TextView) itemView.findViewById(R.id.tv_goodsName);
        tvPrice = (TextView) itemView.findViewById(R.id.tv_price);
        tvCostPrice = (TextView) itemView.findViewById(R.id.tv_cost_price);
        tvPayNum = (TextView) itemView.findViewById(R.id.tv_pay_num);
    }

    @Override
    public void onBindViewHolder(final MallEntity.DataBean.ItemsBean.AitaobaoItemBean itemData) {
        super.onBindViewHolder(itemData);
        // item_mall_list.xml
        this.aitaobaoItemBean = itemData;
        imageGoods.setImageURI(itemData.getPic_url());
        tvGoodsName.setText(itemData.getTitle());
        // The volume is concatenated before the fixed suffix, so a volume of 120 displays as "120"
        // followed by that suffix.
        tvPayNum.setText(itemData.getVolume() + "已售出");
        // Both strings must be non-empty. Example: coupon "9.9" and price "19.9" put 9.9 in
        // tvPrice and 19.9, struck through, in tvCostPrice. An empty coupon price sends the row to
        // the else branch.
        if (!TextUtils.isEmpty(itemData.getCoupon_price()) && !TextUtils.isEmpty(itemData.getPrice())) {
            tvPrice.setText(itemData.getCoupon_price());
            tvCostPrice.setText(itemData.getPrice());
            tvCostPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);// 原价加删除线
        } else {
            // Without a coupon, only the current price is shown; a recycled row's original price
            // is cleared.
            tvPrice.setText(itemData.getPrice());
            tvCostPrice.setText("");
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Unlike the other holders, this one opens the item by its open_iid rather than by a url.
        AlibcTradeUtils.showItemId((Activity) mContext, aitaobaoItemBean.getOpen_iid());
    }
}
