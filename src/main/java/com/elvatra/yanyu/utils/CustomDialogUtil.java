/*
 * Shows an indeterminate spinner dialog with a message and no title, which Back can cancel; the
 * caller dismisses the returned dialog.
 */
package com.elvatra.yanyu.utils;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;

public class CustomDialogUtil {

    /**
     * 显示加载框, 可按返回键关闭
     */
    public static Dialog showLoadDialog(Context context, String msg) {
        return ProgressDialog.show(context, null, msg, true, true);
    }
}
