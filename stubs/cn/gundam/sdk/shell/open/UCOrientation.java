package cn.gundam.sdk.shell.open;

/**
 * Stand-in for the channel SDK (not the real SDK): the screen orientation of the game.
 */
public enum UCOrientation {
    PORTRAIT
}
