/*
 * A two-column coupon goods list built on the shared recycler fragment base, whose first row is a
 * full-width header filled by a category request and a tag request. loadData builds a JSON array
 * of five single-key objects: fields, page number, sort order, keyword and page size. It hands
 * that array and the page to GoodsFactory.getGoods, with this fragment as the callback. The
 * keyword comes from the tab name given to the constructor, with one name swapped for another.
 */
package com.talrezo.site1255174697.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.talrezo.site1255174697.R;
import com.talrezo.site1255174697.base.BaseRecyclerFragment;
import com.talrezo.site1255174697.factory.GoodsFactory;
import com.talrezo.site1255174697.factory.IndexFactory;
import com.talrezo.site1255174697.holder.GoodsListHolder;
import com.talrezo.site1255174697.holder.RecommHolder;
import com.talrezo.site1255174697.model.BaseEntity;
import com.talrezo.site1255174697.model.MallEntity;
import com.talrezo.site1255174697.model.RecommEntity;
import com.elvatra.yanyu.http.XCallback;
import com.elvatra.yanyu.http.XResultList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("ValidFragment")
public class RecomFragment extends BaseRecyclerFragment implements View.OnClickListener {
    /**
     * The header row object; load's callbacks mutate it in place and then redraw the list.
     */
    private RecommEntity recommEntity = new RecommEntity();
    protected ImageButton fab;
    private String pid;
    private String name;

    /**
     * pid selects the categories in load, and name becomes the search keyword in loadData.
     */
    public RecomFragment(String pid,String name) {
        this.pid = pid;
        this.name=name;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Runs before the private initView, which looks the button up in rootView.
        initView(inflater, R.layout.base_list);
        initView();
        mRecyclerView.bindItemHolder(RecommEntity.class, RecommHolder.class);
        mRecyclerView.bindItemHolder(MallEntity.DataBean.ItemsBean.AitaobaoItemBean.class, GoodsListHolder.class);
        mRecyclerView.setSpanCount(2);
        // In the two-column grid the header spans both columns, and goods cells take one column
        // each.
        mRecyclerView.setCellSpanCount(RecommEntity.class, 2);
        mRecyclerView.addHeader(recommEntity);
        mRecyclerView.setRefreshing(true);
        loadData();
        load();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    private void initView() {
        fab = (ImageButton) rootView.findViewById(R.id.fab);
        fab.setOnClickListener(this);
    }

    @Override
    public void loadData() {
        // The base class's loadData runs before the request is built.
        super.loadData();
        JSONArray jsonArray = new JSONArray();
        JSONObject jsonObject1 = new JSONObject();
        JSONObject jsonObject2 = new JSONObject();
        JSONObject jsonObject3 = new JSONObject();
        JSONObject jsonObject4 = new JSONObject();
        JSONObject jsonObject5 = new JSONObject();
        try {
            jsonObject1.put("fields", "open_iid,title,nick,pic_url,price,end_volume,commission,commission_rate,commission_num,commission_volume,seller_credit_score,item_location,volume,coupon_price,coupon_rate,coupon_start_time,coupon_end_time,shop_type");
            // The page is sent as a string here, unlike the numeric page_no in MallIndexFragment.
            jsonObject2.put("page_no", "" + page);
            jsonObject3.put("sort", "commissionNum_desc");
            // Only the tab name "数码家电" is replaced, by the keyword "家用电器"; every other name, null
            // included, is sent unchanged.
            if (TextUtils.equals("数码家电", name)) {
                jsonObject4.put("keyword", "家用电器");
            } else {
                jsonObject4.put("keyword", name);
            }
            jsonObject5.put("page_size", "100");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // These puts are outside the try, so all five objects are added even if one of the puts
        // above failed.
        jsonArray.put(jsonObject1);
        jsonArray.put(jsonObject2);
        jsonArray.put(jsonObject3);
        jsonArray.put(jsonObject4);
        jsonArray.put(jsonObject5);
        // The page is passed both inside the JSON body and as a separate argument.
        GoodsFactory.getGoods(getActivity(), "atb.items.coupon.get", jsonArray.toString(), page, this);
    }

    /**
     * Its two requests are independent and may finish in any order; each sets a different header
     * list and then redraws.
     */
    private void load() {
        IndexFactory.getIndexTop(getActivity(), pid, new XCallback<XResultList<BaseEntity>>() {
            @Override
            public void onSuccess(XResultList<BaseEntity> result) {
                recommEntity.setKindsList(result.data);
                mRecyclerView.notifyDataSetChanged();
            }

            @Override
            public void onFinished() {

            }
        });
        IndexFactory.getTag(getActivity(), new XCallback<XResultList<BaseEntity>>() {
            @Override
            public void onSuccess(XResultList<BaseEntity> result) {
                recommEntity.setTagList(result.data);
                mRecyclerView.notifyDataSetChanged();
            }

            @Override
            public void onFinished() {

            }
        });
    }

    @Override
    public void onRefresh() {
        // Refresh reloads the header feeds as well as the goods, from page 1.
        page = 1;
        load();
        loadData();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.fab) {
            // Position 0 is the header row, so this returns to the top of the list.
            mRecyclerView.getRecyclerView().smoothScrollToPosition(0);
        }
    }
}
