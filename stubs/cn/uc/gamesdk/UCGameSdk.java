/* Stand-in of the UC game SDK (sign-in and billing), which can't be had here: just what UcSdkChannel calls. */
package cn.uc.gamesdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import cn.gundam.sdk.shell.even.SDKEventReceiver;
import cn.gundam.sdk.shell.even.Subscribe;
import cn.gundam.sdk.shell.exception.AliLackActivityException;
import cn.gundam.sdk.shell.exception.AliNotInitException;
import cn.gundam.sdk.shell.open.OrderInfo;
import cn.gundam.sdk.shell.open.ParamInfo;
import cn.gundam.sdk.shell.param.SDKParams;

import java.lang.reflect.Method;
import java.util.UUID;

/**
 * Answers each call by calling, on the main thread, the registered receiver's method whose
 * {@link Subscribe} event matches. No payment ever completes here.
 */
public final class UCGameSdk {

    private static final String TAG = "UCGameSdk";
    private static final UCGameSdk instance = new UCGameSdk();

    /** What the player does: set true, the player cancels the next logins or exits. */
    public boolean playerCancelsLogin;
    public boolean playerCancelsExit;

    /** The last role data and payment that the SDK took. */
    public SDKParams roleData;
    public SDKParams payParams;

    private SDKEventReceiver receiver;
    private boolean initialized;
    private boolean loggedIn;

    private UCGameSdk() {
    }

    public static UCGameSdk defaultSdk() {
        return instance;
    }

    public void registerSDKEventReceiver(SDKEventReceiver receiver) {
        this.receiver = receiver;
    }

    public void initSdk(Activity activity, SDKParams params) {
        Object gameParams = params.get("gameParams");
        ParamInfo info = gameParams instanceof ParamInfo ? (ParamInfo) gameParams : null;
        initialized = info != null && info.getCpId() > 0 && info.getGameId() > 0 && info.getServerId() > 0;
        if (initialized) {
            send("init success", 1);
        } else {
            send("init failed", 2, "gameParams needs a ParamInfo with positive cpId, gameId and serverId");
        }
    }

    public void login(Activity activity, SDKParams params) throws AliLackActivityException, AliNotInitException {
        check(activity);
        loggedIn = !playerCancelsLogin;
        if (loggedIn) {
            // Login succeeds at once here without showing any sign-in screen, unlike the real SDK,
            // where the player signs in. Each success also sends a fresh random UUID as the
            // session id, so GameServerStub's login, which hashes the token, gives new user ids on
            // every login.
            send("login success", 4, UUID.randomUUID().toString());
        } else {
            send("login failed", 5, "the player cancelled the login");
        }
    }

    public void logout(Activity activity, SDKParams params) throws AliLackActivityException, AliNotInitException {
        check(activity);
        if (loggedIn) {
            loggedIn = false;
            send("logout success", 13);
        } else {
            send("logout failed", 14);
        }
    }

    public void exit(Activity activity, SDKParams params) throws AliLackActivityException, AliNotInitException {
        check(activity);
        if (playerCancelsExit) {
            send("exit cancelled", 16, "the player stays in the game");
        } else {
            send("exit confirmed", 15, "the player leaves the game");
        }
    }

    public void pay(Activity activity, SDKParams params) throws AliLackActivityException, AliNotInitException {
        check(activity);
        require(params, "callbackInfo", "amount", "cpOrderId", "accountId", "signType", "sign");
        payParams = params;
        OrderInfo order = new OrderInfo((String) params.get("cpOrderId"), Float.parseFloat(params.get("amount").toString()), 0, "");
        send("order created " + params.get("cpOrderId"), 7, order);
        send("the player left the order unpaid", 8, order);
    }

    public void submitRoleData(Activity activity, SDKParams params) throws AliLackActivityException, AliNotInitException {
        check(activity);
        require(params, "roleId", "roleName", "roleLevel", "roleCTime", "zoneId", "zoneName");
        roleData = params;
        Log.i(TAG, "role data taken " + params);
    }

    private void check(Activity activity) throws AliLackActivityException, AliNotInitException {
        if (activity == null) {
            throw new AliLackActivityException();
        }
        if (!initialized) {
            throw new AliNotInitException();
        }
    }

    private static void require(SDKParams params, String... keys) {
        for (String key : keys) {
            Object value = params.get(key);
            if (value == null || value.toString().isEmpty()) {
                throw new IllegalArgumentException(key + " is missing");
            }
        }
    }

    private void send(String what, int event, Object... args) {
        Log.i(TAG, what + " (event " + event + ")");
        SDKEventReceiver target = receiver;
        new Handler(Looper.getMainLooper()).post(() -> {
            for (Method method : target.getClass().getDeclaredMethods()) {
                Subscribe subscribe = method.getAnnotation(Subscribe.class);
                if (subscribe != null && subscribe.event() == event) {
                    method.setAccessible(true);
                    try {
                        method.invoke(target, args);
                    } catch (ReflectiveOperationException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
        });
    }
}
