/*
 * Provides one process-wide object that forwards the game's channel requests and lifecycle events
 * to a single IChannel. The implementation is obtained once, in the private constructor, by
 * finding ChannelFactory through reflection and invoking its static create method, and the field
 * is never assigned again. Every forwarding method checks that field for null first, so if
 * creation failed every request is dropped without effect and the two name getters return null.
 */
package com.unity3d.player;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.util.Log;

import java.lang.reflect.Method;

/**
 * 渠道管理器
 * 负责管理和调用具体渠道实现
 */
public class ChannelManager {
    /**
     * Created lazily by getInstance and then shared for the rest of the process.
     */
    private static ChannelManager sInstance;
    private IChannel mChannelImpl;
    private Activity mActivity;
    
    private ChannelManager() {
        try {
            // Because the factory is looked up by name, a missing class, no public static create
            // method, an exception thrown by create, or a result that is not an IChannel is caught
            // and logged, leaving mChannelImpl null instead of failing construction.
            Class<?> factoryClass = Class.forName("com.unity3d.player.ChannelFactory");
            Method createMethod = factoryClass.getMethod("create");
            mChannelImpl = (IChannel) createMethod.invoke(null);
        } catch (Exception e) {
            Log.e("ChannelManager", "Failed to create channel impl", e);
        }
    }
    
    /**
     * The class-level lock makes the null check and construction happen once even when several
     * threads make the first call together.
     */
    public static synchronized ChannelManager getInstance() {
        if (sInstance == null) {
            sInstance = new ChannelManager();
        }
        return sInstance;
    }
    
    /**
     * With no channel, callback is never invoked, so a caller waiting on it gets no answer at all.
     */
    public void init(String callbackObject, IInitCallback callback) {
        if (mChannelImpl != null) {
            mChannelImpl.init(callbackObject, callback);
        }
    }
    
    public void login(ILoginCallback callback) {
        if (mChannelImpl != null) {
            mChannelImpl.login(callback);
        }
    }
    
    public void switchAccount(ILoginCallback callback) {
        if (mChannelImpl != null) {
            mChannelImpl.switchAccount(callback);
        }
    }
    
    public void pay(String payParamsJson, IPayCallback callback) {
        if (mChannelImpl != null) {
            mChannelImpl.pay(payParamsJson, callback);
        }
    }
    
    public void logout(ILogoutCallback callback) {
        if (mChannelImpl != null) {
            mChannelImpl.logout(callback);
        }
    }
    
    public void consumeOwnedPurchase(String purchaseToken) {
        if (mChannelImpl != null) {
            mChannelImpl.consumeOwnedPurchase(purchaseToken);
        }
    }
    
    public void obtainOwnedPurchases(IObtainOwnedCallback callback) {
        if (mChannelImpl != null) {
            mChannelImpl.obtainOwnedPurchases(callback);
        }
    }
    
    public void showPrivacyAgreement() {
        if (mChannelImpl != null) {
            mChannelImpl.showPrivacyAgreement();
        }
    }
    
    public void checkAntiAddiction() {
        if (mChannelImpl != null) {
            mChannelImpl.checkAntiAddiction();
        }
    }
    
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (mChannelImpl != null) {
            mChannelImpl.onActivityResult(activity, requestCode, resultCode, data);
        }
    }
    
    public void quit(IQuitCallback callback) {
        if (mChannelImpl != null) {
            mChannelImpl.quit(callback);
        }
    }
    
    public String getChannelName() {
        // Null here means no channel was created; otherwise the channel's own value passes through
        // unchanged.
        return mChannelImpl != null ? mChannelImpl.getChannelName() : null;
    }
    
    public String getDispatchChannel() {
        return mChannelImpl != null ? mChannelImpl.getDispatchChannel() : null;
    }
    
    // 生命周期方法
    
    public void onApplicationCreate(Application application) {
        if (mChannelImpl != null) {
            mChannelImpl.onApplicationCreate(application);
        }
    }
    
    public void onActivityCreate(Activity activity) {
        // The activity is recorded before the null check, so it is kept even when no channel
        // exists.
        mActivity = activity;
        if (mChannelImpl != null) {
            mChannelImpl.onActivityCreate(activity);
        }
    }
    
    public void onResume() {
        if (mChannelImpl != null) {
            mChannelImpl.onResume();
        }
    }
    
    public void onStop() {
        if (mChannelImpl != null) {
            mChannelImpl.onStop();
        }
    }
    
    public void onDestroy() {
        // Nothing here clears sInstance or the channel, so the same manager and channel object
        // carry over to any later activity in the process.
        if (mChannelImpl != null) {
            mChannelImpl.onDestroy();
        }
    }
}
