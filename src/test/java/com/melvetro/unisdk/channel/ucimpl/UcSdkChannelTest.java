/*
 * Drives UcSdkChannel under Robolectric against the UCGameSdk stub and GameServerStub. Each
 * listener result is recorded as "kind|message|code", so assertions compare plain strings. The
 * channel and the SDK are singletons whose state outlives a test, so setUp resets the SDK's
 * switches and captured params, builds a new activity and runs init again. Calls made directly on
 * onWebTaskFinish are expected to report without waiting.
 */
package com.melvetro.unisdk.channel.ucimpl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.Process;

import cn.gundam.sdk.shell.param.SDKParams;
import cn.uc.gamesdk.UCGameSdk;

import com.melvetro.gameserver.GameServerStub;
import com.melvetro.net.WebTask;
import com.melvetro.unisdk.data.LoginSdkConfig;
import com.melvetro.unisdk.data.UniGameData;
import com.melvetro.unisdk.platform.UniListenerManager;
import com.melvetro.unisdk.utils.UniErrCode;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UcSdkChannelTest {

    /**
     * Static because start binds the host and port of LOGIN_URL, and a second start in this JVM
     * would fail to bind.
     */
    private static HttpServer gameServer;

    private final List<String> results = new ArrayList<>();
    private final UcSdkChannel channel = UcSdkChannel.getInstance();
    private final UCGameSdk sdk = UCGameSdk.defaultSdk();
    private final UniGameData role = new UniGameData(Map.of("roleId", "r7", "roleName", "Ann", "roleLevel", "12",
            "roleCTime", "1700000000", "serverId", "3", "serverName", "North"));
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        if (gameServer == null) {
            gameServer = GameServerStub.start();
        }
        // The SDK singleton keeps these between tests.
        sdk.playerCancelsLogin = false;
        sdk.playerCancelsExit = false;
        sdk.roleData = null;
        sdk.payParams = null;
        UniListenerManager.getInstance().setListener((kind, message, code) -> results.add(kind + "|" + message + "|" + code));
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        channel.init(activity);
        // Each test starts with init's result in the list, and tests that count from zero clear it
        // first.
        await(() -> !results.isEmpty());
    }

    @Test
    public void initReportsSuccessAndRefusesABadCpId() throws Exception {
        assertEquals(List.of("init|uc init success|" + UniErrCode.COMMON_SUCCESS), results);
        // The channel's init reads this shared map, so cpId is changed in place and restored in
        // finally so that later inits still work.
        Map<Object, Object> settings = LoginSdkConfig.getInstance().getMap();
        Object cpId = settings.get("cpId");
        try {
            // The stub's initSdk needs a positive cpId, so "0" should come back as
            // PLATFORM_INIT_ERR.
            settings.put("cpId", "0");
            channel.init(activity);
            await(() -> results.size() == 2);
            assertEquals("init|uc init failed|" + UniErrCode.PLATFORM_INIT_ERR, results.get(1));
            // An empty cpId is expected to report nothing at all.
            settings.put("cpId", "");
            channel.init(activity);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(2, results.size());
        } finally {
            settings.put("cpId", cpId);
        }
    }

    @Test
    public void loginIsVerifiedByTheGameServer() throws Exception {
        results.clear();
        channel.login();
        await(() -> !results.isEmpty());
        // GameServerStub builds uni_user_id as game_id_channel_id_ followed by 16 hex digits of
        // the token's MD5, so this expects game id 101 and channel id 7.
        assertTrue(results.get(0), results.get(0).matches("login\\|\\{.*\"uni_user_id\":\"101_7_\\w+\".*\\}\\|" + UniErrCode.COMMON_SUCCESS));
        assertTrue(channel.verified);
    }

    @Test
    public void aRefusedOrUnreadableLoginReplyFailsLoginAndACancelledLoginReportsNotLoggedIn() throws Exception {
        results.clear();
        // An empty token makes the server answer ret 1. The channel, as this task's listener,
        // should report LOGIN_RESULT_FAILED and stay unverified.
        WebTask check = new WebTask(activity, channel, UcApiConstants.TASK_ID_LOGIN);
        check.addPart(Map.of("game_id", "101", "channel_id", "7", "uid", "0", "token", ""));
        check.execute(UcApiConstants.LOGIN_URL);
        await(() -> !results.isEmpty());
        String[] reply = results.get(0).split("\\|");
        assertEquals("login", reply[0]);
        assertEquals(1, new JSONObject(reply[1]).getInt("ret"));
        assertEquals(String.valueOf(UniErrCode.LOGIN_RESULT_FAILED), reply[2]);
        assertFalse(channel.verified);
        // err -1 should fail the login with the exception text as the message. ret 0 without data
        // should give LOGIN_RESULT_NULL with an empty message.
        channel.onWebTaskFinish(UcApiConstants.TASK_ID_LOGIN, "java.net.ConnectException: refused", -1);
        channel.onWebTaskFinish(UcApiConstants.TASK_ID_LOGIN, "{\"ret\":0}", 0);
        assertEquals(List.of("login|java.net.ConnectException: refused|" + UniErrCode.LOGIN_RESULT_FAILED,
                "login||" + UniErrCode.LOGIN_RESULT_NULL), results.subList(1, 3));

        // A cancelled SDK login should reach the game as a logout with LOGOUT_SDK_NOT_LOGIN, and
        // its message should appear as a toast.
        sdk.playerCancelsLogin = true;
        channel.login();
        await(() -> results.size() == 4);
        assertEquals("logout|the player cancelled the login|" + UniErrCode.LOGOUT_SDK_NOT_LOGIN, results.get(3));
        assertEquals("the player cancelled the login", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void payMakesTheOrderOnTheServerThenPaysItInTheSdk() throws Exception {
        results.clear();
        channel.login();
        await(() -> channel.verified && !results.isEmpty());
        String userId = new JSONObject(results.get(0).split("\\|")[1]).getString("user_id");

        channel.pay2(600, "gem60", "60 gems", "cp-data", role);
        await(() -> sdk.payParams != null);
        // While the millisecond clock has 13 digits, the server's order id has 45 characters.
        // substring(11, 40) keeps the last two clock digits and the next 27 hex characters.
        String orderId = (String) sdk.payParams.get("callbackInfo");
        assertTrue(orderId, orderId.length() >= 40);
        assertEquals(orderId.substring(11, 40), sdk.payParams.get("cpOrderId"));
        assertEquals(userId, sdk.payParams.get("accountId"));
        assertEquals("600", sdk.payParams.get("amount"));
        assertEquals("MD5", sdk.payParams.get("signType"));
        assertTrue(((String) sdk.payParams.get("sign")).matches("[0-9a-f]{32}"));
        // Idling runs the SDK's posted order events. The channel should then log the order id and
        // the amount as the float 600.0 under the tag UniSdk.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowLog.getLogsForTag("UniSdk").stream().anyMatch(log -> log.msg.startsWith(orderId.substring(11, 40) + ",600.0,")));
    }

    @Test
    public void anOrderReplyTheChannelCantUseStartsNoPayAndReportsAFailure() {
        results.clear();
        String refused = "{\"ret\":2,\"msg\":\"uni_user_id and a whole amount are needed\"}";
        // ret 2 must start no pay and must report PAY_ORDER_FAILED with the raw reply. The next
        // reply has ret 0 but a 13-character order id, and it must also start no pay while adding
        // one result.
        channel.onWebTaskFinish(UcApiConstants.TASK_ID_ORDER, refused, 0);
        channel.onWebTaskFinish(UcApiConstants.TASK_ID_ORDER, "{\"ret\":0,\"data\":{\"order_id\":\"1234567890123\",\"amount\":\"600\",\"sign\":\"ab\"}}", 0);
        assertNull(sdk.payParams);
        assertEquals("pay|" + refused + "|" + UniErrCode.PAY_ORDER_FAILED, results.get(0));
        assertEquals(2, results.size());
    }

    @Test
    public void roleDataReachesTheSdkWithABadLevelSentAsZero() {
        // serverId and serverName must reach the SDK as zoneId and zoneName, all as strings,
        // because SDKParams compares as a HashMap.
        channel.gameData = role;
        channel.submitRoleData2();
        SDKParams expected = new SDKParams();
        expected.putAll(Map.of("roleId", "r7", "roleName", "Ann", "roleLevel", "12", "roleCTime", "1700000000",
                "zoneId", "3", "zoneName", "North"));
        assertEquals(expected, sdk.roleData);

        // The level "high" makes getRoleLevel throw, and the channel should then send "0".
        channel.gameData = new UniGameData(Map.of("roleId", "r7", "roleName", "Ann", "roleLevel", "high",
                "roleCTime", "1700000000", "serverId", "3", "serverName", "North"));
        channel.submitRoleData2();
        assertEquals("0", sdk.roleData.get("roleLevel"));
    }

    @Test
    public void logoutSucceedsOnlyWhenLoggedIn() throws Exception {
        results.clear();
        channel.login();
        await(() -> !results.isEmpty());
        // The first logout clears the SDK's logged-in flag, so the second one should report
        // LOGOUT_FAILED.
        channel.logout2();
        await(() -> results.size() == 2);
        assertEquals("logout|logout success|" + UniErrCode.COMMON_SUCCESS, results.get(1));
        channel.logout2();
        await(() -> results.size() == 3);
        assertEquals("logout|logout failed|" + UniErrCode.LOGOUT_FAILED, results.get(2));
    }

    @Test
    public void exitCancelledShowsAToastAndConfirmedFinishesAndKills() {
        sdk.playerCancelsExit = true;
        channel.exit2();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("the player stays in the game", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));

        sdk.playerCancelsExit = false;
        channel.exit2();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void webTaskPostsTheFormAndHandsBackTheReplyOrAnError() throws Exception {
        // The server echoes the request body, so the reply shows what addPart encoded: 中 as E4 B8
        // AD, the space as + and & as %26.
        HttpServer echo = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        echo.createContext("/", exchange -> {
            byte[] body = exchange.getRequestBody().readAllBytes();
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        echo.start();
        String url = "http://127.0.0.1:" + echo.getAddress().getPort() + "/";
        List<String> replies = new ArrayList<>();
        WebTask task = new WebTask(activity, (taskId, result, err) -> replies.add(taskId + "|" + result + "|" + err), 9);
        task.addPart(Map.of("name", "中 a&b"));
        task.execute(url);
        await(() -> replies.size() == 1);
        assertEquals("9|name=%E4%B8%AD+a%26b|0", replies.get(0));

        // Once the server is stopped, the URL can't be reached, and a task with no parts must not
        // report err 0.
        echo.stop(0);
        new WebTask(activity, (taskId, result, err) -> replies.add(taskId + "|" + err), 9).execute(url);
        await(() -> replies.size() == 2);
        assertFalse(replies.get(1), replies.get(1).equals("9|0"));
    }

    /**
     * Like the example's loop, but it fails the test if done is still false after about five
     * seconds.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }
}
