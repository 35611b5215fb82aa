/*
 * Implements the channel contract on top of the UCGameSdk singleton, turning each game request
 * into an SDK call and SDK events back into calls on the callback saved for that request. Requests
 * store their callback in a field, and the anonymous receiver, whose methods are subscribed to
 * numbered events, reads those fields when the SDK reports a result; the exceptions caught at call
 * time are instead reported straight to the given callback. onActivityCreate must run before init,
 * login, pay, logout or quit, since each of these passes mActivity to the SDK. Several contract
 * methods have empty bodies here.
 */
package com.unity3d.player;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.util.Log;

import cn.gundam.sdk.shell.even.SDKEventReceiver;
import cn.gundam.sdk.shell.even.Subscribe;
import cn.gundam.sdk.shell.exception.AliLackActivityException;
import cn.gundam.sdk.shell.exception.AliNotInitException;
import cn.gundam.sdk.shell.open.OrderInfo;
import cn.gundam.sdk.shell.open.ParamInfo;
import cn.gundam.sdk.shell.open.UCOrientation;
import cn.gundam.sdk.shell.param.SDKParams;
import cn.uc.gamesdk.UCGameSdk;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 九游渠道实现类
 * 实现 IChannel 接口，封装九游 SDK 的具体调用
 */
public class JiuyouChannel implements IChannel {
    
    private static final String TAG = "Jiuyou";
    /**
     * Handed to ParamInfo.setGameId in init.
     */
    private final int GAME_ID = 3117689;
    private Activity mActivity;
    /**
     * Each callback field holds the callback from the latest init, login, logout or quit call; a
     * newer call overwrites the older one, so only the latest receives the SDK event.
     */
    private IInitCallback initCallback;
    private ILoginCallback loginCallback;
    private ILogoutCallback logoutCallback;
    private IQuitCallback quitCallback;
    /**
     * Built by init and reused by login, so login depends on init having run first.
     */
    private SDKParams sdkParams;
    
    @Override
    public void init(String callbackObject, IInitCallback callback) {
        Log.d(TAG, "### start init");
        this.initCallback = callback;
        
        ParamInfo paramInfo = new ParamInfo();
        paramInfo.setGameId(GAME_ID);
        paramInfo.setOrientation(UCOrientation.PORTRAIT);
        
        sdkParams = new SDKParams();
        sdkParams.put("gameParams", paramInfo);
        sdkParams.put("game_had_request_permission", true);
        try {
            // Success is not reported here; it arrives later through onInitSucc or onInitFailed.
            // Only AliLackActivityException is caught, reported with code -1.
            UCGameSdk.defaultSdk().initSdk(mActivity, sdkParams);
        } catch (AliLackActivityException e) {
            callback.onFailure(-1, e.toString());
        }
        
        // Registration runs whether or not initSdk threw, and each init call passes this same
        // receiver object again.
        UCGameSdk.defaultSdk().registerSDKEventReceiver(receiver);
    }
    
    @Override
    public void login(ILoginCallback callback) {
        Log.d(TAG, "### start login");
        this.loginCallback = callback;
        
        try {
            Log.d(TAG, "login");
            // The result comes through onLoginSucc or onLoginFailed; the exceptions caught below
            // report code 0, not the -1 used by init.
            UCGameSdk.defaultSdk().login(mActivity, sdkParams);
        } catch (AliNotInitException e) {
            callback.onFailure(0, e.toString());
        } catch (AliLackActivityException e) {
            callback.onFailure(0, e.toString());
        }
    }
    
    @Override
    public void switchAccount(ILoginCallback callback) {
    }
    
    @Override
    public void pay(String payParamsJson, IPayCallback callback) {
        Log.d(TAG, "### start pay");
        Log.d(TAG,payParamsJson);
        SDKParams payParams = new SDKParams();
        try {
            JSONObject json = new JSONObject(payParamsJson);
            // The sdkParams entry is read as text and parsed a second time, so it can arrive as a
            // JSON string that encodes the inner object.
            JSONObject sdkParamsObject = new JSONObject(json.getString("sdkParams"));
            // callbackInfo and notifyUrl are taken as strings; the other five keys keep whatever
            // JSON type they were sent with, for example amount stays a number if sent as one.
            payParams.put("callbackInfo", sdkParamsObject.getString("callbackInfo"));
            payParams.put("notifyUrl", sdkParamsObject.getString("notifyUrl"));
            payParams.put("amount", sdkParamsObject.get("amount"));
            payParams.put("cpOrderId", sdkParamsObject.get("cpOrderId"));
            payParams.put("accountId", sdkParamsObject.get("accountId"));
            payParams.put("signType", sdkParamsObject.get("signType"));
            payParams.put("sign", sdkParamsObject.get("sign"));
        } catch (JSONException e) {
        }
        
        try {
            // The three exceptions caught below reach callback, each with code 0.
            UCGameSdk.defaultSdk().pay(mActivity, payParams);
        } catch (IllegalArgumentException e) {
            callback.onFailure(0, e.toString());
        } catch (AliNotInitException e) {
            callback.onFailure(0, e.toString());
        } catch (AliLackActivityException e) {
            callback.onFailure(0, e.toString());
        }
    }
    
    @Override
    public void logout(ILogoutCallback callback) {
        this.logoutCallback = callback;
        try {
            // The outcome arrives at the event 13 and 14 handlers, which pass it to this callback.
            UCGameSdk.defaultSdk().logout(mActivity, null);
        } catch (AliNotInitException e) {
            callback.onFailure(0, e.toString());
        } catch (AliLackActivityException e) {
            callback.onFailure(0, e.toString());
        }
    }
    
    @Override
    public void consumeOwnedPurchase(String purchaseToken) {
    }
    
    @Override
    public void obtainOwnedPurchases(IObtainOwnedCallback callback) {
    }
    
    @Override
    public void showPrivacyAgreement() {
    }
    
    @Override
    public void checkAntiAddiction() {
    }
    
    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }
    
    @Override
    public void quit(IQuitCallback callback) {
        this.quitCallback = callback;
        try {
            // A confirmed exit reaches the event 15 handler, which ends the process. A cancelled
            // exit reaches the event 16 handler, which calls this callback's onCancel.
            UCGameSdk.defaultSdk().exit(mActivity, null);
        } catch (AliNotInitException e) {
            // An exception is reported as a cancel, the same outcome as onExitCanceled, because
            // IQuitCallback has no failure method.
            callback.onCancel();
        } catch (AliLackActivityException e) {
            callback.onCancel();
        }
    }
    
    @Override
    public String getChannelName() {
        // Also placed into the init success JSON by onInitSucc.
        return "Jiuyou";
    }
    
    @Override
    public String getDispatchChannel() {
        // An empty string rather than null, so ChannelManager.getDispatchChannel returns null only
        // when no channel exists.
        return "";
    }
    
    @Override
    public void onApplicationCreate(Application application) {
    }
    
    @Override
    public void onActivityCreate(Activity activity) {
        // The only place mActivity is set; each SDK call here and the onExit handler read it.
        this.mActivity = activity;
    }
    
    @Override
    public void onResume() {
    }
    
    @Override
    public void onStop() {
    }
    
    @Override
    public void onDestroy() {
    }
    
    // 九游 SDK 事件接收器
    SDKEventReceiver receiver  = new SDKEventReceiver() {
        // 初始化成功
        @Subscribe(event = 1)
        private void onInitSucc() {
            Log.d(TAG, "onInitSucc");
            JSONObject result = new JSONObject();
            try {
                // Sends {"code":1,"channel":"Jiuyou"} to the callback saved by the latest init
                // call.
                result.put("code", 1);
                result.put("channel", getChannelName());
                initCallback.onSuccess(result.toString());
            } catch (JSONException e) {
                // ignore
            }
        }
        
        // 初始化失败
        @Subscribe(event = 2)
        private void onInitFailed(String msg) {
            Log.d(TAG, "onInitFailed");
            // The SDK's message is passed through with code -1, the same code init uses for a
            // caught exception.
            initCallback.onFailure(-1, msg);
        }
        
        // 登录成功，获取到 token
        @Subscribe(event = 4)
        private void onLoginSucc(String sid) {
            Log.d(TAG, "onLoginSucc");
            JSONObject result = new JSONObject();
            try {
                // Builds {"code":1,"token":sid}; unlike onInitSucc, onSuccess is called after the
                // try, so it runs even if a put throws.
                result.put("code", 1);
                result.put("token", sid);
            } catch (JSONException e) {
                // ignore
            }
            loginCallback.onSuccess(result.toString());
        }
        
        // 登录失败
        @Subscribe(event = 5)
        private void onLoginFailed(String msg) {
            // Code 0 matches the failures login reports for caught exceptions.
            loginCallback.onFailure(0, msg);
            Log.d(TAG, "onLoginFailed");
        }
        
        // 登出成功
        @Subscribe(event = 13)
        private void onLogoutSucc() {
            Log.d(TAG, "onLogoutSucc");
            // Sends the fixed payload {"code":1}; the handler receives no data from the SDK to
            // forward.
            logoutCallback.onSuccess("{\"code\":1}");
        }
        
        // 登出失败
        @Subscribe(event = 14)
        private void onLogoutFailed() {
            Log.d(TAG, "onLogoutFailed");
            // The handler takes no argument, so a fixed message is sent with code 0.
            logoutCallback.onFailure(0, "logout failed");
        }
        
        // 退出游戏
        @Subscribe(event = 15)
        private void onExit(String msg) {
            // Finishes the activity and then kills the current process; no callback is called for
            // a confirmed exit.
            mActivity.finish();
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_HOME);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            android.os.Process.killProcess(android.os.Process.myPid());
            Log.d(TAG, "onExit");
        }
        
        // 取消退出
        @Subscribe(event = 16)
        private void onExitCanceled(String msg) {
            Log.d(TAG, "onExitCanceled");
            // Reads the callback stored by the latest quit call.
            quitCallback.onCancel();
        }
        
        // 订单生成
        @Subscribe(event = 7)
        private void onCreateOrderSucc(OrderInfo orderInfo) {
            // Acts only on a non-null OrderInfo, logging its order id, amount, pay way and pay way
            // name.
            if (orderInfo != null) {
                Log.d(TAG, "此处为订单\u2f63成回调，客户端\u2f46\u2f40付成功回调，订单是否成功以服务端回调为准: callback orderInfo = "
                    + new StringBuilder().append(String.format("'orderId':'%s'", orderInfo.getOrderId()))
                        .append(String.format("'orderAmount':'%s'", orderInfo.getOrderAmount()))
                        .append(String.format("'payWay':'%s'", orderInfo.getPayWay()))
                        .append(String.format("'payWayName':'%s'", orderInfo.getPayWayName())));
            }
        }
        
        // 支付界面关闭
        @Subscribe(event = 8)
        private void onPayUserExit(OrderInfo orderInfo) {
            // Logs the same four OrderInfo fields as onCreateOrderSucc; nothing is passed to the
            // pay callback.
            if (orderInfo != null) {
                Log.d(TAG, "\u2f40付界\u2faf关闭: callback orderInfo = "
                    + new StringBuilder().append(String.format("'orderId':'%s'", orderInfo.getOrderId()))
                        .append(String.format("'orderAmount':'%s'", orderInfo.getOrderAmount()))
                        .append(String.format("'payWay':'%s'", orderInfo.getPayWay()))
                        .append(String.format("'payWayName':'%s'", orderInfo.getPayWayName())));
            }
        }
        
        // 切换账号请求
        @Subscribe(event = 23)
        private void onAccountSwitchRequest(String msg) {
        }
    };
}
