/*
 * A list fragment that pages the same way as BaseRecyclerActivity. A subclass calls initView
 * before the base onCreateView, which returns the view initView built. A refresh sets page to 1
 * and a load-more raises it, and each then calls the subclass's loadData. The answer comes back
 * through onSuccess and onFinished, which pass the list to the static show and finish helpers of
 * BaseRecyclerActivity, so both screens follow one rule for replacing, appending and turning off
 * load-more.
 */
package com.talrezo.site1255174697.base;

import android.app.Fragment;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talrezo.site1255174697.R;
import com.elvatra.yanyu.http.XCallback;
import com.elvatra.yanyu.http.XResultPage;
import com.elvatra.yanyu.view.recyclerView.YRecyclerView;

/**
 * A paged list page: initView inflates the layout into rootView and finds its mRecyclerView;
 * paging as in BaseRecyclerActivity.
 */
public class BaseRecyclerFragment extends Fragment implements
        SwipeRefreshLayout.OnRefreshListener,
        YRecyclerView.OnLoadMoreListener, XCallback {
    public int page = 1;
    public int totalPages = 0;
    protected View rootView;
    protected YRecyclerView mRecyclerView;

    /**
     * Must run before onCreateView returns. It registers this fragment as both the refresh and the
     * load-more listener, so the list itself starts the paging calls below.
     */
    public void initView(LayoutInflater inflater, int layout) {
        rootView = inflater.inflate(layout, null);
        mRecyclerView = (YRecyclerView) rootView.findViewById(R.id.mRecyclerView);
        mRecyclerView.setOnRefreshListener(this);
        mRecyclerView.setOnLoadMoreListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Returns whatever initView inflated, so rootView is still null here if initView was never
        // called.
        return rootView;
    }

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
        if (object instanceof XResultPage) {
            // The page number from the answer replaces the local counter, so the next load-more
            // goes on from the page that actually came back.
            page = ((XResultPage) object).data.page;
            totalPages = ((XResultPage) object).data.totalPages;
        }
        BaseRecyclerActivity.show(mRecyclerView, object);
    }

    @Override
    public void onFinished() {
        // Example: page 1 of 3 stops the spinner and turns load-more on, and page 3 of 3 then
        // turns it off.
        BaseRecyclerActivity.finish(mRecyclerView, page, totalPages);
    }
}
