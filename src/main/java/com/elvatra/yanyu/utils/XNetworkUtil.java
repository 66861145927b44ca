/*
 * Shows a dialog asking the user whether to open the wireless settings screen when the network is
 * unavailable; Cancel only closes the dialog.
 */
package com.elvatra.yanyu.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

public class XNetworkUtil {

    /**
     * 网络不可用时, 提示打开网络设置
     */
    public static void setNetworkMethod(final Context context) {
        new AlertDialog.Builder(context)
                .setTitle("网络设置提示")
                .setMessage("网络连接不可用,是否进行设置?")
                .setPositiveButton("设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The flag lets startActivity work from a context that is not an activity.
                        context.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }
}
