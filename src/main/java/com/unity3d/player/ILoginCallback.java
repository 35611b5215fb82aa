/*
 * Receives a login outcome: a success string, a failure code and message, or a cancel.
 */
package com.unity3d.player;

/**
 * 登录回调接口
 */
public interface ILoginCallback {
    void onSuccess(String json);
    void onFailure(int code, String message);
    void onCancel();
}
