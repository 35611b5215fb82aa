/*
 * Receives a logout outcome: a success string, a failure code and message, or a cancel.
 */
package com.unity3d.player;

/**
 * 登出回调接口
 */
public interface ILogoutCallback {
    void onSuccess(String json);
    void onFailure(int code, String msg);
    void onCancel();
}
