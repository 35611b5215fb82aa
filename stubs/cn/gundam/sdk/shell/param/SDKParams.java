package cn.gundam.sdk.shell.param;

import java.util.HashMap;

/**
 * Stand-in for the channel SDK (not the real SDK): the key/value parameters of an SDK call.
 */
public class SDKParams extends HashMap<String, Object> {
}
