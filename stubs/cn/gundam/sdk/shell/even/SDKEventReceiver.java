package cn.gundam.sdk.shell.even;

/**
 * Stand-in for the channel SDK (not the real SDK): the base of a receiver whose
 * {@link Subscribe} methods get the SDK's events.
 */
public abstract class SDKEventReceiver {
}
