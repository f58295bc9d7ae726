/*
 * The steps run in order with waits between them, because SDK events and WebTask replies arrive
 * through the main looper, which until spins. Init is awaited by result count, login by
 * channel.verified, each pay by a new SDKParams object and exit by the activity finishing.
 */
package com.melvetro.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.Process;

import cn.gundam.sdk.shell.param.SDKParams;
import cn.uc.gamesdk.UCGameSdk;

import com.melvetro.gameserver.GameServerStub;
import com.melvetro.unisdk.channel.ucimpl.UcSdkChannel;
import com.melvetro.unisdk.data.UniGameData;
import com.melvetro.unisdk.platform.UniListenerManager;
import com.melvetro.unisdk.platform.UniSdkManager;
import com.melvetro.unisdk.utils.UniSdkStaticContent;

import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;

/** The game's part: runs the channel's jobs once against the stand-ins and prints what comes back. Not a test. */
@RunWith(RobolectricTestRunner.class)
public class GameExample {

    @Test
    public void play() throws Exception {
        // Sends android.util.Log output from the SDK and the channel to standard output, beside
        // the GAME lines.
        ShadowLog.stream = System.out;
        // Started before login, because login is checked by POSTing to this server.
        GameServerStub.start();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AtomicInteger results = new AtomicInteger();
        UniListenerManager.getInstance().setListener((kind, message, code) -> {
            System.out.println("GAME got " + kind + ": " + message + " (code " + code + ")");
            results.incrementAndGet();
        });
        UniSdkManager.getInstance().screenDirction = UniSdkStaticContent.SCREEN_DIRCTION_LANDSPACE;
        UcSdkChannel channel = UcSdkChannel.getInstance();
        UCGameSdk sdk = UCGameSdk.defaultSdk();

        channel.init(activity);
        until(() -> results.get() == 1);
        channel.login();
        until(() -> channel.verified);
        UniGameData role = new UniGameData(Map.of("roleId", "r7", "roleName", "Ann", "roleLevel", "12",
                "roleCTime", "1700000000", "serverId", "3", "serverName", "North"));
        for (String item : new String[] {"gem60", "shield"}) {
            SDKParams before = sdk.payParams;
            // The amount is 100 per character of the item id: gem60 pays 500 and shield pays 600.
            channel.pay2(item.length() * 100, item, "one " + item, "bought in the example", role);
            // UCGameSdk.pay stores the params object it is given, so a different object means this
            // pay reached the SDK.
            until(() -> sdk.payParams != before);
            System.out.println("GAME: the SDK's pay took " + sdk.payParams);
        }
        channel.submitRoleData2();
        System.out.println("GAME: the SDK took the role data " + sdk.roleData);
        channel.logout2();
        until(() -> results.get() == 3);
        channel.exit2();
        until(activity::isFinishing);
        // ShadowProcess records the kill instead of ending the JVM, so the run can still print it.
        System.out.println("GAME: activity finished " + activity.isFinishing() + ", process killed " + ShadowProcess.wasKilled(Process.myPid()));
    }

    /**
     * Spins the main looper up to 500 times with 10 ms sleeps, about five seconds. It returns even
     * if done is still false, so the example goes on and prints whatever state it reached.
     */
    private static void until(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}
