/*
 * Error codes and a log tag shared by the admore classes; AMError.parseErr gives messages to the
 * three String codes.
 */
package com.obvaro.admore.core;

public class AMConst {

    public final static int AD_ERR_NO_AUG = 100;
    public final static String AM_ERR_DEFAULT ="0";

    public final static String AD_ERR_ADV_FAILED ="101";
    public final static String AD_ERR_EMPTY_DATA ="102";
    public final static String AD_ERR_GM_CONFIG_TIMEOUT ="103";


    public static final String ADMORE_SHOW_TAG = "ADMORE_INFS:";

}
