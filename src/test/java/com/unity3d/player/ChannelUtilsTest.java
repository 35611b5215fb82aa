/*
 * Checks that ChannelUtils.getSubChannel turns the installed manifest's SUB_CHANNEL meta-data into
 * text, empty when absent, and keeps the first answer until clearCache.
 */
package com.unity3d.player;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The sub-channel from the installed manifest's meta-data, which the tests change the way a game
 * build's manifest would set it.
 */
@RunWith(RobolectricTestRunner.class)
public class ChannelUtilsTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * The cache outlives a test, so each starts empty.
     */
    @Before
    public void emptyCache() {
        ChannelUtils.clearCache();
    }

    /**
     * Puts a fresh Bundle in as the installed package's meta-data through Robolectric's package
     * manager shadow and returns it for the test to fill.
     */
    private Bundle installedMetaData() {
        Bundle metaData = new Bundle();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
            .applicationInfo.metaData = metaData;
        return metaData;
    }

    @Test
    public void absentSubChannelIsEmpty() {
        assertEquals("", ChannelUtils.getSubChannel(app));
    }

    @Test
    public void readsTextAndAllDigitValues() {
        installedMetaData().putString("SUB_CHANNEL", "store-a");
        assertEquals("store-a", ChannelUtils.getSubChannel(app));

        ChannelUtils.clearCache();
        // An int value stored under the key still comes back as its digits, 1001.
        installedMetaData().putInt("SUB_CHANNEL", 1001);
        assertEquals("1001", ChannelUtils.getSubChannel(app));
    }

    @Test
    public void cachesUntilCleared() {
        Bundle metaData = installedMetaData();
        metaData.putString("SUB_CHANNEL", "first");
        assertEquals("first", ChannelUtils.getSubChannel(app));

        metaData.putString("SUB_CHANNEL", "second");
        // The bundle changed but the cached value is returned until the cache is cleared.
        assertEquals("first", ChannelUtils.getSubChannel(app));
        ChannelUtils.clearCache();
        assertEquals("second", ChannelUtils.getSubChannel(app));
    }
}
