/*
 * Plays one whole session against ChannelManager: init, login, two payments, logout and a
 * confirmed quit, printing each callback with its job name and, through ShadowLog, the Android
 * log. Every call is followed by idle() because the SDK posts its answers to the main looper.
 * payJson also builds the pay request for ChannelManagerTest.
 */
package com.unity3d.player;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * The start: Robolectric hosts the game's activity as Android would, then this plays the engine's
 * scripts against ChannelManager and prints what comes back. It asserts nothing.
 * Run with: mvn -q test -Dtest=GameScriptsExample
 */
@RunWith(RobolectricTestRunner.class)
public class GameScriptsExample {

    /**
     * Prints each callback on one line, prefixed with the job it answers.
     */
    static class Printer implements IInitCallback, ILoginCallback, IPayCallback, ILogoutCallback, IQuitCallback {
        private final String name;

        Printer(String name) {
            this.name = name;
        }

        public void onSuccess(String json) {
            System.out.println(name + " onSuccess " + json);
        }

        public void onFailure(int code, String message) {
            System.out.println(name + " onFailure " + code + " " + message);
        }

        public void onCancel() {
            System.out.println(name + " onCancel");
        }
    }

    @Test
    public void play() {
        // Echoes android.util.Log output, including the channel's order lines, to standard output.
        ShadowLog.stream = System.out;
        GameActivity activity = Robolectric.buildActivity(GameActivity.class).setup().get();
        ChannelManager manager = ChannelManager.getInstance();
        System.out.println("channel: " + manager.getChannelName()
            + ", dispatch channel: \"" + manager.getDispatchChannel() + "\"");
        System.out.println("sub-channel: \"" + ChannelUtils.getSubChannel(activity) + "\"");

        manager.init("GameManager", new Printer("init"));
        idle();
        manager.login(new Printer("login"));
        idle();
        manager.pay(payJson("order-1", 6), new Printer("pay"));
        idle();
        manager.pay(payJson("order-2", 30), new Printer("pay"));
        idle();
        manager.logout(new Printer("logout"));
        idle();
        manager.quit(new Printer("quit"));
        idle();
        System.out.println("exit dialog: the player confirms");
        // The quit call opened the SDK's exit dialog; clicking its positive button plays the
        // player's confirmation.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        System.out.println("activity finishing: " + activity.isFinishing());
    }

    /**
     * Builds the seven pay keys the SDK requires as JSON text, then stores that text as a quoted
     * string under sdkParams, so the params arrive nested, not as an object; payJson("order-1", 6)
     * puts amount 6 and cpOrderId order-1 inside.
     */
    static String payJson(String cpOrderId, int amount) {
        String sdkParams = "{\"callbackInfo\":\"gift\",\"notifyUrl\":\"http://localhost/notify\","
            + "\"amount\":" + amount + ",\"cpOrderId\":\"" + cpOrderId + "\",\"accountId\":\"player-1\","
            + "\"signType\":\"MD5\",\"sign\":\"signed-by-game-server\"}";
        return "{\"sdkParams\":" + org.json.JSONObject.quote(sdkParams) + "}";
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
