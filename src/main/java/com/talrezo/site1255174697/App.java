package com.talrezo.site1255174697;

import android.app.Application;
import android.content.pm.PackageManager;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;

import org.xutils.x;

/**
 * The application: starts xUtils, Fresco and Logger before any screen, and takes the image host
 * from the manifest's IMG_HOST setting.
 */
public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // The libraries are set up here so they are ready before any screen uses them.
        x.Ext.init(this);
        Fresco.initialize(this);
        Logger.addLogAdapter(new AndroidLogAdapter());
        try {
            // IMG_HOST must be in the application's meta-data in the manifest. It is read once, at
            // start.
            ConstHost.IMG_BASE_URL = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA)
                    .metaData.getString("IMG_HOST");
        } catch (PackageManager.NameNotFoundException e) {
            // If the lookup fails, IMG_BASE_URL keeps the value it had before.
            Logger.e("获取IMG_HOST错误", e);
        }
    }
}
