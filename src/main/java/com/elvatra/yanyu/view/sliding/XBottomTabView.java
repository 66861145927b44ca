/*
 * Builds a bottom navigation bar as a vertical layout: a ViewPager of framework fragments fills
 * the space, then a thin slider strip, then a row of equally wide text tabs. addItemViews appends
 * tabs, pages and icons to parallel lists. Every change of page, style or size runs updateTabs,
 * which restyles each tab from the current page and moves the slider under the selected tab. A tab
 * click jumps to its page without animation, and the inner FragmentAdapter batches the attach and
 * detach of pages into one fragment transaction for each pager update. The view must be created
 * with an Activity context.
 */
package com.elvatra.yanyu.view.sliding;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部导航: a ViewPager of android.app.Fragment pages above a row of tabs. Each tab is a text with
 * two drawables on top (normal, selected); a tab click shows its page.
 */
public class XBottomTabView extends LinearLayout {

    private final TabViewPager mViewPager;
    private final View mSlidingView;
    private final LinearLayout mTabLayout;
    /**
     * These are parallel lists in tab order. drawables holds two entries for each tab, normal then
     * selected, so tab i uses index 2i or 2i+1.
     */
    private final List<TextView> tabs = new ArrayList<>();
    private final List<Fragment> fragments = new ArrayList<>();
    private final List<Drawable> drawables = new ArrayList<>();
    private int tabTextColor = Color.GRAY;
    private int tabSelectColor = Color.BLACK;
    /**
     * The size is in pixels and is applied with COMPLEX_UNIT_PX, not sp.
     */
    private int tabTextSize = 14;
    /**
     * Only the selected tab gets this resource; unselected tabs get background 0, which means
     * none.
     */
    private int tabBackgroundResource;
    /**
     * These bounds are applied to every tab icon; setTabCompoundDrawablesBounds must set them for
     * the icons to have a size.
     */
    private int left, top, right, bottom;
    /**
     * The padding is kept so that tabs added later get it too; setTabPadding also applies it to
     * the existing tabs.
     */
    private int paddingLeft, paddingTop, paddingRight, paddingBottom;

    public XBottomTabView(Context context) {
        this(context, null);
    }

    public XBottomTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mViewPager = new TabViewPager(context);
        // FragmentAdapter adds fragments by container id and tags them with that id, so the pager
        // needs a real id.
        mViewPager.setId(View.generateViewId());
        // The context must be an Activity, or this cast throws ClassCastException.
        mViewPager.setAdapter(new FragmentAdapter(((Activity) context).getFragmentManager()));
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateTabs();
            }
        });
        // Height 0 with weight 1 gives the pager whatever height the slider and the tab row leave.
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        mSlidingView = new View(context);
        // The slider is 4 px tall; updateTabs sets its width once the tab row has a width.
        addView(mSlidingView, new LayoutParams(0, 4));
        mTabLayout = new LinearLayout(context);
        addView(mTabLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * 添加标签: texts, pages and two drawables a tab (normal, selected), all in tab order
     */
    public void addItemViews(List<String> tabTexts, List<Fragment> fragments, List<Drawable> drawables) {
        this.fragments.addAll(fragments);
        this.drawables.addAll(drawables);
        for (int i = 0; i < tabTexts.size(); i++) {
            // Numbering starts after the tabs already present, so a second call continues after
            // the first call's tabs and their fragments.
            final int position = tabs.size();
            TextView tab = new TextView(getContext());
            tab.setText(tabTexts.get(i));
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setCurrentItem(position);
                }
            });
            tabs.add(tab);
            // Width 0 with weight 1 gives every tab an equal share of the row.
            mTabLayout.addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        // This tells the pager about the added fragments, so it can create pages for them.
        mViewPager.getAdapter().notifyDataSetChanged();
        updateTabs();
    }

    private void updateTabs() {
        int current = mViewPager.getCurrentItem();
        for (int i = 0; i < tabs.size(); i++) {
            TextView tab = tabs.get(i);
            boolean selected = i == current;
            tab.setTextColor(selected ? tabSelectColor : tabTextColor);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, tabTextSize);
            tab.setBackgroundResource(selected ? tabBackgroundResource : 0);
            // For example, tab 1 uses drawables[2] when unselected and drawables[3] when selected;
            // a tab without a pair keeps whatever icon it had.
            int index = 2 * i + (selected ? 1 : 0);
            if (index < drawables.size()) {
                Drawable drawable = drawables.get(index).mutate();
                drawable.setBounds(left, top, right, bottom);
                tab.setCompoundDrawables(null, drawable, null, null);
            }
        }
        if (!tabs.isEmpty()) {
            LayoutParams params = (LayoutParams) mSlidingView.getLayoutParams();
            // For example, a 1080 px row with 4 tabs gives a 270 px slider, moved 540 px right for
            // page 2. Before layout the row width is 0, so the slider stays collapsed until
            // onSizeChanged runs this again.
            params.width = mTabLayout.getWidth() / tabs.size();
            mSlidingView.setLayoutParams(params);
            mSlidingView.setTranslationX(current * params.width);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Posted so the update runs after this layout pass, when the tab row has its new width.
        post(new Runnable() {
            @Override
            public void run() {
                updateTabs();
            }
        });
    }

    public void setCurrentItem(int position) {
        // false switches pages without the scroll animation; onPageSelected then restyles the
        // tabs.
        mViewPager.setCurrentItem(position, false);
    }

    public ViewPager getViewPager() {
        return mViewPager;
    }

    /**
     * 是否允许左右滑动切换页面
     */
    public void setSlidingEnabled(boolean slidingEnabled) {
        // This affects swipes only; setCurrentItem and tab clicks still change pages.
        mViewPager.slidingEnabled = slidingEnabled;
    }

    public void setTabTextColor(int color) {
        tabTextColor = color;
        updateTabs();
    }

    public void setTabSelectColor(int color) {
        tabSelectColor = color;
        updateTabs();
    }

    /**
     * 文字大小(像素)
     */
    public void setTabTextSize(int size) {
        tabTextSize = size;
        updateTabs();
    }

    /**
     * 选中标签的背景
     */
    public void setTabBackgroundResource(int resId) {
        tabBackgroundResource = resId;
        updateTabs();
    }

    /**
     * 标签栏的背景
     */
    public void setTabLayoutBackgroundResource(int resId) {
        mTabLayout.setBackgroundResource(resId);
    }

    /**
     * 选中标签上方滑块的颜色
     */
    public void setTabSlidingColor(int color) {
        mSlidingView.setBackgroundColor(color);
    }

    /**
     * 图标的位置与大小(像素)
     */
    public void setTabCompoundDrawablesBounds(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
        updateTabs();
    }

    public void setTabPadding(int left, int top, int right, int bottom) {
        paddingLeft = left;
        paddingTop = top;
        paddingRight = right;
        paddingBottom = bottom;
        // The values are stored above for tabs added later and applied here to the tabs already
        // made.
        for (TextView tab : tabs) {
            tab.setPadding(left, top, right, bottom);
        }
    }

    /**
     * A ViewPager whose swiping can be turned off.
     */
    private static class TabViewPager extends ViewPager {
        boolean slidingEnabled = true;

        TabViewPager(Context context) {
            super(context);
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            // While disabled, both methods return false, so the pager neither takes touches from
            // its pages nor turns pages on a drag.
            return slidingEnabled && super.onInterceptTouchEvent(ev);
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            return slidingEnabled && super.onTouchEvent(ev);
        }
    }

    /**
     * Pages of android.app.Fragment (support-v13's adapter is not at hand): a page out of the
     * ViewPager's reach is detached, and attached again when it comes back.
     */
    private class FragmentAdapter extends PagerAdapter {
        private final FragmentManager fragmentManager;
        /**
         * One transaction spans all instantiateItem and destroyItem calls of a pager update;
         * finishUpdate commits it and clears it.
         */
        private FragmentTransaction transaction;

        FragmentAdapter(FragmentManager fragmentManager) {
            this.fragmentManager = fragmentManager;
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            if (transaction == null) {
                transaction = fragmentManager.beginTransaction();
            }
            // The tag ties a fragment to this container and position, so a later instantiateItem
            // finds it again in the fragment manager instead of adding it twice.
            String tag = "tab:" + container.getId() + ":" + position;
            Fragment fragment = fragmentManager.findFragmentByTag(tag);
            // A fragment the manager already knows is attached again, which rebuilds its view;
            // otherwise the fragment comes from the fragments list.
            if (fragment != null) {
                transaction.attach(fragment);
            } else {
                fragment = fragments.get(position);
                transaction.add(container.getId(), fragment, tag);
            }
            return fragment;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            if (transaction == null) {
                transaction = fragmentManager.beginTransaction();
            }
            // Detach, not remove: the fragment stays in the manager with its state, and only its
            // view is destroyed.
            transaction.detach((Fragment) object);
        }

        @Override
        public void finishUpdate(ViewGroup container) {
            if (transaction != null) {
                // commitAllowingStateLoss lets the commit go through even after the activity saved
                // its state. executePendingTransactions then creates the fragment views at once,
                // so isViewFromObject can match them in this same update.
                transaction.commitAllowingStateLoss();
                transaction = null;
                fragmentManager.executePendingTransactions();
            }
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The pager's page view is the fragment's root view.
            return ((Fragment) object).getView() == view;
        }
    }
}
