/*
 * Bridges the UC game SDK to the UniSdk listener layer through one lazily created object. init
 * reads cpId, gameId and serverId from LoginSdkConfig, builds the SDK parameters and registers
 * eventReceiver before starting the SDK. The receiver's callbacks update the shared flags and pass
 * results on to UniListenerManager. A successful SDK login sends the sid to the login server
 * through WebTask, and onWebTaskFinish stores uni_user_id and user_id from the reply. pay2 depends
 * on that earlier reply, because the order request carries uniUserId and the later pay call
 * carries userId.
 */
package com.melvetro.unisdk.channel.ucimpl;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import cn.gundam.sdk.shell.even.SDKEventReceiver;
import cn.gundam.sdk.shell.even.Subscribe;
import cn.gundam.sdk.shell.exception.AliLackActivityException;
import cn.gundam.sdk.shell.exception.AliNotInitException;
import cn.gundam.sdk.shell.open.OrderInfo;
import cn.gundam.sdk.shell.open.ParamInfo;
import cn.gundam.sdk.shell.open.UCOrientation;
import cn.gundam.sdk.shell.param.SDKParams;
import cn.uc.gamesdk.UCGameSdk;

import com.melvetro.net.WebTask;
import com.melvetro.net.WebTaskListener;
import com.melvetro.unisdk.data.LoginSdkConfig;
import com.melvetro.unisdk.data.PlatformConfig;
import com.melvetro.unisdk.data.UniGameData;
import com.melvetro.unisdk.platform.UniListenerManager;
import com.melvetro.unisdk.platform.UniSdkManager;
import com.melvetro.unisdk.utils.UniErrCode;
import com.melvetro.unisdk.utils.UniSdkLog;
import com.melvetro.unisdk.utils.UniSdkStaticContent;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Receives every WebTask reply through onWebTaskFinish, and tells them apart by the task id given
 * when each task is built.
 */
public final class UcSdkChannel implements WebTaskListener {

    String logTag = "UcSdk";
    Activity activity = null;
    /**
     * Set when the SDK reports login success, before the server has checked the sid, and cleared
     * on logout success; verified is the flag that follows the server check.
     */
    boolean loggedIn = false;
    boolean initialized = false;
    /**
     * Token from the SDK login callback, sent to the login server as "token".
     */
    String sid = "";
    public UniGameData gameData;

    /**
     * Stays empty until a login reply with ret 0 arrives; pay2 sends it as uni_user_id, so an
     * order placed before that sends an empty string.
     */
    private String uniUserId = "";
    /**
     * Filled from the same login reply and sent to the SDK as accountId when paying.
     */
    private String userId = "";

    public boolean verified = false;

    private static UcSdkChannel instance = null;

    private ParamInfo paramInfo;
    private SDKParams sdkParams;

    private UcSdkChannel() {

    }

    /**
     * Created on the first call and reused afterwards, so all channel state lives on this one
     * object.
     */
    public static UcSdkChannel getInstance() {
        if (instance == null) {
            instance = new UcSdkChannel();
        }
        return instance;
    }

    /**
     * The activity is stored before the checks, so later calls use it even when init stops early.
     * If any of the three config values is empty, init logs and returns without registering the
     * receiver or calling initSdk, so no init result is ever reported. A non-numeric value throws
     * in parseInt and is caught below with the same outcome.
     */
    public final void init(Activity act) {
        activity = act;

        try {
            paramInfo = new ParamInfo();

            String cpId = (String) LoginSdkConfig.getInstance().getMap().get("cpId");
            String gameId = (String) LoginSdkConfig.getInstance().getMap().get("gameId");
            String serverId = (String) LoginSdkConfig.getInstance().getMap().get("serverId");

            if (TextUtils.isEmpty(cpId)) {
                Log.e("UCGameSDK", "cpId不能为空\n");
                return;
            }
            if (TextUtils.isEmpty(gameId)) {
                Log.e("UCGameSDK", "gameId不能为空\n");
                return;
            }
            if (TextUtils.isEmpty(serverId)) {
                Log.e("UCGameSDK", "serverId不能为空\n");
                return;
            }
            paramInfo.setCpId(Integer.parseInt(cpId));
            paramInfo.setGameId(Integer.parseInt(gameId));
            paramInfo.setServerId(Integer.parseInt(serverId));

            paramInfo.setEnablePayHistory(true);
            paramInfo.setEnableUserChange(true);

            // Landscape only when screenDirction equals the landscape constant; any other value
            // gives portrait.
            paramInfo.setOrientation(UniSdkManager.getInstance().screenDirction == UniSdkStaticContent.SCREEN_DIRCTION_LANDSPACE ? UCOrientation.LANDSCAPE : UCOrientation.PORTRAIT);


            sdkParams = new SDKParams();
            // sdkParams is kept in the field because exit2 passes the same object to the SDK.
            sdkParams.put("gameParams", paramInfo);

            sdkParams.put("debugMode", false);

            // 初始化SDK接口
            UCGameSdk.defaultSdk().registerSDKEventReceiver(eventReceiver);
            // The receiver is registered first so the init success or failure callback has a
            // subscriber when initSdk reports it.
            UCGameSdk.defaultSdk().initSdk(activity, sdkParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void login() {
        Log.i("ucdev", "UcSdk doLogin");
        // The SDK login call is posted to the UI thread, and its result arrives later through
        // eventReceiver. A missing activity or an uninitialised SDK is only printed, and no
        // listener is told.
        activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                try {
                    UCGameSdk.defaultSdk().login(activity, null);
                } catch (AliLackActivityException e) {
                    e.printStackTrace();
                } catch (AliNotInitException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Passes the sdkParams built in init, which is still null if init returned early. The user's
     * choice comes back through onExit or onExitCanceled.
     */
    public final void exit2() {
        try {
            UCGameSdk.defaultSdk().exit(activity, sdkParams);

        } catch (AliLackActivityException e) {
            e.printStackTrace();
        } catch (AliNotInitException e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks the order server for an order, and the reply continues in the TASK_ID_ORDER branch of
     * onWebTaskFinish. gameData is stored here for submitRoleData2. Missing game and channel ids
     * fall back to "0". The price goes out as a plain decimal string, so 600 becomes "600".
     */
    public final void pay2(int price, String GoodsId, String GoodsInfo, String CPPrams, UniGameData pgameData) {

        this.gameData = pgameData;

        WebTask webTask = new WebTask(activity, this, UcApiConstants.TASK_ID_ORDER);
        Map<String, String> map = new HashMap<>();

        map.put("game_id", PlatformConfig.getInstance().getData(UniSdkStaticContent.GAME_ID_KEY, "0"));
        Log.i("UniSdk", "game_id == " + PlatformConfig.getInstance().getData(UniSdkStaticContent.GAME_ID_KEY, "0"));

        map.put("channel_id", PlatformConfig.getInstance().getData(UniSdkStaticContent.CHANNEL_ID_KEY, "0"));
        Log.i("UniSdk", "channel_id == " + PlatformConfig.getInstance().getData(UniSdkStaticContent.CHANNEL_ID_KEY, "0"));

        map.put("uni_user_id", this.uniUserId);

        map.put("game_role_id", pgameData.getRoleId());

        map.put("server_id", pgameData.getServerId());

        map.put("amount", String.valueOf(price));

        map.put("product_id", GoodsId);

        map.put("product_name", GoodsInfo);

        map.put("custom_data", CPPrams);

        try {
            // An encoding failure is only printed, and the task is still executed on the next
            // line.
            webTask.addPart(map);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        webTask.execute(UcApiConstants.ORDER_URL);

    }

    public final void logout2() {
        try {
            UCGameSdk.defaultSdk().logout(activity, null);
        } catch (AliLackActivityException e) {
            e.printStackTrace();
        } catch (AliNotInitException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads gameData, which is set only by pay2 or by assigning the public field. If the getters
     * throw, role level and creation time fall back to "0".
     */
    public final void submitRoleData2() {
        SDKParams jsonData = new SDKParams();
        jsonData.put("roleId", this.gameData.getRoleId());
        jsonData.put("roleName", this.gameData.getRoleName());
        String roleLevel = "0";
        try {
            roleLevel = String.valueOf(this.gameData.getRoleLevel());
        } catch (Exception e) {

        }
        jsonData.put("roleLevel", roleLevel);
        String roleTime = "0";
        try {
            roleTime = String.valueOf(this.gameData.getData("roleCTime"));
        } catch (Exception e) {

        }
        jsonData.put("roleCTime", roleTime);
        jsonData.put("zoneId", this.gameData.getServerId());
        jsonData.put("zoneName", this.gameData.getServerName());

        try {
            UCGameSdk.defaultSdk().submitRoleData(activity, jsonData);//数据上报接口
            Log.i(logTag, "数据上报");
        } catch (IllegalArgumentException e1) {
            e1.printStackTrace();
        } catch (AliNotInitException e1) {
            e1.printStackTrace();
        } catch (AliLackActivityException e1) {
            e1.printStackTrace();
        }


    }

    @Override
    public final void onWebTaskFinish(int taskId, String result, int err) {
        // The full server reply is logged for both task types.
        Log.i("UniSdk", "result = " + result + "   err == " + err);
        if (taskId == UcApiConstants.TASK_ID_LOGIN) {
            try {
                JSONObject data = new JSONObject(result);

                // Only ret 0 marks the user verified. Any other value passes the raw reply to the
                // login listener. A non-JSON result or a missing field is caught and reported as a
                // failed login.
                if (data.getInt("ret") == 0) {
                    // optJSONObject gives null when "data" is absent or not an object, and that
                    // case is reported with an empty string and LOGIN_RESULT_NULL.
                    JSONObject resData = data.optJSONObject("data");
                    if (resData != null) {
                        this.uniUserId = resData.getString("uni_user_id");
                        this.userId = resData.getString("user_id");
                        // The uid is pushed to UniSdkManager before the listener is called, so the
                        // listener already sees the new value.
                        UniSdkManager.getInstance().setUniUid(this.uniUserId);
                        verified = true;
                        UniListenerManager.getInstance().CallLoginResult(resData.toString(), UniErrCode.COMMON_SUCCESS);

                    } else {
                        UniSdkLog.e("UcSdk", "login result data is null");
                        verified = false;
                        UniListenerManager.getInstance().CallLoginResult("", UniErrCode.LOGIN_RESULT_NULL);

                    }
                } else {
                    UniSdkLog.e("UcSdk", "verifyLogin failed.");
                    verified = false;
                    UniListenerManager.getInstance().CallLoginResult(result, UniErrCode.LOGIN_RESULT_FAILED);

                }
            } catch (Exception e) {
                e.printStackTrace();
                verified = false;
                UniListenerManager.getInstance().CallLoginResult(result, UniErrCode.LOGIN_RESULT_FAILED);

            }

        } else if (taskId == UcApiConstants.TASK_ID_ORDER) {
            try {

                // For orders no "ret" is checked. A reply without a "data" object, order_id,
                // amount or sign lands in the outer catch, no payment starts and the failure is
                // reported to the pay listener.
                JSONObject itemdata = new JSONObject(result).getJSONObject("data");

                String order_id = itemdata.getString("order_id");
                String amount = itemdata.getString("amount");
                String sign = itemdata.getString("sign");

                // The amount must be an integer string. "9.99" throws NumberFormatException and
                // fails the payment. The reparsed value is what gets sent, so "0100" goes out as
                // "100".
                int price = Integer.parseInt(amount);

                HashMap<String, String> payParams = new HashMap<String, String>();
                payParams.put("callbackInfo", order_id);
                payParams.put("amount", "" + price);
                // cpOrderId is characters 11 through 39 of order_id, 29 in all. An order_id
                // shorter than 40 characters throws here, the outer catch reports it, and pay is
                // never called.
                payParams.put("cpOrderId", order_id.substring(11, 40));
                payParams.put("accountId", userId);
                payParams.put("signType", "MD5");

                UniSdkLog.i(logTag, "params : " + payParams.toString());

                // This local sdkParams hides the field from init, and the field keeps the init
                // parameters for exit2.
                SDKParams sdkParams = new SDKParams();
                Map<String, Object> tmpPayParams = new HashMap<String, Object>();
                tmpPayParams.putAll(payParams);
                sdkParams.putAll(tmpPayParams);
                // sign is added only to the SDK parameters after the copy, so the payParams log
                // line above leaves it out.
                sdkParams.put("sign", sign);
                try {
                    // Failures of the SDK pay call are only printed, and no pay result is reported
                    // from this path.
                    UCGameSdk.defaultSdk().pay(activity, sdkParams);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (Exception e) {
                UniSdkLog.e("UcSdk", "TASK_ID_ORDER result cast to jsonObject error");
                e.printStackTrace();
                UniListenerManager.getInstance().CallPayResult(result, UniErrCode.PAY_ORDER_FAILED);
            }
        }
    }

    /**
     * Built when the object is constructed, so it exists before init registers it. The SDK picks
     * each private method by its Subscribe event code.
     */
    SDKEventReceiver eventReceiver = new SDKEventReceiver() {

        // 初始化成功
        @Subscribe(event = 1)
        private void onInitSucc() {
            // Only this callback sets initialized, and nothing in the class resets it.
            initialized = true;
            UniListenerManager.getInstance().CallInitResult("uc init success", UniErrCode.COMMON_SUCCESS);
        }

        // 初始化失败
        @Subscribe(event = 2)
        private void onInitFailed(String msg) {
            UniListenerManager.getInstance().CallInitResult("uc init failed", UniErrCode.PLATFORM_INIT_ERR);
        }

        // 这是登录成功的回调函数
        @Subscribe(event = 4)
        private void onLoginSucc(String loginSid) {
            // Stores the sid and marks the user logged in. It then posts the sid with uid "0" to
            // the login server, and the reply is handled in the TASK_ID_LOGIN branch.
            sid = loginSid;
            Log.i("UCGameSDK", "UCGameSdk登录接口返回数据");

            loggedIn = true;
            //调用服务器端的接口，验证sid的正确性

            WebTask webTask = new WebTask(activity, UcSdkChannel.this, UcApiConstants.TASK_ID_LOGIN);
            Map<String, String> map = new HashMap<String, String>();

            map.put("game_id", PlatformConfig.getInstance().getData(UniSdkStaticContent.GAME_ID_KEY, "0"));
            Log.i("UniSdk", "game_id == " + PlatformConfig.getInstance().getData(UniSdkStaticContent.GAME_ID_KEY, "0"));
            map.put("channel_id", PlatformConfig.getInstance().getData(UniSdkStaticContent.CHANNEL_ID_KEY, "0"));
            Log.i("UniSdk", "channel_id == " + PlatformConfig.getInstance().getData(UniSdkStaticContent.CHANNEL_ID_KEY, "0"));

            map.put("uid", "0");
            map.put("token", sid);

            try {
                webTask.addPart(map);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            webTask.execute(UcApiConstants.LOGIN_URL);
        }

        // 登录失败
        @Subscribe(event = 5)
        private void onLoginFailed(String state) {
            // A failed login is reported through CallLogoutResult with LOGOUT_SDK_NOT_LOGIN, and
            // the SDK's state text is shown to the user.
            UniSdkLog.e(logTag, state);
            UniListenerManager.getInstance().CallLogoutResult(state, UniErrCode.LOGOUT_SDK_NOT_LOGIN);
            Toast.makeText(activity, state, Toast.LENGTH_SHORT).show();

        }

        @Subscribe(event = 7)
        private void onCreateOrderSucc(OrderInfo orderInfo) {
            // Order creation is only logged, and nothing is sent to the pay listener here.
            if (orderInfo != null) {
                String orderId = orderInfo.getOrderId();
                float orderAmount = orderInfo.getOrderAmount();
                int payWay = orderInfo.getPayWay();
                String payWayName = orderInfo.getPayWayName();
                Log.d("UniSdk", orderId + ","
                        + orderAmount + ","
                        + payWay + ","
                        + payWayName);
            }
        }

        @Subscribe(event = 8)
        private void onPayUserExit(OrderInfo orderInfo) {

        }

        @Subscribe(event = 13)
        private void onLogoutSucc() {
            // Only loggedIn is cleared; verified, uniUserId and userId keep their values from the
            // last login.
            loggedIn = false;
            UniListenerManager.getInstance().CallLogoutResult("logout success", UniErrCode.COMMON_SUCCESS);
        }

        @Subscribe(event = 14)
        private void onLogoutFailed() {
            UniListenerManager.getInstance().CallLogoutResult("logout failed", UniErrCode.LOGOUT_FAILED);

        }

        @Subscribe(event = 15)
        private void onExit(String msg) {
            // Finishes the activity and then kills the app's own process, so no listener is told
            // about the exit.
            Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
            activity.finish();
            android.os.Process.killProcess(android.os.Process.myPid());
        }

        @Subscribe(event = 16)
        private void onExitCanceled(String msg) {
            // Cancelling only shows the SDK's message, and the game keeps running.
            Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();


        }

    };

}
