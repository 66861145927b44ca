/*
 * Base activity for a searchable paged list. onCreate injects views with xUtils, sets a white
 * status bar with dark icons, and wires the recycler's refresh and load-more listeners. Paging
 * state lives in page and totalPages: onRefresh resets page to 1, onLoadMore increments it, and
 * both call loadData, which subclasses override. Results arrive through XCallback: onSuccess
 * replaces or appends adapter data and takes the page numbers from the server, and onFinished
 * settles the refreshing and load-more state. mAdapter must be set through setAdapter or
 * bindItemHolder before any result arrives.
 */
package com.talrezo.site1255174697.activity.taobao;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.EditText;

import com.talrezo.site1255174697.R;
import com.elvatra.yanyu.http.XCallback;
import com.elvatra.yanyu.http.XResultList;
import com.elvatra.yanyu.http.XResultPage;
import com.elvatra.yanyu.utils.StatusBarUtil;
import com.elvatra.yanyu.view.FontIconView;
import com.elvatra.yanyu.view.recyclerView.YRecyclerView;
import com.elvatra.yanyu.view.recyclerView.YRecyclerViewAdapter;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_search)
public class SearchRecyclerActivity extends Activity implements
        SwipeRefreshLayout.OnRefreshListener,
        YRecyclerView.OnLoadMoreListener, XCallback {
    /**
     * page is 1-based. totalPages stays 0 until the first XResultPage arrives.
     */
    public int page = 1;
    public int totalPages = 0;
    @ViewInject(R.id.mRecyclerView)
    public YRecyclerView mRecyclerView;
    public YRecyclerViewAdapter mAdapter;
    public FontIconView btn_left;
    public FontIconView btn_right;
    public EditText etSearch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection runs before initView, so mRecyclerView is non-null when its listeners are set.
        x.view().inject(this);
        //  设置白色系统状态栏并使用深色状态栏图标
        StatusBarUtil.setStatusBarColor(this, R.color.white);
        StatusBarUtil.StatusBarLightMode(this);
        initView();
    }

    private void initView() {
        btn_left = (FontIconView) findViewById(R.id.btn_left);
        btn_right = (FontIconView) findViewById(R.id.btn_right);
        etSearch = (EditText) findViewById(R.id.fi_title);
        mRecyclerView.setOnLoadMoreListener(this);
        mRecyclerView.setOnRefreshListener(this);
    }

    public void onBtnClick(View v) {
        switch (v.getId()) {
            case R.id.btn_left:
                finish();
                break;

        }
    }

    public void setBtn_rightText(CharSequence s) {
        // btn_right stays null if the layout has no view with that id.
        if (btn_right != null) {
            btn_right.setText(s);
            btn_right.setVisibility(View.VISIBLE);
        }
    }

    public void setLoadMore(boolean loadMore) {
        mRecyclerView.setLoadMore(loadMore);
    }

    public void setAdapter(YRecyclerViewAdapter adapter) {
        mRecyclerView.setAdapter(adapter);
        mAdapter = adapter;
    }

    public void bindItemHolder(Class<?> entityClass, Class<?> viewholderClass) {
        mRecyclerView.bindItemHolder(entityClass, viewholderClass);
        // Only the first binding caches the adapter; later calls keep it.
        if (mAdapter == null) {
            mAdapter = mRecyclerView.getAdapter();
        }
    }

    @Override
    public void onRefresh() {
        page = 1;
        loadData();
    }

    @Override
    public void onLoadMore() {
        page++;
        loadData();
    }

    public void loadData() {

    }

    /**
     * XResultPage sets page and totalPages from the server. Page 1 replaces the data and later
     * pages append, so after onLoadMore sets page to 3, a reply for page 3 is added at the end.
     * XResultList always replaces the data. Any other type is ignored.
     */
    public void onSuccessSetData(Object object) {
        if (object instanceof XResultPage) {
            XResultPage page = (XResultPage) object;
            this.page = page.data.page;
            totalPages = page.data.totalPages;
            if (page.data.page == 1) {
                mAdapter.setData(page.data.data);
            } else {
                mAdapter.addData(page.data.data);
            }
        } else if (object instanceof XResultList) {
            XResultList list = (XResultList) object;
            mAdapter.setData(list.data);
        }
    }

    /**
     * The first page stops the spinner and enables load-more, then the next check may disable it
     * again. With page 1 and totalPages 1 it ends up disabled. If totalPages is still 0, any page
     * disables load-more.
     */
    public void onFinishedEnd() {
        if (page < 2) {
            mRecyclerView.setRefreshing(false);
            mRecyclerView.setLoadMore(true);
        }
        if (page >= totalPages) {
            mRecyclerView.setLoadMore(false);
        }
        mRecyclerView.loadFinish();
    }

    @Override
    public void onSuccess(Object object) {
        onSuccessSetData(object);
    }

    @Override
    public void onFinished() {
        onFinishedEnd();
    }
}
