/*
 * Keeps the signed-in user's profile as one static UserInfoEntity, loaded lazily from
 * SharedPreferences file "Info" and written back under key "userInfo" as a Base64 Java-serialized
 * object. getUserInfo serves the cached copy and starts a background refresh once it is more than
 * ten minutes old. Login, the refresh and logout each replace the cached entity, persist it
 * through save(), then post it on the default EventBus with an event_type so listeners can react.
 * Requests go through xUtils, mostly wrapped by XApi, and answer asynchronously, so the static
 * field can change between a request and its answer.
 */
package com.elvatra.yanyu.factory;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;

import com.elvatra.yanyu.XConstHOST;
import com.elvatra.yanyu.http.XApi;
import com.elvatra.yanyu.http.XCallback;
import com.elvatra.yanyu.http.XResult;
import com.elvatra.yanyu.http.XResultNoData;
import com.elvatra.yanyu.model.UserInfoEntity;
import com.elvatra.yanyu.utils.CustomDialogUtil;
import com.elvatra.yanyu.utils.XToastUtil;
import com.orhanobut.logger.Logger;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class UserInfoFactory {

    /**
     * Shared by every method here; null only until read(), save() or logout() assigns it, and the
     * refresh callback compares against it by reference.
     */
    private static UserInfoEntity userInfo;

    public static int SMS_TYPE_REG = 0;//注册获取验证码
    public static int SMS_TYPE_UPPWD = 1;//修改密码获取验证码
    public static int SMS_TYPE_UP_MOBILE = 2;//修改手机获取验证码
    public static int SMS_TYPE_FINDPWD = 3;//找回密码获取验证码

    /**
     * 获取用户登录信息
     */
    public static UserInfoEntity getUserInfo() {
        // read() fills the field only when a stored entity deserializes, so when nothing is stored
        // or it cannot be read, a blank entity is used instead.
        if (userInfo == null) {
            read();
            if (userInfo == null) {
                userInfo = new UserInfoEntity();
            }
        }

        long now = new Date().getTime();
        // Age check in milliseconds: 10 * 60 * 1000 = 600000, so an entity stamped at t and read
        // at t + 601000 starts a refresh. The refresh answers later, so this call still returns
        // the older entity.
        if ((now - userInfo.lastUpdateTime) > 10 * 60 * 1000) {
            getNetUserInfo();
        }

        return userInfo;
    }

    /**
     * 保存用户登录信息
     */
    public static boolean save(UserInfoEntity entity) {
        // A null argument resets to a blank entity without stamping the time; a real one is
        // stamped now, which holds off getUserInfo's refresh for ten minutes.
        if (entity == null) {
            userInfo = new UserInfoEntity();
        } else {
            userInfo = entity;
            userInfo.lastUpdateTime = new Date().getTime();
        }
        return save();
    }

    /**
     * 更新用户最新数据
     */
    public static void getNetUserInfo() {
        // Only an entity with a positive uid is refreshed; token and uid are sent as query
        // parameters.
        if (userInfo != null && userInfo.uid > 0) {
            RequestParams params = new RequestParams(XConstHOST.GET_USER_INFO_URL);
            params.addParameter("token", userInfo.token);
            params.addParameter("uid", userInfo.uid + "");
            // The session this refresh is for: an answer that arrives after a logout or another
            // login is dropped.
            final UserInfoEntity requested = userInfo;
            x.http().get(params, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    XResult<UserInfoEntity> xResult = XResult.fromJson(result, UserInfoEntity.class);
                    Logger.d("信息" + result);
                    if (xResult.code == 0 && userInfo == requested) {
                        // Keeps the current session's token on the fresh entity, so later requests
                        // keep using the token from login.
                        xResult.data.token = userInfo.token;
                        save(xResult.data);
                        // Set after save(), so the persisted bytes lack EVENT_UPDATE while the
                        // cached and posted object, being the same instance, carries it.
                        xResult.data.event_type = UserInfoEntity.EVENT_UPDATE;
                        EventBus.getDefault().post(xResult.data);
                    }
                }

                // Failures are ignored; lastUpdateTime stays old, so the next getUserInfo call
                // tries again.
                @Override
                public void onError(Throwable ex, boolean isOnCallback) {

                }

                @Override
                public void onCancelled(CancelledException cex) {

                }

                @Override
                public void onFinished() {

                }
            });
        }
    }

    /**
     * Validates input, optionally shows a loading dialog, posts the credentials as body parameters
     * through XApi, and on code 0 saves the entity, announces it with EVENT_LOGIN and fetches the
     * full profile.
     */
    public static void login(final Context context, String username, String password, boolean isShowDialog) {
        if (TextUtils.isEmpty(username) || TextUtils.isEmpty(password)) {
            XToastUtil.showToast(context, "用户名或密码不能为空");
            return;
        }

        // Stays null when no dialog is wanted; every later use of it is guarded by isShowDialog.
        Dialog loadDialog = null;
        if (isShowDialog) {
            loadDialog = CustomDialogUtil.showLoadDialog(context, "登录中...");
        }

        RequestParams params = new RequestParams(XConstHOST.LOGIN_URL);
        params.addBodyParameter("username", username);
        params.addBodyParameter("password", password);

        final Dialog finalDialog = loadDialog;
        Callback.Cancelable cancelable = XApi.post(context, params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                XResult<UserInfoEntity> xResult = XResult.fromJson(result, UserInfoEntity.class);
                if (xResult.code == 0) {
                    UserInfoFactory.save(xResult.data);
                    xResult.data.event_type = UserInfoEntity.EVENT_LOGIN;
                    EventBus.getDefault().post(xResult.data);//登录成功发送消息
                    // The saved entity is now the cached one, so this refresh's session check
                    // passes unless another login or logout happens first.
                    UserInfoFactory.getNetUserInfo();
                } else {
                    XToastUtil.showToast(context, xResult.msg);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Reached only for errors XApi passes on; unknown-host and HTTP errors are handled
                // there and never get here.
                XToastUtil.showToast(context, "连接服务器失败");
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
                if (isShowDialog) {
                    finalDialog.dismiss();
                }
            }
        });
        // Installed after the request starts so that closing the dialog, by the user or by
        // onFinished, cancels the request.
        if (isShowDialog) {
            loadDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    cancelable.cancel();
                }
            });
        }
    }

    /**
     * Sends num under the caller-chosen parameter name, reporting true on code 0 and false plus a
     * server-message toast otherwise. XApi withholds code 5 answers and some errors, so in those
     * cases only onFinished reaches xCallback.
     */
    public static final void sendSmsCode(final Context context, String url, final String num, String config, final XCallback xCallback) {
        RequestParams params = new RequestParams(url);
        params.addBodyParameter(config, num);
        XApi.get(context, params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                XResultNoData xResultNoData = new XResultNoData(result);
                if (xResultNoData.code == 0) {
                    xCallback.onSuccess(true);
                } else {
                    xCallback.onSuccess(false);
                    XToastUtil.showToast(context, xResultNoData.msg);
                }

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
                xCallback.onFinished();
            }
        });
    }

    public static void findPassword(String name, String code, String newPassword) {

    }

    /**
     * Posts captcha, password and name (under the caller's parameter name); on code 0 with data
     * the entity becomes the cached one and is posted with event_type 3, but it is not written to
     * storage. The server message is shown in every success case.
     */
    public static void regUser(final Context context, final String url, final String name, String code, String password, final String config) {
        RequestParams params = new RequestParams(url);
        params.addBodyParameter("captcha", code);
        params.addBodyParameter("password", password);
        params.addBodyParameter(config, name);
        XApi.post(context, params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                XResult<UserInfoEntity> xResult = XResult.fromJson(result, UserInfoEntity.class);
                if (xResult.code == 0) {
                    if (xResult.data != null) {
                        userInfo = xResult.data;
                        userInfo.event_type = 3;
                        EventBus.getDefault().post(userInfo);//注册成功发送消息
                    } else {
                        XToastUtil.showToast(context, "注册失败!请重试");
                    }
                }
                XToastUtil.showToast(context, xResult.msg);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Order matters: the blank entity is persisted first so a restart cannot restore the old
     * session, then it is announced and the login screen opened.
     */
    public static final void logout() {
        userInfo = new UserInfoEntity();
        save();
        userInfo.event_type = UserInfoEntity.EVENT_LOGOUT;
        EventBus.getDefault().post(userInfo);//退出成功发送消息
        startLoginActivity();
    }

    /**
     * 登录页面
     */
    public static final void startLoginActivity() {
        // The login screen is found by name under the application package; if no such class exists
        // the stack trace is printed and nothing opens.
        String className = x.app().getPackageName() + ".activity.user.LoginActivity";
        try {
            Class<?> clazz = Class.forName(className);
            Intent mainIntent = new Intent(x.app(), clazz);
            mainIntent.putExtra("checkState", true);
            // setFlags replaces any flags, then REORDER_TO_FRONT is added; NEW_TASK is needed
            // because the application context, not an activity, starts it.
            mainIntent.setFlags(
                    Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            mainIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            x.app().startActivity(mainIntent);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * 保存登录信息
     */
    public static boolean save() {
        // Returns true once the entity is serialized and written; commit() writes synchronously
        // and its own result is not checked.
        boolean success = false;
        SharedPreferences usershared = x.app().getSharedPreferences("Info",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = usershared.edit();
        if (userInfo == null) {
            editor.putString("userInfo", "");
            editor.commit();
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        try {
            ObjectOutputStream oos = new ObjectOutputStream(baos);
            oos.writeObject(userInfo);
            // This local shadows the static field; it holds the Base64 text, which Base64.DEFAULT
            // wraps with line breaks.
            String userInfo = Base64.encodeToString(baos.toByteArray(),
                    Base64.DEFAULT);
            editor.putString("userInfo", userInfo);
            editor.commit();
            success = true;
        } catch (IOException e) {
            // An entity that cannot be serialized leaves an empty entry, so read() later finds
            // nothing and fails.
            editor.putString("userInfo", "");
            editor.commit();
        }
        return success;
    }

    /**
     * 读取登录信息
     */
    private static final boolean read() {
        // Returns true only when a UserInfoEntity is deserialized; on any caught failure the
        // cached field is left as it was.
        boolean success = false;
        SharedPreferences usershared = x.app().getSharedPreferences("Info",
                Context.MODE_PRIVATE);
        String productBase64 = usershared.getString("userInfo", "");
        byte[] base64 = Base64.decode(productBase64.getBytes(), Base64.DEFAULT);
        ByteArrayInputStream bais = new ByteArrayInputStream(base64);
        try {
            ObjectInputStream bis = new ObjectInputStream(bais);
            try {
                userInfo = (UserInfoEntity) bis.readObject();
                success = true;
            } catch (ClassNotFoundException e) {
            }
        } catch (StreamCorruptedException e) {
        } catch (IOException e) {
        }
        return success;
    }

}
