package com.talrezo.site1255174697.fragment.main;

import com.talrezo.site1255174697.fragment.MallIndexFragment;

/**
 * 首页: the mall page of the home category.
 */
public class IndexFragment extends MallIndexFragment {

    /**
     * The home category: its sub-kinds are the grid of the home page.
     */
    public static final String HOME_PID = "0";

    public IndexFragment() {
        // The no-argument constructor lets the system recreate the fragment with the home pid.
        super(HOME_PID);
    }
}
