/*
 * Exercises the base library under Robolectric: url completion from manifest data, JSON envelope
 * parsing, XApi's handling of code 5 and of network failures, the session kept by UserInfoFactory
 * through login, refresh, logout and registration, the XDB wrapper, and two views. Each setup
 * calls Host.backend(), clears UserInfoFactory's static userInfo by reflection so no session
 * carries over from an earlier test, and registers the test on the default EventBus so posted
 * users land in userEvents. Tests poll with Host.await for answers that arrive later. Where a
 * request must stay unanswered for a while, a test holds the backend's monitor.
 */
package com.elvatra.yanyu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.elvatra.yanyu.db.XDB;
import com.elvatra.yanyu.factory.UserInfoFactory;
import com.elvatra.yanyu.http.TokenRequestParams;
import com.elvatra.yanyu.http.XApi;
import com.elvatra.yanyu.http.XResult;
import com.elvatra.yanyu.http.XResultList;
import com.elvatra.yanyu.http.XResultPage;
import com.elvatra.yanyu.model.UserInfoEntity;
import com.elvatra.yanyu.utils.CountdownUtil;
import com.elvatra.yanyu.view.FontIconView;
import com.talrezo.site1255174697.Host;
import com.talrezo.site1255174697.activity.taobao.KindsListActivity;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.xutils.common.Callback;
import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.http.RequestParams;

/**
 * The base library's public calls, against the backend replacement and xUtils' real
 * database.
 */
@RunWith(RobolectricTestRunner.class)
public class LibraryTest {

    /**
     * A plain Activity run through its full lifecycle, used as the context that hosts toasts,
     * dialogs and started screens.
     */
    private Activity activity;
    /**
     * Every UserInfoEntity posted on the default bus while this instance is registered, in posting
     * order; tests wait on its size.
     */
    private final List<UserInfoEntity> userEvents = new ArrayList<>();

    /**
     * Called by EventBus for each UserInfoEntity posted; the event_type of each entry tells which
     * action produced it.
     */
    @Subscribe
    public void onUser(UserInfoEntity user) {
        userEvents.add(user);
    }

    @Before
    public void setUp() throws Exception {
        Host.backend();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Resets the cached session before each test, so getUserInfo has to rebuild it instead of
        // reusing one left by the last test.
        Field userInfo = UserInfoFactory.class.getDeclaredField("userInfo");
        userInfo.setAccessible(true);
        userInfo.set(null, null);
        // JUnit makes a new instance for each test, and tearDown unregisters this one, so a
        // finished test's instance stops collecting events.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    @Test
    public void meatDataReadsTheHostFromTheManifestAndCompletesUrls() {
        assertEquals("http://127.0.0.1:8089/", XMeatData.getHostUrl());
        assertEquals("http://127.0.0.1:8089/a/b.png", XMeatData.getUrlAll("/a/b.png"));
        assertEquals("HTTPS://x/y", XMeatData.getUrlAll("HTTPS://x/y"));
        assertEquals("", XMeatData.getUrlAll(null));
        // The style suffix is added only to urls on oss.example; a url on another host comes back
        // unchanged.
        assertEquals("http://oss.example/a.png?s", XMeatData.getUrlOSSStyle("http://oss.example/a.png", "?s"));
        assertEquals("http://other/a.png", XMeatData.getUrlOSSStyle("http://other/a.png", "?s"));
    }

    @Test
    public void resultsParseTheEnvelopeAndMalformedJsonReadsAsMinusOne() {
        // key_id maps onto uid, and the unknown field extra is skipped instead of failing the
        // parse.
        XResult<UserInfoEntity> user = XResult.fromJson("{\"code\":0,\"msg\":\"m\",\"data\":{\"key_id\":7,\"extra\":1}}", UserInfoEntity.class);
        assertEquals(0, user.code);
        assertEquals(7, user.data.uid);
        XResultList<UserInfoEntity> list = XResultList.fromJson("{\"code\":2,\"data\":[{\"key_id\":1},{\"key_id\":2}]}", UserInfoEntity.class);
        assertEquals(2, list.code);
        assertEquals(2, list.data.get(1).uid);
        // The page envelope nests a second data level: page.data holds totalPages and its own data
        // list.
        XResultPage<UserInfoEntity> page = XResultPage.fromJson("{\"data\":{\"page\":2,\"totalPages\":3,\"data\":[{\"key_id\":5}]}}", UserInfoEntity.class);
        assertEquals(3, page.data.totalPages);
        assertEquals(5, page.data.data.get(0).uid);
        // Malformed or null input does not throw. Each result type reports code -1, and
        // XResultList also gives the message 获取数据失败.
        assertEquals(-1, XResult.fromJson("not json", UserInfoEntity.class).code);
        assertEquals("获取数据失败", XResultList.fromJson("{", UserInfoEntity.class).msg);
        assertEquals(-1, XResultPage.fromJson(null, UserInfoEntity.class).code);
    }

    @Test
    public void apiWithholdsCode5AndHandlesNetworkErrors() {
        Recorder withheld = new Recorder();
        // A stale token makes the backend answer code 5. XApi keeps that answer from onSuccess
        // and, as the check below shows, starts no screen.
        RequestParams params = new RequestParams(XConstHOST.GET_USER_INFO_URL);
        params.addParameter("uid", "1");
        params.addParameter("token", "stale");
        XApi.get(activity, params, withheld);
        // onFinished still runs for a withheld answer, so the finished flag is the only sign that
        // the request is over.
        Host.await("code 5", () -> withheld.finished);
        assertNull(withheld.result);
        assertNull(shadowOf(activity).getNextStartedActivity());

        Recorder missing = new Recorder();
        // A 404 shows the timeout toast and does not reach onError.
        XApi.get(activity, new RequestParams(XMeatData.getHostUrl() + "index.php/app/Yyshop/nothing"), missing);
        Host.await("a 404", () -> missing.finished);
        assertEquals("连接服务器超时", ShadowToast.getTextOfLatestToast());
        assertNull(missing.error);

        Recorder unknownHost = new Recorder();
        // The .invalid domain never resolves, so an unknown host shows an alert dialog instead,
        // again without calling onError.
        XApi.post(activity, new RequestParams("http://yyshop.invalid/"), unknownHost);
        Host.await("an unknown host", () -> unknownHost.finished);
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertNull(unknownHost.error);
    }

    @Test
    public void cacheCallbacksGetTheAnswerAndTheirCode5IsWithheld() {
        CacheRecorder answered = new CacheRecorder();
        // A CacheCallback gets the live answer through onSuccess, and code 5 is withheld from it
        // just as from a plain callback.
        XApi.get(activity, new RequestParams(XMeatData.getHostUrl() + "index.php/app/Yyshop/getIndexLog"), answered);
        Host.await("the answer", () -> answered.finished);
        assertTrue(answered.result.contains("精选好物"));
        CacheRecorder withheld = new CacheRecorder();
        XApi.get(activity, new RequestParams(XConstHOST.GET_USER_INFO_URL), withheld);
        Host.await("code 5", () -> withheld.finished);
        assertNull(withheld.result);
    }

    @Test
    public void loginRejectsEmptyFieldsThenLogsInAndKeepsTheSession() throws Exception {
        // An empty password is refused before any request is sent: a toast appears and no dialog
        // is shown.
        UserInfoFactory.login(activity, "demo", "", true);
        assertEquals("用户名或密码不能为空", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());

        // A wrong password goes to the backend, so the test waits for the refusal toast instead of
        // checking right away.
        UserInfoFactory.login(activity, "demo", "wrong", true);
        Host.await("the refusal", () -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));

        // With true as the last argument, a load dialog is showing right after the call and is
        // closed once both events have arrived.
        UserInfoFactory.login(activity, "demo", "123456", true);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // A login posts two events: EVENT_LOGIN first, then EVENT_UPDATE carrying the fetched
        // profile with its nickname.
        Host.await("login and refresh", () -> userEvents.size() == 2);
        assertFalse(dialog.isShowing());
        assertEquals(UserInfoEntity.EVENT_LOGIN, userEvents.get(0).event_type);
        assertEquals(UserInfoEntity.EVENT_UPDATE, userEvents.get(1).event_type);
        assertEquals("演示用户", userEvents.get(1).nickname);
        String token = UserInfoFactory.getUserInfo().token;
        assertFalse(token.isEmpty());

        // The session is read back from the preferences.
        Field userInfo = UserInfoFactory.class.getDeclaredField("userInfo");
        // With the cache cleared, getUserInfo must read back the saved session, and that session
        // carries the same token.
        userInfo.setAccessible(true);
        userInfo.set(null, null);
        assertEquals(token, UserInfoFactory.getUserInfo().token);
        // TokenRequestParams fills token and uid from the current session; uid 1 belongs to the
        // demo login.
        TokenRequestParams params = new TokenRequestParams(XConstHOST.GET_USER_INFO_URL);
        assertEquals(token, params.getStringParameter("token"));
        assertEquals("1", params.getStringParameter("uid"));

        // After ten minutes the profile is fetched again.
        UserInfoFactory.getUserInfo().lastUpdateTime = System.currentTimeMillis() - 11 * 60 * 1000;
        // lastUpdateTime was set eleven minutes back, past the ten-minute limit, so this call
        // starts a refresh. Its EVENT_UPDATE is the third event, and afterwards lastUpdateTime
        // falls within the last minute.
        UserInfoFactory.getUserInfo();
        Host.await("the refresh", () -> userEvents.size() == 3);
        assertTrue(UserInfoFactory.getUserInfo().lastUpdateTime > System.currentTimeMillis() - 60000);

        // logout posts EVENT_LOGOUT and clears the saved session, so a rebuilt session has uid 0.
        UserInfoFactory.logout();
        assertEquals(UserInfoEntity.EVENT_LOGOUT, userEvents.get(3).event_type);
        userInfo.set(null, null);
        assertEquals(0, UserInfoFactory.getUserInfo().uid);
    }

    @Test
    public void aProfileRefreshAnsweredAfterTheLogoutIsDropped() throws Exception {
        // Passing false here leaves the dialog out of the picture, so the test waits only on the
        // two events.
        UserInfoFactory.login(activity, "demo", "123456", false);
        Host.await("login and refresh", () -> userEvents.size() == 2);
        // The backend answers no refresh while the test holds it, so the logout comes first.
        synchronized (Host.backend()) {
            // A lastUpdateTime of 0 makes the next getUserInfo call due for a refresh, whose
            // answer stays held until the block ends.
            UserInfoFactory.getUserInfo().lastUpdateTime = 0;
            UserInfoFactory.getUserInfo();
            UserInfoFactory.logout();
            Host.settle(200);
        }
        Host.settle(1000);
        // uid 0 before and after the cache reset shows the late profile was written neither to
        // memory nor to the saved session.
        assertEquals(0, UserInfoFactory.getUserInfo().uid);
        Field userInfo = UserInfoFactory.class.getDeclaredField("userInfo");
        userInfo.setAccessible(true);
        userInfo.set(null, null);
        assertEquals(0, UserInfoFactory.getUserInfo().uid);
    }

    @Test
    public void dismissingTheLoadDialogCancelsTheLogin() {
        // The backend answers no login while the test holds it, so the dismissal comes first.
        synchronized (Host.backend()) {
            UserInfoFactory.login(activity, "demo", "123456", true);
            // Dismissing the dialog while the backend is held cancels the request, so after
            // release no EVENT_LOGIN may appear among the events.
            ShadowDialog.getLatestDialog().dismiss();
            Host.settle(200);
        }
        Host.settle(1000);
        for (UserInfoEntity user : userEvents) {
            assertFalse(user.event_type == UserInfoEntity.EVENT_LOGIN);
        }
    }

    @Test
    public void registerWithTheIssuedCodeAndItsCountdown() {
        TextView button = new TextView(activity);
        button.setText("获取验证码");
        // CountdownUtil is the callback here: once a code is sent, it disables the button and
        // shows the seconds left, starting at 60.
        UserInfoFactory.sendSmsCode(activity, XConstHOST.GET_SMS_CODE_URL, "13900000001", "mobile", new CountdownUtil(button, "获取验证码"));
        Host.await("the code", () -> !button.isEnabled());
        assertEquals("60", button.getText().toString());
        // The issued code is read straight from the backend's codes map, keyed by the phone
        // number.
        String code = Host.backend().codes.get("13900000001");

        // Picks a code sure to differ from the issued one: 111111 if the issued code is 000000,
        // otherwise 000000.
        UserInfoFactory.regUser(activity, XConstHOST.MOBILE_REGISTER_URL, "13900000001", "000000".equals(code) ? "111111" : "000000", "pw", "mobile");
        Host.await("the refusal", () -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // With the right code, registration posts EVENT_REG_MOBILE with the number, and the same
        // number and password then log in.
        UserInfoFactory.regUser(activity, XConstHOST.MOBILE_REGISTER_URL, "13900000001", code, "pw", "mobile");
        Host.await("the registration", () -> !userEvents.isEmpty());
        assertEquals(UserInfoEntity.EVENT_REG_MOBILE, userEvents.get(0).event_type);
        assertEquals("13900000001", userEvents.get(0).mobile);

        UserInfoFactory.login(activity, "13900000001", "pw", false);
        Host.await("the login", () -> userEvents.size() > 1);
        assertEquals(UserInfoEntity.EVENT_LOGIN, userEvents.get(1).event_type);
    }

    @Test
    public void emptyAddressGetsNoCodeAndNoCountdown() {
        Recorder finished = new Recorder();
        // An empty address is refused before any request: the callback gets false, and onFinished
        // still runs.
        UserInfoFactory.sendSmsCode(activity, XConstHOST.GET_EMAIL_CODE_URL, "", "email", new com.elvatra.yanyu.http.XCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean data) {
                finished.result = String.valueOf(data);
            }

            @Override
            public void onFinished() {
                finished.finished = true;
            }
        });
        Host.await("the answer", () -> finished.finished);
        assertEquals("false", finished.result);
        assertEquals("请填写手机号或邮箱", ShadowToast.getTextOfLatestToast());
    }

    /**
     * A throwaway table for the XDB test, dropped at its end.
     */
    @Table(name = "history")
    public static class History {
        /**
         * isId marks id as the table's key column for xUtils.
         */
        @Column(name = "id", isId = true)
        public int id;
        @Column(name = "title")
        public String title;
    }

    @Test
    public void dbSavesFindsUpdatesAndDeletes() {
        History first = new History();
        first.title = "a";
        History second = new History();
        second.title = "b";
        assertTrue(XDB.save(first));
        assertTrue(XDB.save(second));
        assertEquals(2, XDB.findAll(History.class).size());
        first.title = "c";
        // Only the title column is named for the update.
        assertTrue(XDB.updata(first, "title"));
        assertEquals("c", XDB.findFirst(History.class).title);
        // Deletes by a condition on title, which leaves one of the two rows.
        XDB.delete(History.class, WhereBuilder.b("title", "=", "b"));
        assertEquals(1, XDB.findAll(History.class).size());
        XDB.dropTable(History.class);
        // After the drop, findAll may give either null or an empty list, so both are accepted.
        assertTrue(XDB.findAll(History.class) == null || XDB.findAll(History.class).isEmpty());
    }

    @Test
    public void activityFindsItsBarsByNameAndTheLeftButtonCloses() {
        // The title extra appears in fi_title and btn_left finishes the screen. The unregister at
        // the end removes the activity from the default bus so it gets no events from later tests.
        KindsListActivity list = Robolectric.buildActivity(KindsListActivity.class,
                new android.content.Intent().putExtra("title", "手机")).setup().get();
        assertEquals("手机", ((TextView) list.findViewById(com.talrezo.site1255174697.R.id.fi_title)).getText().toString());
        list.findViewById(com.talrezo.site1255174697.R.id.btn_left).performClick();
        assertTrue(list.isFinishing());
        EventBus.getDefault().unregister(list);
    }

    @Test
    public void fontIconViewPutsIconsAroundTheText() {
        // Left, top and bottom icons come from attributes, and the top value null shows nothing,
        // so the text reads L, T, a line break, then B.
        FontIconView view = new FontIconView(activity, Robolectric.buildAttributeSet()
                .addAttribute(android.R.attr.text, "T").addAttribute(R.attr.icon_Left, "L")
                .addAttribute(R.attr.icon_Top, "null").addAttribute(R.attr.icon_Bottom, "B").build());
        assertEquals("LT\nB", view.getText().toString());
        // Setting a right icon rebuilds the text with R after T and before the line break.
        view.setIcon_Right("R");
        assertEquals("LTR\nB", view.getText().toString());
        assertNotNull(view.getTypeface());
    }

    /** A callback that records what reaches it. */
    public static class Recorder implements Callback.CommonCallback<String> {
        /**
         * Tests poll only finished; result and error are read after it turns true.
         */
        String result;
        Throwable error;
        boolean finished;

        @Override
        public void onSuccess(String result) {
            this.result = result;
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            error = ex;
        }

        /**
         * A cancel records nothing here; only onFinished marks the end.
         */
        @Override
        public void onCancelled(CancelledException cex) {
        }

        @Override
        public void onFinished() {
            finished = true;
        }
    }

    /**
     * Being a CacheCallback lets the tests check that XApi applies the same code 5 rule to both
     * kinds of callback.
     */
    public static class CacheRecorder extends Recorder implements Callback.CacheCallback<String> {
        String cached;

        /**
         * Returning true is the xUtils way of accepting the cached text; the value is only stored.
         */
        @Override
        public boolean onCache(String result) {
            cached = result;
            return true;
        }
    }
}
