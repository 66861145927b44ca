/*
 * Keyword search screen built on SearchRecyclerActivity. onCreate binds the goods holder, labels
 * the right button as cancel, starts watching the search field and runs a first load with the
 * field's current text. loadData sends four parameter objects (fields, the typed keyword, page_no
 * and a fixed "default" sort) through GoodsFactory.getGoods. Results come back through the
 * inherited XCallback methods. afterTextChanged switches the right button's label between search
 * and cancel depending on whether the field is empty.
 */
package com.talrezo.site1255174697.activity.taobao;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.talrezo.site1255174697.R;
import com.talrezo.site1255174697.factory.GoodsFactory;
import com.talrezo.site1255174697.holder.GoodsListHolder;
import com.talrezo.site1255174697.model.MallEntity;
import com.elvatra.yanyu.utils.XToastUtil;
import com.elvatra.yanyu.view.recyclerView.YLoadMoreHolder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchActivity extends SearchRecyclerActivity implements TextWatcher {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The inherited bindItemHolder also caches the adapter in mAdapter, which onSuccessSetData
        // needs when results arrive.
        bindItemHolder(MallEntity.DataBean.ItemsBean.AitaobaoItemBean.class, GoodsListHolder.class);
        mRecyclerView.setSpanCount(2);
        mRecyclerView.setCellSpanCount(YLoadMoreHolder.class, 2);
        initView();
        loadData();
    }

    private void initView() {
        setBtn_rightText(getString(R.string.cancle));
        etSearch.addTextChangedListener(this);
    }

    @Override
    public void loadData() {
        JSONArray jsonArray = new JSONArray();
        JSONObject jsonObject1 = new JSONObject();
        JSONObject jsonObject2 = new JSONObject();
        JSONObject jsonObject3 = new JSONObject();
        JSONObject jsonObject4 = new JSONObject();
        // Here the array puts sit inside the try, so a JSON error leaves the array holding only
        // the objects added before it.
        try {
            //搜索预设fields内容
            jsonObject1.put("fields", "open_iid,title,nick,pic_url,price,end_volume,commission,commission_rate,commission_num,commission_volume,seller_credit_score,item_location,volume,coupon_price,coupon_rate,coupon_start_time,coupon_end_time,shop_type");
            jsonObject2.put("keyword", etSearch.getText().toString());
            jsonObject3.put("page_no", page + "");
            //搜索预设sort内容
            jsonObject4.put("sort","default");
            jsonArray.put(jsonObject1);
            jsonArray.put(jsonObject2);
            jsonArray.put(jsonObject3);
            jsonArray.put(jsonObject4);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        GoodsFactory.getGoods(this, "atb.items.coupon.get", jsonArray.toString(), page, this);
    }

    @Override
    public void onBtnClick(View v) {
        // Replaces the base handler without calling it. btn_left finishes the activity and hides
        // the keyboard using the search field's window token.
        switch (v.getId()) {
            case R.id.btn_left:
                finish();
                InputMethodManager inputmanger = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                inputmanger.hideSoftInputFromWindow(etSearch.getWindowToken(), 0);
                break;
            case R.id.btn_right:
                // An empty field shows a toast and sends no request. Otherwise the list is
                // refreshed and the current text is searched.
                if (!TextUtils.isEmpty(etSearch.getText().toString())) {
                    mRecyclerView.onRefresh();
                    loadData();
                } else {
                    XToastUtil.showToast(this, "请输入搜索内容");
                }
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        /**
         * s:变化前的内容
         * start：内容变化前的首字节下标
         * count:内容变化前用户高亮选中的字符数
         * after:变化后文本新增的字符数
         */
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        /**
         * s:变化后的内容
         * start:内容变化中第一个改变的字符的下标
         * before:内容变化中改变的字符数，若删除字符，before>count
         * count:改变后内容的字符数，若删除字符，count=0
         */
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Only the label changes here. A click on btn_right is still decided by whether the field
        // is empty, so an empty field shows the toast.
        boolean isAll = etSearch.getText().toString().equals("");
        if (!isAll) {
            btn_right.setText(getString(R.string.search));
        } else {
            btn_right.setText(getString(R.string.cancle));
        }
    }
}
