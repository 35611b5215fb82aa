/*
 * Passes each lifecycle step of the game's activity to the ChannelManager singleton, always after
 * the framework's own handling; onCreate and onActivityResult also pass the activity itself.
 */
package com.unity3d.player;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * 游戏 Activity，把生命周期转给渠道管理器
 * The engine draws the screen and its scripts make the channel calls.
 */
public class GameActivity extends Activity {
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The manager keeps this activity for its channel calls; in the tests the SDK's exit
        // dialog finishes this same activity.
        ChannelManager.getInstance().onActivityCreate(this);
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        ChannelManager.getInstance().onResume();
    }
    
    @Override
    protected void onStop() {
        super.onStop();
        ChannelManager.getInstance().onStop();
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        ChannelManager.getInstance().onDestroy();
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ChannelManager.getInstance().onActivityResult(this, requestCode, resultCode, data);
    }
}
