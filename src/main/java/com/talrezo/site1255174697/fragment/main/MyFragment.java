package com.talrezo.site1255174697.fragment.main;

import com.alibaba.baichuan.android.trade.page.AlibcBasePage;
import com.alibaba.baichuan.android.trade.page.AlibcPage;
import com.talrezo.site1255174697.Const;
import com.talrezo.site1255174697.R;

/**
 * 我的: the account page Const.LOGIN_URL, opened as the cart page is.
 */
public class MyFragment extends CartFragment {

    @Override
    protected int getTitle() {
        return R.string.my_taobao;
    }

    @Override
    protected AlibcBasePage getPage() {
        // Keeps CartFragment's WebView and trade setup. Only the title and the page differ.
        return new AlibcPage(Const.LOGIN_URL);
    }
}
