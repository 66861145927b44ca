/*
 * Base activity that applies a light status bar, injects views, and binds optional title and side
 * buttons by resource name. Subclasses get null-safe setters for these views and a left-button
 * click that closes the page. Analytics session calls are paired with onResume and onPause.
 */
package com.elvatra.yanyu.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;

import com.elvatra.yanyu.utils.StatusBarUtil;
import com.elvatra.yanyu.view.FontIconView;
import com.umeng.analytics.MobclickAgent;

import org.xutils.x;

/**
 * Activity基类
 *
 */
@SuppressLint("Registered")
public class XActivity extends Activity {

    /** 左边按钮 */
    protected FontIconView btn_left;
    /** 标题 */
    protected FontIconView title;
    /** 右边按钮 */
    protected FontIconView btn_right;

    /** 应用资源类 */
    private Resources res;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        StatusBarUtil.StatusBarLightMode(this);

        // Injection runs before the lookups below so that the injected layout is in place when
        // they search it.
        x.view().inject(this);

        res = getResources();

        // Ids are resolved by name at runtime, so a layout without them leaves the field null.
        // This is why each setter checks for null.
        btn_left = (FontIconView) findViewById(res.getIdentifier("btn_left", "id", getPackageName()));
        btn_right = (FontIconView) findViewById(res.getIdentifier("btn_right", "id", getPackageName()));
        title = (FontIconView) findViewById(res.getIdentifier("fi_title", "id", getPackageName()));
    }

    @Override
    public void setTitle(CharSequence title) {
        if (this.title != null) {
            this.title.setText(title);
        }
    }

    public void setBtn_leftText(CharSequence btn_lefttext) {
        if (btn_left != null) {
            btn_left.setText(btn_lefttext);
        }
    }

    public void setBtn_rightText(CharSequence btn_rightText) {
        if (btn_right != null) {
            btn_right.setText(btn_rightText);
            // Setting text also reveals the right button, so the button may start hidden in the
            // layout.
            btn_right.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /********************************************************************************************************************************************************************************
     * 点击左边按钮时关闭页面
     *
     * @param v
     *            被点击的视图
     **/
    public void onBtnClick(View v) {
        // Compares against the id looked up by name, so only the left button finishes the page,
        // and other views routed here do nothing.
        if (v.getId() == res.getIdentifier("btn_left", "id", getPackageName())) {
            finish();
        }
    }
}
