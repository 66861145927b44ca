/*
 * Shows the big-brand list from IndexFactory.getBig in the shared list layout, and its floating
 * button scrolls the list back to the top.
 */
package com.talrezo.site1255174697.fragment.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talrezo.site1255174697.R;
import com.talrezo.site1255174697.base.BaseRecyclerFragment;
import com.talrezo.site1255174697.factory.IndexFactory;
import com.talrezo.site1255174697.holder.BigViewHolder;
import com.talrezo.site1255174697.model.BigEntity;

/**
 * 超级大牌: the list of big brands; a click opens the brand's page.
 */
public class BigFragment extends BaseRecyclerFragment implements View.OnClickListener {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initView has to come first: it creates rootView and mRecyclerView, which the next lines
        // use and which super.onCreateView returns.
        initView(inflater, R.layout.base_list);
        rootView.findViewById(R.id.fab).setOnClickListener(this);
        mRecyclerView.bindItemHolder(BigEntity.class, BigViewHolder.class);
        // Shows the spinner for the first load; finish clears it because page is below 2.
        mRecyclerView.setRefreshing(true);
        loadData();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void loadData() {
        // The request carries no page. The answer is an XResultList, which replaces the list on
        // each load.
        IndexFactory.getBig(getActivity(), this);
    }

    @Override
    public void onClick(View view) {
        mRecyclerView.getRecyclerView().smoothScrollToPosition(0);
    }
}
