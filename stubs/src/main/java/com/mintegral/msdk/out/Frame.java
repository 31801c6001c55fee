/*
 * Stand-in for a Mintegral native frame (animated material); the stand-in serves none.
 */
package com.mintegral.msdk.out;

public class Frame {
}
