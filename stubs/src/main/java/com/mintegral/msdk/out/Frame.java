package com.mintegral.msdk.out;

/**
 * Stand-in for a Mintegral native frame (animated material); the stand-in serves none.
 */
public class Frame {
}
