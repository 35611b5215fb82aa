package cn.gundam.sdk.shell.exception;

/**
 * Stand-in for the channel SDK (not the real SDK): a call was given no activity.
 */
public class AliLackActivityException extends Exception {
}
