/*
 * Parses a JSON response envelope of msg, code and a data object, leaving data as a raw JSONObject
 * for callers to read. A body that is not valid JSON becomes code -1 with a fixed failure message,
 * so callers need only test code. Code 5 opens the login screen as a side effect of construction.
 */
package com.elvatra.yanyu.http;

import android.content.Context;
import android.content.Intent;

import com.elvatra.yanyu.factory.UserInfoFactory;

import org.json.JSONException;
import org.json.JSONObject;

public class XResultNoData {

    /**
     * 显示文字
     */
    public String msg;
    /**
     * 响应状态码
     */
    public int code;
    /**
     * 获得结果集
     */
    public JSONObject data;

    public XResultNoData(String reponse) {
        try {
            JSONObject jsonObject = new JSONObject(reponse);
            msg = jsonObject.optString("msg");
            code = jsonObject.optInt("code");
            // Goes through startLoginActivity, which starts from the application context with task
            // flags.
            if (code == 5) {
                UserInfoFactory.startLoginActivity();
            }
            // Null when the body has no "data" object.
            data = jsonObject.optJSONObject("data");
        } catch (JSONException e) {
            e.printStackTrace();
            code = -1;
            msg = "获取数据失败";
        }

    }

    /**
     * Starts the login screen from the given context with no flags, and never fills data, which
     * stays null.
     */
    public XResultNoData(String reponse, Context context) {
        try {
            JSONObject jsonObject = new JSONObject(reponse);
            msg = jsonObject.optString("msg");
            code = jsonObject.optInt("code");
            if (code == 5) {
                // The same login screen that startLoginActivity() looks up.
                String className = context.getPackageName() + ".activity.user.LoginActivity";
                try {
                    Class<?> clazz = Class.forName(className);
                    Intent mainIntent = new Intent(context, clazz);
                    mainIntent.putExtra("checkState", true);
                    context.startActivity(mainIntent);

                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            code = -1;
            msg = "获取数据失败";
        }

    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
