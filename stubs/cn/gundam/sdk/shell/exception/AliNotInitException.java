package cn.gundam.sdk.shell.exception;

/**
 * Stand-in for the channel SDK (not the real SDK): a call came before a successful init.
 */
public class AliNotInitException extends Exception {
}
