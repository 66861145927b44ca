package com.talrezo.site1255174697.base;

import com.talrezo.site1255174697.R;
import com.elvatra.yanyu.activity.XActivity;
import com.elvatra.yanyu.view.FontIconView;

/**
 * Activity基类: XActivity finds the title and side buttons in onCreate; a layout set after that
 * gets them found here.
 */
public class BaseActivity extends XActivity {

    @Override
    public void setContentView(int layoutResID) {
        // The side buttons and title only exist once this layout is set, so they are found after
        // super.
        super.setContentView(layoutResID);
        btn_left = (FontIconView) findViewById(R.id.btn_left);
        btn_right = (FontIconView) findViewById(R.id.btn_right);
        title = (FontIconView) findViewById(R.id.fi_title);
    }
}
