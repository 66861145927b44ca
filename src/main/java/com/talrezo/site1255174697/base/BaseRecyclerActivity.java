package com.talrezo.site1255174697.base;

import android.support.v4.widget.SwipeRefreshLayout;

import com.talrezo.site1255174697.R;
import com.elvatra.yanyu.http.XCallback;
import com.elvatra.yanyu.http.XPage;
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
    /**
     * 1-based. onRefresh sets it to 1 and onLoadMore adds one before loadData reads it.
     */
    public int page = 1;
    /**
     * Stays 0 until an XResultPage arrives, so after a list result finish turns load-more off.
     */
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

    @Override
    public void onSuccess(Object object) {
        // A paged answer overrides the local page, so the count follows the page the answer
        // reports.
        if (object instanceof XResultPage) {
            page = ((XResultPage) object).data.page;
            totalPages = ((XResultPage) object).data.totalPages;
        }
        show(mRecyclerView, object);
    }

    @Override
    public void onFinished() {
        finish(mRecyclerView, page, totalPages);
    }

    /**
     * Page 1 replaces the list, later pages append, and a list result always replaces.
     */
    static void show(YRecyclerView list, Object object) {
        if (object instanceof XResultPage) {
            XPage result = ((XResultPage) object).data;
            // Page 1 replaces the list, so a refresh drops the rows of earlier pages.
            if (result.page == 1) {
                list.setData(result.data);
            } else {
                list.getAdapter().addData(result.data);
            }
        } else if (object instanceof XResultList) {
            list.setData(((XResultList) object).data);
        }
    }

    /**
     * After page 1 the spinner stops; loading more stays on while pages remain.
     */
    static void finish(YRecyclerView list, int page, int totalPages) {
        // Order matters: page 1 turns load-more on, and the next check turns it off again if that
        // page is the last.
        if (page < 2) {
            list.setRefreshing(false);
            list.setLoadMore(true);
        }
        if (page >= totalPages) {
            list.setLoadMore(false);
        }
        list.loadFinish();
    }
}
