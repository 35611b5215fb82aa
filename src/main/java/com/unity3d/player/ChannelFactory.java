/*
 * Returns a new JiuyouChannel as the IChannel implementation on every call.
 */
package com.unity3d.player;

/**
 * 渠道实现类工厂
 */
public class ChannelFactory {
    
    public static IChannel create() {
        return new JiuyouChannel();
    }
}
