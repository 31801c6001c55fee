/*
 * Stand-in for the Mintegral SDK's property keys.
 */
package com.mintegral.msdk;

public class MIntegralConstans {
    public static final String PLACEMENT_ID = "placement_id";
}
