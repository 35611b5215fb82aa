/*
 * Drives ChannelManager through a Robolectric-built GameActivity and checks what reaches the
 * game's callbacks and the channel's log. Every SDK answer is posted to the main looper, so each
 * call is followed by idle(). Events that no SDK call produces are injected with send to check how
 * the channel maps them.
 */
package com.unity3d.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;

import cn.gundam.sdk.shell.open.OrderInfo;
import cn.uc.gamesdk.UCGameSdk;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;

/**
 * The jobs through the game's activity, ChannelManager and JiuyouChannel, with the stubs/ SDK
 * behind them. The manager and the SDK outlive a test, so each test builds what it needs.
 */
@RunWith(RobolectricTestRunner.class)
public class ChannelManagerTest {

    /**
     * Keeps every callback as one string in arrival order: success JSON as given, failure as code
     * then message, cancel as the word cancel; tests assert by index.
     */
    static class Recorder implements IInitCallback, ILoginCallback, IPayCallback, ILogoutCallback, IQuitCallback {
        final List<String> calls = new ArrayList<>();

        public void onSuccess(String json) {
            calls.add(json);
        }

        public void onFailure(int code, String message) {
            calls.add(code + " " + message);
        }

        public void onCancel() {
            calls.add("cancel");
        }
    }

    private GameActivity activity;
    private ChannelManager manager;
    private final Recorder recorder = new Recorder();

    @Before
    public void startGame() {
        activity = Robolectric.buildActivity(GameActivity.class).setup().get();
        manager = ChannelManager.getInstance();
    }

    /**
     * Runs the tasks queued on the main looper, where the SDK posts its answers; before this no
     * callback has fired.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void initAndLogin() {
        // Init's result goes to a throwaway recorder, so the shared recorder's first entry is the
        // login result.
        manager.init("GameManager", new Recorder());
        idle();
        manager.login(recorder);
        idle();
    }

    /**
     * Joins every message logged under the Jiuyou tag, one per line, for text searches.
     */
    private static String log() {
        StringBuilder text = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Jiuyou")) {
            text.append(item.msg).append('\n');
        }
        return text.toString();
    }

    @Test
    public void managerMakesTheJiuyouChannel() {
        assertEquals("Jiuyou", manager.getChannelName());
        assertEquals("", manager.getDispatchChannel());
    }

    @Test
    public void initReportsSuccessThenFailureEvent() throws Exception {
        manager.init("GameManager", recorder);
        idle();
        JSONObject json = new JSONObject(recorder.calls.get(0));
        assertEquals(1, json.getInt("code"));
        assertEquals("Jiuyou", json.getString("channel"));

        // Event 2 arrives after init succeeded and still reaches the same init callback, as
        // onFailure with code -1 and the SDK's message.
        UCGameSdk.defaultSdk().send(2, "no network");
        idle();
        assertEquals("-1 no network", recorder.calls.get(1));
    }

    @Test
    public void initWithoutActivityReportsFailure() {
        // A channel built directly never got an activity, so its init fails with code -1.
        new JiuyouChannel().init("GameManager", recorder);
        idle();
        assertTrue(recorder.calls.get(0).startsWith("-1 "));
    }

    @Test
    public void loginGivesANewSessionTokenThenFailureEvent() throws Exception {
        initAndLogin();
        manager.login(recorder);
        idle();
        JSONObject first = new JSONObject(recorder.calls.get(0));
        String token = new JSONObject(recorder.calls.get(1)).getString("token");
        assertEquals(1, first.getInt("code"));
        assertFalse(token.isEmpty());
        // Each login makes the SDK draw a new random session id, so the tokens differ.
        assertNotEquals(first.getString("token"), token);

        UCGameSdk.defaultSdk().send(5, "denied");
        idle();
        // Login failure events keep the SDK's message but use code 0.
        assertEquals("0 denied", recorder.calls.get(2));
    }

    @Test
    public void loginWithoutActivityReportsFailure() {
        new JiuyouChannel().login(recorder);
        idle();
        assertTrue(recorder.calls.get(0).startsWith("0 "));
    }

    @Test
    public void payLogsTheOrderWithTheAmountOfTheNestedParams() {
        initAndLogin();
        manager.pay(GameScriptsExample.payJson("order-1", 6), null);
        idle();
        // The SDK parses the amount 6 as a float and posts the order; the channel logs that amount
        // as 6.0.
        assertTrue(log().contains("'orderAmount':'6.0'"));
    }

    @Test
    public void payWithAMissingValueReportsFailure() {
        initAndLogin();
        Recorder pay = new Recorder();
        // Only amount is given and the other pay keys are absent: no order is logged and the
        // callback gets code 0.
        manager.pay("{\"sdkParams\":\"{\\\"amount\\\":6}\"}", pay);
        idle();
        assertFalse(log().contains("orderInfo"));
        assertTrue(pay.calls.get(0).startsWith("0 "));
    }

    @Test
    public void createdOrderEventIsLogged() {
        initAndLogin();
        UCGameSdk.defaultSdk().send(7, new OrderInfo("order-7", 6f, 1, "wallet"));
        idle();
        // Event 7 with an OrderInfo is logged with its fields as quoted key and value pairs.
        assertTrue(log().contains("'orderId':'order-7'"));
    }

    @Test
    public void logoutEndsTheSessionOnce() {
        initAndLogin();
        Recorder logout = new Recorder();
        manager.logout(logout);
        idle();
        assertEquals("[{\"code\":1}]", logout.calls.toString());
        manager.logout(logout);
        idle();
        // The first logout clears the SDK's session and succeeds; with no session left the SDK
        // sends its other logout event, reported as code 0.
        assertEquals("[{\"code\":1}, 0 logout failed]", logout.calls.toString());
    }

    @Test
    public void confirmedQuitFinishesTheActivityAndKillsTheProcess() {
        quitAndAnswer(DialogInterface.BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());
        // Confirming sends the exit event; the manager then finishes the activity and kills the
        // process, which Robolectric records.
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    @Test
    public void cancelledQuitLeavesTheGameRunning() {
        quitAndAnswer(DialogInterface.BUTTON_NEGATIVE);
        // Index 0 is the login result, index 1 the dialog's cancel.
        assertEquals("cancel", recorder.calls.get(1));
        assertFalse(activity.isFinishing());
        assertFalse(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    private void quitAndAnswer(int button) {
        initAndLogin();
        manager.quit(recorder);
        idle();
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        idle();
    }
}
