/*
 * Builds a two-pane category screen. The left ListView holds the top category names fetched by
 * IndexFactory.getKinds, and the container fl_kinds on the right holds a RecomFragment for the
 * chosen category. When the list arrives, the first category is shown, and each click swaps in the
 * fragment for that position. Fragments are cached by name in fragments, so going back to a
 * category reuses its fragment instead of making a new one.
 */
package com.talrezo.site1255174697.fragment.main;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.talrezo.site1255174697.R;
import com.talrezo.site1255174697.factory.IndexFactory;
import com.talrezo.site1255174697.fragment.RecomFragment;
import com.talrezo.site1255174697.model.BaseEntity;
import com.elvatra.yanyu.http.XCallback;
import com.elvatra.yanyu.http.XResultList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 分类: the top categories in a list on the left; a click on a name shows that category's
 * RecomFragment on the right.
 */
public class KindsFragment extends Fragment implements AdapterView.OnItemClickListener {

    /**
     * Keyed by category name, so two categories with the same name would share one fragment.
     */
    private final Map<String, RecomFragment> fragments = new HashMap<>();
    /**
     * Replaced as a whole by the answer, and row positions in lvKinds index into it.
     */
    private List<BaseEntity> kinds = new ArrayList<>();
    private ListView lvKinds;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_kinds, null);
        lvKinds = (ListView) view.findViewById(R.id.lv_kinds);
        lvKinds.setOnItemClickListener(this);
        IndexFactory.getKinds(getActivity(), new XCallback<XResultList<BaseEntity>>() {
            @Override
            public void onSuccess(XResultList<BaseEntity> result) {
                kinds = result.data;
                List<String> names = new ArrayList<>();
                for (BaseEntity kind : kinds) {
                    names.add(kind.getName());
                }
                // simple_list_item_activated_1 draws a row's activated state, which the checked
                // row takes on when the list's choice mode allows it.
                lvKinds.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_activated_1, names));
                // get(0) would throw on an empty list, so an empty answer leaves the right pane as
                // it was.
                if (!kinds.isEmpty()) {
                    show(0);
                }
            }

            @Override
            public void onFinished() {

            }
        });
        return view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        show(position);
    }

    /**
     * Shows the category at position, made once per category name.
     */
    private void show(int position) {
        BaseEntity kind = kinds.get(position);
        RecomFragment fragment = fragments.get(kind.getName());
        if (fragment == null) {
            fragment = new RecomFragment(kind.getKey_id(), kind.getName());
            fragments.put(kind.getName(), fragment);
        }
        lvKinds.setItemChecked(position, true);
        // commitAllowingStateLoss lets the swap go ahead even if the answer arrives after the
        // state was saved; that swap may then be lost when the state is restored.
        getChildFragmentManager().beginTransaction().replace(R.id.fl_kinds, fragment).commitAllowingStateLoss();
    }
}
