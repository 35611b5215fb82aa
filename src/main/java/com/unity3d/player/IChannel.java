/*
 * Defines the operations a channel implementation must supply: SDK setup, login, account
 * switching, payment, logout, owned-purchase handling, privacy and anti-addiction prompts,
 * quitting, channel names and lifecycle hooks. The request methods return nothing; most report
 * their outcome through the callback object passed with them.
 */
package com.unity3d.player;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

/**
 * 渠道接口
 * 定义所有渠道需要实现的方法
 */
public interface IChannel {
    
    /**
     * 初始化渠道SDK
     */
    void init(String callbackObject, IInitCallback callback);
    
    /**
     * 登录
     */
    void login(ILoginCallback callback);
    
    /**
     * 切换账号
     */
    void switchAccount(ILoginCallback callback);
    
    /**
     * 支付
     * @param payParamsJson 包含支付参数的JSON字符串
     */
    void pay(String payParamsJson, IPayCallback callback);
    
    /**
     * 登出
     */
    void logout(ILogoutCallback callback);
    
    /**
     * 消费未处理订单
     */
    void consumeOwnedPurchase(String purchaseToken);
    
    /**
     * 获取未消费订单
     */
    void obtainOwnedPurchases(IObtainOwnedCallback callback);
    
    /**
     * 显示隐私协议
     */
    void showPrivacyAgreement();
    
    /**
     * 检查防沉迷
     */
    void checkAntiAddiction();
    
    /**
     * 处理 ActivityResult
     */
    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);
    
    /**
     * 退出游戏
     */
    void quit(IQuitCallback callback);
    
    /**
     * 获取渠道名称
     */
    String getChannelName();
    
    /**
     * 获取分发渠道
     */
    String getDispatchChannel();
    
    // 生命周期方法
    void onApplicationCreate(Application application);
    void onActivityCreate(Activity activity);
    /**
     * These three have empty defaults, so an implementation overrides them only when it has work
     * to do at those points.
     */
    default void onResume() {}
    default void onStop() {}
    default void onDestroy() {}
}
