/*
 * A two-column goods list whose first row is one full-width header object, filled by five
 * independent requests, followed by goods cells. loadData fetches a list of goods ids, stores each
 * id's action URL in a static map, joins the ids with commas and passes them to loadInfo. loadInfo
 * posts the ids and the current page as a JSON array of single-key objects. A one-item list is
 * shown as a single object cell; otherwise the returned items are cached by open id and put in the
 * order of the id list. Refresh resets the page and reloads both feeds, while load-more only
 * advances the page and reruns loadData.
 */
package com.talrezo.site1255174697.fragment;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.alibaba.baichuan.android.trade.AlibcTradeSDK;
import com.talrezo.site1255174697.R;
import com.talrezo.site1255174697.factory.GoodsFactory;
import com.talrezo.site1255174697.factory.IndexFactory;
import com.talrezo.site1255174697.holder.GoodsCellHolder;
import com.talrezo.site1255174697.holder.GoodsObjectHolder;
import com.talrezo.site1255174697.holder.MallTopHolder;
import com.talrezo.site1255174697.model.BannerEntity;
import com.talrezo.site1255174697.model.BaseEntity;
import com.talrezo.site1255174697.model.GoodsTagEntity;
import com.talrezo.site1255174697.model.MallListEntity;
import com.talrezo.site1255174697.model.MallObjectEntity;
import com.talrezo.site1255174697.model.MallTopEntity;
import com.talrezo.site1255174697.model.MallTuiEntity;
import com.elvatra.yanyu.http.XCallback;
import com.elvatra.yanyu.http.XResultList;
import com.elvatra.yanyu.utils.XToastUtil;
import com.elvatra.yanyu.view.recyclerView.YRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;

@SuppressLint("ValidFragment")
public class MallIndexFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, YRecyclerView.OnLoadMoreListener, View.OnClickListener {
    protected YRecyclerView mRecyclerView;
    /**
     * Starts at 1; loadInfo sends it as page_no, and initData loads the header only while it is 1.
     */
    protected int page = 1;
    protected ImageButton fab;
    /**
     * Replaced on every loadData success; loadInfo's multi-item callback reads it to decide which
     * cached items to show and in what order.
     */
    List<MallListEntity> resultList;
    /**
     * Static, so one map is shared by every instance; a repeated goods id overwrites its earlier
     * URL and nothing here removes entries.
     */
    public static Map<String, String> map = new HashMap<>();
    /**
     * Static cache keyed by open id, while loadInfo looks items up by goods id, so a cell appears
     * only when the two ids are equal.
     */
    public static Map<String, MallTuiEntity.DataBean.ItemsBean.XItemBean> maplItem = new HashMap<>();
    /**
     * The single header row object; it is added once and then mutated by the initData callbacks,
     * each of which calls notifyDataSetChanged so the same row redraws.
     */
    private MallTopEntity mallTopEntity = new MallTopEntity();
    private View view;
    private String pid;

    public MallIndexFragment(String pid) {
        this.pid = pid;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.base_list, null);
        // initView looks views up inside view, so it must run after the inflate.
        initView();
        // The header class gets its holder and a span of 2 before addHeader, so in the two-column
        // grid the header fills the whole width.
        mRecyclerView.bindItemHolder(MallTopEntity.class, MallTopHolder.class);
        mRecyclerView.setSpanCount(2);
        mRecyclerView.setCellSpanCount(MallTopEntity.class, 2);
        mRecyclerView.addHeader(mallTopEntity);
        mRecyclerView.setRefreshing(true);
        loadData();
        // page is still 1 here, so initData's guard lets all the header requests run.
        initData();
        return view;
    }

    private void initView() {
        fab = (ImageButton) view.findViewById(R.id.fab);
        mRecyclerView = (YRecyclerView) view.findViewById(R.id.mRecyclerView);
        mRecyclerView.setOnLoadMoreListener(this);
        mRecyclerView.setOnRefreshListener(this);
        fab.setOnClickListener(this);
    }

    public void loadData() {
        mRecyclerView.setRefreshing(true);
        // The page field is not passed here: onLoadMore changes the page_no sent inside loadInfo.
        IndexFactory.getGoodsList(getActivity(), pid, "3", "", new XCallback<List<MallListEntity>>() {
            @Override
            public void onSuccess(List<MallListEntity> result) {
                resultList = result;
                for (MallListEntity mallListEntity : result) {
                    map.put(mallListEntity.getGoods_id(), mallListEntity.getAction_url());
                }
                // Ids a, b and c become "a,b,c", which loadInfo sends as num_iids.
                loadInfo(result, listToString(result));
            }

            @Override
            public void onFinished() {
                mRecyclerView.setRefreshing(false);
            }
        });
    }

    /**
     * For ids "a,b" on page 2 the request body is
     * [{"fields":"title,..."},{"num_iids":"a,b"},{"page_no":2}], with page_no as a number.
     */
    private void loadInfo(final List<MallListEntity> list, String ids) {
        JSONArray jsonArray = new JSONArray();
        JSONObject jsonObject1 = new JSONObject();
        JSONObject jsonObject2 = new JSONObject();
        JSONObject jsonObject3 = new JSONObject();
        try {
            jsonObject1.put("fields", "title,nick,pic_url,cid,price,post_fee,promoted_service,ju,shop_name");
            jsonObject2.put("num_iids", ids);
            jsonObject3.put("page_no", page);
            jsonArray.put(jsonObject1);
            jsonArray.put(jsonObject2);
            jsonArray.put(jsonObject3);
        } catch (JSONException e) {
            // Every put is inside the try, so on failure the array keeps only the objects added
            // before it and is still sent.
            e.printStackTrace();
        }
        // Only a list of exactly one id takes this branch; an empty list goes to the other branch
        // with an empty id string.
        if (list.size() == 1) {
            // Each branch binds the class it passes to setData, so the cells it produces have a
            // holder.
            mRecyclerView.bindItemHolder(MallObjectEntity.class, GoodsObjectHolder.class);
            // Only the outer callback clears the refreshing state; this one ends the load-more
            // round, as in the other branch.
            GoodsFactory.getGoodsOneInfo(getActivity(), "tae.items.list", jsonArray.toString(), new Callback.CommonCallback<MallObjectEntity>() {
                @Override
                public void onSuccess(MallObjectEntity result) {
                    List<MallObjectEntity> list1 = new ArrayList<>();
                    list1.add(result);
                    // setData gets a one-element list holding the single returned object.
                    mRecyclerView.setData(list1);
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    // onFinished still runs after this, so the load-more state is ended on failure
                    // too.
                    XToastUtil.showToast(mRecyclerView.getContext(), "获取数据失败");
                }

                @Override
                public void onCancelled(Callback.CancelledException cex) {

                }

                @Override
                public void onFinished() {
                    mRecyclerView.loadFinish();
                }
            });
        } else {
            mRecyclerView.bindItemHolder(MallTuiEntity.DataBean.ItemsBean.XItemBean.class, GoodsCellHolder.class);
            GoodsFactory.getGoodsInfo(getActivity(), "tae.items.list", jsonArray.toString(), new Callback.CommonCallback<MallTuiEntity>() {
                @Override
                public void onSuccess(MallTuiEntity result) {
                    // A later response with the same open id replaces the earlier cached item.
                    for (MallTuiEntity.DataBean.ItemsBean.XItemBean x : result.getData().getItems().getX_item()) {
                        maplItem.put(x.getOpen_id(), x);
                    }
                    List<MallTuiEntity.DataBean.ItemsBean.XItemBean> listItemsBean = new ArrayList<MallTuiEntity.DataBean.ItemsBean.XItemBean>();
                    // Order follows resultList rather than the response: ids [b, a] with response
                    // items a, b give cells b, a.
                    for (int i = 0; i < resultList.size(); i++) {
                        // Ids with no cached entry (pages not loaded yet) are left out.
                        if (maplItem.get(resultList.get(i).getGoods_id()) != null) {
                            listItemsBean.add(maplItem.get(resultList.get(i).getGoods_id()));
                        }
                    }
                    mRecyclerView.setData(listItemsBean);
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    XToastUtil.showToast(mRecyclerView.getContext(), "获取数据失败");
                }

                @Override
                public void onCancelled(Callback.CancelledException cex) {

                }

                @Override
                public void onFinished() {
                    // This branch clears both the refreshing and the load-more state.
                    mRecyclerView.setRefreshing(false);
                    mRecyclerView.loadFinish();
                }
            });
        }
    }

    /**
     * Null or empty input gives "", and a comma goes only between ids: [x] gives "x", [x, y] gives
     * "x,y".
     */
    private String listToString(List<MallListEntity> list) {
        StringBuilder sb = new StringBuilder();
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                if (i < list.size() - 1) {
                    sb.append(list.get(i).getGoods_id() + ",");
                } else {
                    sb.append(list.get(i).getGoods_id());
                }
            }
        }
        return sb.toString();
    }

    private void initData() {
        // The five requests below do not depend on each other and may finish in any order; each
        // calls a different setter on the header, so none needs to wait for another.
        if (page == 1) {
            //首页banner图
            IndexFactory.getBanner(getActivity(), "", new XCallback<List<BannerEntity>>() {
                @Override
                public void onSuccess(List<BannerEntity> result) {
                    mallTopEntity.setAdvsEntities(result);
                    mRecyclerView.notifyDataSetChanged();
                }

                @Override
                public void onFinished() {

                }
            });
            //分类列表
            IndexFactory.getIndexTop(getActivity(), pid, new XCallback<XResultList<BaseEntity>>() {
                @Override
                public void onSuccess(XResultList<BaseEntity> result) {
                    mallTopEntity.setKindsEntityList(result.data);
                    mRecyclerView.notifyDataSetChanged();
                }

                @Override
                public void onFinished() {

                }
            });
            //顶部banner
            IndexFactory.getBanner(getActivity(), "2", new XCallback<List<BannerEntity>>() {
                @Override
                public void onSuccess(List<BannerEntity> result) {
                    mallTopEntity.setBannerEntityList(result);
                    mRecyclerView.notifyDataSetChanged();
                }

                @Override
                public void onFinished() {

                }
            });
            //顶部分类列表
            IndexFactory.getGoodsTag(getActivity(), pid, new XCallback<List<GoodsTagEntity>>() {
                @Override
                public void onSuccess(List<GoodsTagEntity> result) {
                    mallTopEntity.setKindsTagList(result);
                    mRecyclerView.notifyDataSetChanged();
                }

                @Override
                public void onFinished() {

                }
            });
            //标签列表
            IndexFactory.getTag(getActivity(), new XCallback<XResultList<BaseEntity>>() {
                @Override
                public void onSuccess(XResultList<BaseEntity> result) {
                    mallTopEntity.setTagList(result.data);
                    mRecyclerView.notifyDataSetChanged();
                }

                @Override
                public void onFinished() {

                }
            });
        }
    }

    @Override
    public void onRefresh() {
        // Reset before loadData and initData, so page_no 1 is sent and initData's guard passes.
        page = 1;
        loadData();
        initData();
    }

    @Override
    public void onLoadMore() {
        // Incremented before loadData, so the next loadInfo sends the new page_no; the header is
        // not reloaded.
        page++;
        loadData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Tears down the trade SDK together with this fragment.
        AlibcTradeSDK.destory();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.fab) {
            // Position 0 is the header row, so this scrolls back to the top of the list.
            mRecyclerView.getRecyclerView().smoothScrollToPosition(0);
        }
    }
}
