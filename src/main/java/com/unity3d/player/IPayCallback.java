/*
 * Receives a payment outcome: a result string, a failure code and message, or a cancel.
 */
package com.unity3d.player;

/**
 * 支付回调接口
 */
public interface IPayCallback {
    void onSuccess(String result);
    void onFailure(int code, String message);
    void onCancel();
}
