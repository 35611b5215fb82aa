/*
 * Receives only cancellation of a quit request; it has no success or failure method.
 */
package com.unity3d.player;

/**
 * 退出游戏回调接口
 */
public interface IQuitCallback {
    void onCancel();
}
