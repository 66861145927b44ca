/*
 * Sizes a status bar placeholder view so that content sits below the system status bar, on
 * Lollipop and newer only.
 */
package com.talrezo.site1255174697.utils;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.widget.LinearLayout;

import com.talrezo.site1255174697.R;
import com.elvatra.yanyu.utils.SystemBarTintManager;

public class SystemBarUtils {
    /**
     * 将 rootView 中的 statusBar 占位视图高度设为状态栏高度
     */
    public static void setSystemBarColor(Activity activity, View rootView) {
        //设置沉浸式状态栏_start
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            SystemBarTintManager mTintManager = new SystemBarTintManager(activity);
            // rootView must contain a statusBar view whose parent is a LinearLayout, because its
            // layout params are cast to that type. Below Lollipop the placeholder keeps its layout
            // height.
            LinearLayout.LayoutParams params   = (LinearLayout.LayoutParams) rootView.findViewById(R.id
                    .statusBar).getLayoutParams();
            params.height = mTintManager.getConfig().getStatusBarHeight();
            rootView.findViewById(R.id.statusBar).setLayoutParams(params);
        }
        //设置沉浸式状态栏_end
    }
}
