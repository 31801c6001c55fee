package com.mintegral.msdk;

/**
 * Stand-in for the Mintegral SDK's property keys.
 */
public class MIntegralConstans {
    public static final String PLACEMENT_ID = "placement_id";
}
