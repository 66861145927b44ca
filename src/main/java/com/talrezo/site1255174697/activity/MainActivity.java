/*
 * Hosts the app's five main screens in a bottom tab bar and switches between them when EventBus
 * events ask it to. onCreate builds the tabs and then registers with EventBus, and onDestroy
 * unregisters, so events reach onEvent only while the activity lives. Event type 10 selects the
 * kinds tab and 150 the cart tab; other types are ignored. The back key needs two presses within
 * two seconds before the activity finishes and the home screen is shown.
 */
package com.talrezo.site1255174697.activity;

import android.app.Fragment;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;

import com.talrezo.site1255174697.Const;
import com.talrezo.site1255174697.R;
import com.talrezo.site1255174697.fragment.main.BigFragment;
import com.talrezo.site1255174697.fragment.main.CartFragment;
import com.talrezo.site1255174697.fragment.main.IndexFragment;
import com.talrezo.site1255174697.fragment.main.KindsFragment;
import com.talrezo.site1255174697.fragment.main.MyFragment;
import com.elvatra.yanyu.activity.XActivity;
import com.elvatra.yanyu.model.EventEntity;
import com.elvatra.yanyu.utils.StatusBarUtil;
import com.elvatra.yanyu.utils.XToastUtil;
import com.elvatra.yanyu.view.sliding.XBottomTabView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_main)
public class MainActivity extends XActivity{

    /**
     * Time of the last back press that showed the exit toast; it starts at zero, so the first
     * press always shows the toast.
     */
    private long exitTime = 0;

    @ViewInject(R.id.mBottomTabView)
    protected XBottomTabView mBottomTabView;

    private CartFragment cartFragment;
    private MyFragment myFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarColor(this, R.color.transparent);
        initView();
        // Registered after initView so that any delivered event finds the tabs already added.
        EventBus.getDefault().register(this);
    }

    private void initView() {
        /**
         * 设置tab
         */
        List<Fragment> mFragments = new ArrayList<>();
        // The order of this list fixes the tab indexes (0 index, 1 kinds, 2 big, 3 cart, 4 my);
        // onEvent relies on 1 and 3, and tabTexts and drawables must follow the same order.
        mFragments.add(new IndexFragment());
        mFragments.add(new KindsFragment());
        mFragments.add(new BigFragment());
        cartFragment = new CartFragment();
        mFragments.add(cartFragment);

        myFragment = new MyFragment();
        mFragments.add(myFragment);
        List<String> tabTexts=new ArrayList<>();
        tabTexts.add(getString(R.string.home));
        tabTexts.add(getString(R.string.kinds));
        tabTexts.add(getString(R.string.big));
        tabTexts.add(getString(R.string.shop_cart));
        tabTexts.add(getString(R.string.my_taobao));
        mBottomTabView.setTabTextColor(getResources().getColor(R.color.tab_text));   //设置指示器其他文字颜色

        mBottomTabView.setTabSelectColor(getResources().getColor(R.color.red));   //设置指示器字体选中时的颜色
        mBottomTabView.setTabBackgroundResource(0); //设置tab被选中时的背景图片（tab滑动效果）
        mBottomTabView.setTabLayoutBackgroundResource(R.drawable.bottom_bar_bg);
        mBottomTabView.setTabSlidingColor(0);//设置指示器的颜色
        mBottomTabView.setTabTextColor(getResources().getColor(R.color.textTintGray)); //设置指示器其他文字颜色
        mBottomTabView.setTabTextSize(22);
        ArrayList<Drawable> drawables = new ArrayList<>();


        // Two drawables per tab, in the same tab order, so ten for the five tabs.
        drawables.add(getResources().getDrawable(R.mipmap.shouye));
        drawables.add(getResources().getDrawable(R.mipmap.shouyeb));
        drawables.add(getResources().getDrawable(R.mipmap.fenlei));
        drawables.add(getResources().getDrawable(R.mipmap.fenleib));
        drawables.add(getResources().getDrawable(R.mipmap.dapai));
        drawables.add(getResources().getDrawable(R.mipmap.pinpaib));
        drawables.add(getResources().getDrawable(R.mipmap.gwc));
        drawables.add(getResources().getDrawable(R.mipmap.gwcb));
        drawables.add(getResources().getDrawable(R.mipmap.gerenzhongxin));
        drawables.add(getResources().getDrawable(R.mipmap.gerenb));
        //设置图标的宽高
        mBottomTabView.setTabCompoundDrawablesBounds(0,2,44, 44);
        mBottomTabView.addItemViews(tabTexts, mFragments, drawables);   //添加标题，fragment，图标



        mBottomTabView.setTabPadding(10, 10, 10, 10);
        // ViewPager keeps up to three pages on each side of the current one alive, so from the
        // first tab pages 0 to 3 stay created.
        mBottomTabView.getViewPager().setOffscreenPageLimit(3);
        mBottomTabView.getViewPager().setAdapter(mBottomTabView.getViewPager().getAdapter());
        mBottomTabView.setSlidingEnabled(false);//是否允许滑动

    }

    /**
     * MAIN thread mode delivers the event on the UI thread, which setCurrentItem needs, whatever
     * thread posted it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventEntity eventEntity) {
        if(eventEntity != null){

            // Only these two codes are handled; type 222, for example, posted by WebActivity,
            // falls through and does nothing here.
            if(eventEntity.type == Const.JUMP_KINDS){
                mBottomTabView.setCurrentItem(1);
            }else if(eventEntity.type == Const.JUMP_CART){
                mBottomTabView.setCurrentItem(3);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Example: a press at time t sets exitTime to t; a second press at t+1500 ms is within
            // 2000 and exits, while one at t+2500 shows the toast again and restarts the window.
            if (System.currentTimeMillis() - exitTime > 2000) {
                XToastUtil.showToast(this, "再按一次就退出了");
                exitTime = System.currentTimeMillis();
            } else {
                finish();
                // After finishing, the home intent brings the launcher to the front instead of
                // showing any activity below this one.
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addCategory(Intent.CATEGORY_HOME);
                startActivity(intent);
            }
            // Consumes every back press so the default handling never also finishes the activity.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate; without it EventBus would keep a reference to the
        // destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}
