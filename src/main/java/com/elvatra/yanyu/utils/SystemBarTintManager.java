/*
 * Reads the status bar height in pixels from the platform's resources once, when the manager is
 * built from an activity, and hands it out through getConfig.
 */
package com.elvatra.yanyu.utils;

import android.app.Activity;
import android.content.res.Resources;

/**
 * 系统栏信息
 */
public class SystemBarTintManager {

    private final SystemBarConfig mConfig;

    public SystemBarTintManager(Activity activity) {
        mConfig = new SystemBarConfig(activity.getResources());
    }

    public SystemBarConfig getConfig() {
        return mConfig;
    }

    public static class SystemBarConfig {
        private final int mStatusBarHeight;

        private SystemBarConfig(Resources res) {
            // The framework's own dimension; 0 where the platform has none.
            int resourceId = res.getIdentifier("status_bar_height", "dimen", "android");
            // getIdentifier gives 0 for an unknown name, so the height falls back to 0 instead of
            // failing on the lookup.
            mStatusBarHeight = resourceId > 0 ? res.getDimensionPixelSize(resourceId) : 0;
        }

        public int getStatusBarHeight() {
            return mStatusBarHeight;
        }
    }
}
