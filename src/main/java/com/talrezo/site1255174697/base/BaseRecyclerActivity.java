package com.talrezo.site1255174697.base;

import android.support.v4.widget.SwipeRefreshLayout;

import com.talrezo.site1255174697.R;
import com.elvatra.yanyu.http.XCallback;
import com.elvatra.yanyu.http.XResultList;
import com.elvatra.yanyu.http.XResultPage;
import com.elvatra.yanyu.view.recyclerView.YRecyclerView;

import org.xutils.view.annotation.ViewInject;

/**
 * A paged list screen: page is 1-based, a refresh loads page 1, a load-more the next page; the
 * answer (XResultPage or XResultList) fills the list mRecyclerView.
 */
public class BaseRecyclerActivity extends BaseActivity implements
        SwipeRefreshLayout.OnRefreshListener,
        YRecyclerView.OnLoadMoreListener, XCallback {
    public int page = 1;
    public int totalPages = 0;
    @ViewInject(R.id.mRecyclerView)
    protected YRecyclerView mRecyclerView;

    /**
     * Subclasses build and send the request for page.
     */
    public void loadData() {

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

    /**
     * Page 1 replaces the list, later pages append, and a list result always replaces.
     */
    @Override
    public void onSuccess(Object object) {
        if (object instanceof XResultPage) {
            XResultPage result = (XResultPage) object;
            page = result.data.page;
            totalPages = result.data.totalPages;
            if (page == 1) {
                mRecyclerView.setData(result.data.data);
            } else {
                mRecyclerView.getAdapter().addData(result.data.data);
            }
        } else if (object instanceof XResultList) {
            mRecyclerView.setData(((XResultList) object).data);
        }
    }

    @Override
    public void onFinished() {
        if (page < 2) {
            mRecyclerView.setRefreshing(false);
            mRecyclerView.setLoadMore(true);
        }
        if (page >= totalPages) {
            mRecyclerView.setLoadMore(false);
        }
        mRecyclerView.loadFinish();
    }
}
