package cn.uc.gamesdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import cn.gundam.sdk.shell.even.SDKEventReceiver;
import cn.gundam.sdk.shell.even.Subscribe;
import cn.gundam.sdk.shell.exception.AliLackActivityException;
import cn.gundam.sdk.shell.exception.AliNotInitException;
import cn.gundam.sdk.shell.open.OrderInfo;
import cn.gundam.sdk.shell.param.SDKParams;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Stand-in for the channel SDK (not the real SDK, a sign-in and billing service that is not
 * rebuilt). It signs in with a new session id, answers every payment unpaid, and asks the player
 * before exit. Every answer is an event posted to the main looper for the registered receivers.
 */
public class UCGameSdk {
    private static final String[] PAY_KEYS =
        {"callbackInfo", "notifyUrl", "amount", "cpOrderId", "accountId", "signType", "sign"};
    private static final UCGameSdk SDK = new UCGameSdk();

    private final List<SDKEventReceiver> receivers = new ArrayList<>();
    private boolean initialised;
    private String sessionId;

    public static UCGameSdk defaultSdk() {
        return SDK;
    }

    public void registerSDKEventReceiver(SDKEventReceiver receiver) {
        if (!receivers.contains(receiver)) {
            receivers.add(receiver);
        }
    }

    public void initSdk(Activity activity, SDKParams params) throws AliLackActivityException {
        if (activity == null) {
            throw new AliLackActivityException();
        }
        initialised = true;
        send(1, null);
    }

    public void login(Activity activity, SDKParams params) throws AliNotInitException, AliLackActivityException {
        check(activity);
        sessionId = UUID.randomUUID().toString();
        send(4, sessionId);
    }

    public void pay(Activity activity, SDKParams params) throws AliNotInitException, AliLackActivityException {
        check(activity);
        for (String key : PAY_KEYS) {
            if (params.get(key) == null) {
                throw new IllegalArgumentException("missing " + key);
            }
        }
        float amount = Float.parseFloat(params.get("amount").toString());
        send(8, new OrderInfo(UUID.randomUUID().toString(), amount, 0, ""));
    }

    public void logout(Activity activity, SDKParams params) throws AliNotInitException, AliLackActivityException {
        check(activity);
        boolean signedIn = sessionId != null;
        sessionId = null;
        send(signedIn ? 13 : 14, null);
    }

    public void exit(Activity activity, SDKParams params) throws AliNotInitException, AliLackActivityException {
        check(activity);
        new AlertDialog.Builder(activity)
            .setMessage("Exit the game?")
            .setPositiveButton("Exit", (dialog, which) -> send(15, "exit"))
            .setNegativeButton("Cancel", (dialog, which) -> send(16, "cancel"))
            .show();
    }

    /**
     * Posts event N with its argument to the main looper, for each registered receiver's methods
     * annotated with that event. The SDK's own calls use it; tests call it for events that no call
     * here produces.
     */
    public void send(int event, Object arg) {
        new Handler(Looper.getMainLooper()).post(() -> {
            for (SDKEventReceiver receiver : new ArrayList<>(receivers)) {
                for (Method method : receiver.getClass().getDeclaredMethods()) {
                    Subscribe subscribe = method.getAnnotation(Subscribe.class);
                    if (subscribe == null || subscribe.event() != event) {
                        continue;
                    }
                    try {
                        method.setAccessible(true);
                        if (method.getParameterCount() == 0) {
                            method.invoke(receiver);
                        } else {
                            method.invoke(receiver, arg);
                        }
                    } catch (ReflectiveOperationException e) {
                        Log.e("UCGameSdk", "receiver failed on event " + event, e);
                    }
                }
            }
        });
    }

    private void check(Activity activity) throws AliNotInitException, AliLackActivityException {
        if (!initialised) {
            throw new AliNotInitException();
        }
        if (activity == null) {
            throw new AliLackActivityException();
        }
    }
}
