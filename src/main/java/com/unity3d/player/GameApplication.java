/*
 * Passes application creation to the ChannelManager singleton, which Android runs before any
 * activity is created.
 */
package com.unity3d.player;

import android.app.Application;

/**
 * 游戏 Application，把应用创建转给渠道管理器
 */
public class GameApplication extends Application {
    
    @Override
    public void onCreate() {
        super.onCreate();
        ChannelManager.getInstance().onApplicationCreate(this);
    }
}
