package com.obvaro.admore.core;

/**
 * What a loaded slot offers its caller.
 */
public interface BaseAdCall {

    void show();
}
