/*
 * Looks up the SUB_CHANNEL meta-data entry of the app's manifest once and keeps the result in a
 * static cache for the rest of the process, until clearCache sets it back to null and forces a
 * fresh lookup. Every outcome, including a missing entry, is cached.
 */
package com.unity3d.player;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * 渠道工具类，用于获取渠道相关信息
 */
public class ChannelUtils {
    
    private static String subChannelCache = null;
    
    /**
     * 获取子渠道标识
     * 从 AndroidManifest.xml 的 meta-data 中读取 SUB_CHANNEL
     * 如果未配置则默认返回空字符串
     */
    public static String getSubChannel(Context context) {
        if (subChannelCache != null) {
            return subChannelCache;
        }
        
        try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo appInfo = pm.getApplicationInfo(
                context.getPackageName(), 
                PackageManager.GET_META_DATA
            );
            Bundle metaData = appInfo.metaData;
            
            if (metaData != null) {
                String subChannel = metaData.getString("SUB_CHANNEL");
                if (subChannel != null) {
                    subChannelCache = subChannel;
                    return subChannelCache;
                }
                
                // A numeric manifest value is stored as an Integer, so getString returned null
                // above; for example, a value of 1001 comes back as the string "1001".
                if (metaData.containsKey("SUB_CHANNEL")) {
                    subChannelCache = String.valueOf(metaData.getInt("SUB_CHANNEL"));
                    return subChannelCache;
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        
        // Missing meta-data, a missing key or a NameNotFoundException all end here and cache an
        // empty string, so later calls skip the lookup.
        subChannelCache = "";
        return subChannelCache;
    }
    
    /**
     * 清除缓存
     */
    public static void clearCache() {
        subChannelCache = null;
    }
}
