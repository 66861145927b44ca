/*
 * Shows a slideshow: views passed to addView become pages of an inner ViewPager rather than
 * children of the frame, with a row of dot images at the bottom that marks the current page. The
 * pages list feeds the adapter, the dots and the click listeners, and every change to it notifies
 * the adapter and rebuilds the dots. startPlay sets a flag and queues a runnable on a handler that
 * turns one page every 3 seconds. Detaching from the window cancels the runnable, and attaching
 * again restarts it while the flag is set.
 */
package com.elvatra.yanyu.view.sliding;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 自动轮播: the views given to addView are the pages of a ViewPager, with a row of page dots.
 * removeAllViews takes the pages away.
 */
public class XSlidingPlayView extends FrameLayout {

    public interface AbOnItemClickListener {
        void onClick(int position);
    }

    /**
     * Milliseconds between automatic page turns.
     */
    private static final long PLAY_DELAY = 3000;

    private final ViewPager viewPager;
    private final LinearLayout navLayout;
    private final List<View> pages = new ArrayList<>();
    private final Handler handler = new Handler();
    private int navSelectedResource;
    private int navNormalResource;
    /**
     * Set by startPlay; onAttachedToWindow resumes playing when it is set.
     */
    private boolean playing;
    private AbOnItemClickListener onItemClickListener;

    private final Runnable playRunnable = new Runnable() {
        @Override
        public void run() {
            if (pages.size() > 1) {
                // The page wraps round: with 3 pages, page 2 turns to page 0. With 0 or 1 page
                // nothing turns, but the runnable still posts itself again.
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % pages.size());
            }
            handler.postDelayed(this, PLAY_DELAY);
        }
    };

    public XSlidingPlayView(Context context) {
        this(context, null);
    }

    public XSlidingPlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page view is its own key object.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View page = pages.get(position);
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public int getItemPosition(Object object) {
                // POSITION_NONE for a page no longer in the list makes the pager drop it after
                // removeAllViews, where the default POSITION_UNCHANGED would keep showing it.
                return pages.contains(object) ? pages.indexOf(object) : POSITION_NONE;
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateNav();
            }
        });
        navLayout = new LinearLayout(context);
        navLayout.setPadding(8, 8, 8, 8);
        // super.addView with an index is not overridden by this class, so it puts the pager and
        // the dot row into the frame itself instead of into pages.
        super.addView(viewPager, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        super.addView(navLayout, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    /**
     * 页面圆点: 选中与未选中的图片
     */
    public void setNavPageResources(int selectedResource, int normalResource) {
        navSelectedResource = selectedResource;
        navNormalResource = normalResource;
        updateNav();
    }

    public void setNavHorizontalGravity(int horizontalGravity) {
        // The caller picks the horizontal placement of the dots; they always stay vertically
        // centred in the row.
        navLayout.setGravity(horizontalGravity | Gravity.CENTER_VERTICAL);
    }

    public void setOnItemClickListener(AbOnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Turns to the next page every few seconds while the view is shown.
     */
    public void startPlay() {
        playing = true;
        // Cancelling first keeps only one runnable queued, so calling startPlay twice does not
        // double the speed.
        handler.removeCallbacks(playRunnable);
        handler.postDelayed(playRunnable, PLAY_DELAY);
    }

    /**
     * 添加一页
     */
    @Override
    public void addView(View page) {
        // A click reports the index the page had when it was added; for example, the third page
        // added reports 2.
        final int position = pages.size();
        pages.add(page);
        page.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onClick(position);
                }
            }
        });
        // The adapter takes its count from pages, so it is told of every change before the dots
        // are rebuilt.
        viewPager.getAdapter().notifyDataSetChanged();
        updateNav();
    }

    /**
     * 移除全部页
     */
    @Override
    public void removeAllViews() {
        pages.clear();
        viewPager.getAdapter().notifyDataSetChanged();
        updateNav();
    }

    private void updateNav() {
        // The dots are rebuilt from scratch on each call, with one ImageView for each page.
        navLayout.removeAllViews();
        // No dots are shown until setNavPageResources gives a selected image, and none for fewer
        // than two pages.
        if (navSelectedResource == 0 || pages.size() < 2) {
            return;
        }
        for (int i = 0; i < pages.size(); i++) {
            ImageView dot = new ImageView(getContext());
            dot.setImageResource(i == viewPager.getCurrentItem() ? navSelectedResource : navNormalResource);
            dot.setPadding(4, 0, 4, 0);
            navLayout.addView(dot);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (playing) {
            startPlay();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancels the queued turn so the handler holds no runnable while the view is off screen.
        handler.removeCallbacks(playRunnable);
        super.onDetachedFromWindow();
    }
}
