/*
 * Shows icon glyphs from a font file in assets around a TextView's text. XML attributes or setters
 * supply left, right, top and bottom icon strings, and Mosaic rebuilds the displayed text from the
 * stored plain text plus those icons, putting top and bottom on lines of their own. initView loads
 * the font named by FontFileName, or iconfont.ttf, as the typeface.
 */
package com.elvatra.yanyu.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import com.elvatra.yanyu.R;

/**
 * 用TextView展示font
 * <p/>
 * TypeFace中createFromAsset方法读取assets中的字体库，
 */


public class FontIconView extends TextView {

    private String text = "";
    //icontextview_icon_Left属性
    private String icon_Left;
    //icontextview_icon_Right属性
    private String icon_Right;
    //icontextview_icon_Top属性
    private String icon_Top;
    //icontextview_icon_Bottom属性
    private String icon_Bottom;
    //icontextview_FontFileName属性
    private String fontFileName;
    private Context mContext;


    //构造器
    public FontIconView(Context context) {
        super(context);
        mContext = context;
        initView();

    }

    /**
     * Reads the icon and font attributes, recycling the TypedArray after the last read, then keeps
     * the XML text as the plain text before Mosaic adds icons; the one-argument constructor skips
     * Mosaic, so there icons appear only after a setter.
     */
    public FontIconView(final Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.icontextview);
        icon_Top = ta.getString(R.styleable.icontextview_icon_Top);
        icon_Left = ta.getString(R.styleable.icontextview_icon_Left);
        icon_Bottom = ta.getString(R.styleable.icontextview_icon_Bottom);
        icon_Right = ta.getString(R.styleable.icontextview_icon_Right);
        fontFileName = ta.getString(R.styleable.icontextview_FontFileName);
        ta.recycle();

        text = this.getText().toString();
        Mosaic();
        initView();

    }

    private void Mosaic() {

        // Rebuilds from the plain text kept in the text field, so icons added before are not
        // wrapped a second time.
        String text = parseEmpty(icon_Left) + this.text + parseEmpty(icon_Right);
        // Example: left "A", text "Hi", top "T" gives "T", a newline, then "AHi"; an empty top or
        // bottom adds no blank line.
        if (!parseEmpty(icon_Top).equals("")) {
            text = parseEmpty(icon_Top) + "\n" + text;
        }
        if (!parseEmpty(icon_Bottom).equals("")) {
            text = text + "\n" + parseEmpty(icon_Bottom);
        }

        this.setText(text);
    }

    public void setIconText(String text) {
        this.setText(text);
        // The field must be set before Mosaic, which reads it.
        this.text = text;
        Mosaic();
    }

    public void setIcon_Top(String icon_Top) {
        this.icon_Top = icon_Top;
        Mosaic();
    }

    public void setIcon_Right(String icon_Right) {
        this.icon_Right = icon_Right;
        Mosaic();
    }

    public void setIcon_Left(String icon_Left) {
        this.icon_Left = icon_Left;
        Mosaic();
    }

    public void setIcon_Bottom(String icon_Bottom) {
        this.icon_Bottom = icon_Bottom;
        Mosaic();
    }

    private String parseEmpty(String value) {
        // null, blank or the literal "null" become ""; other values are trimmed, so " x " gives
        // "x".
        if (value == null || "null".equals(value.trim())) {
            value = "";
        }
        value = value.trim();
        return value;
    }

    private void initView() {
        if (TextUtils.isEmpty(fontFileName)) fontFileName = "iconfont.ttf";
        Typeface iconfont = Typeface.createFromAsset(mContext.getAssets(), fontFileName);//自定义的设置字体
        setTypeface(iconfont);
    }
}
