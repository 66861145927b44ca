/*
 * Gives the absolute path of the db folder inside the app's private files directory, creating it
 * and any missing parents first.
 */
package com.elvatra.yanyu.utils;

import android.content.Context;

import java.io.File;

/**
 * 文件目录工具
 */
public class XFileUtil {

    /**
     * 数据库目录, 不存在时创建
     */
    public static String getDbDir(Context context) {
        File dir = new File(context.getFilesDir(), "db");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }
}
