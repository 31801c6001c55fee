package com.baidu.mobad.feeds;

/**
 * Stand-in for the Baidu ad SDK's native error kinds.
 */
public enum NativeErrorCode {
    LOAD_AD_FAILED
}
