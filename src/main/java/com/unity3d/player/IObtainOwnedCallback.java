/*
 * Receives the owned-purchase lookup: a result string, a failure code and message, or a cancel.
 */
package com.unity3d.player;

/**
 * 获取未消费订单回调接口
 */
public interface IObtainOwnedCallback {
    void onSuccess(String result);
    void onFailure(int code, String msg);
    void onCancel();
}
