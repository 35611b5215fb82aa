/*
 * Receives an init outcome: a success string, a failure code and message, or a cancel.
 */
package com.unity3d.player;

/**
 * 初始化回调接口
 */
public interface IInitCallback {
    void onSuccess(String json);
    void onFailure(int code, String message);
    void onCancel();
}
