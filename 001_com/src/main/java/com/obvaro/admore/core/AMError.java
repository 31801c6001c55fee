/*
 * Error value passed to listeners, made of a code and a message; parseErr builds it and puts a
 * fixed description in front of the message for known codes.
 */
package com.obvaro.admore.core;

public class AMError {

    public String errCode;
    public String errMessage;

    public AMError(String code, String msg) {
        errCode = code;
        errMessage = msg;
    }

    public static AMError parseErr(String errCode) {
        return parseErr(errCode,"");
    }

    /**
     * A known code gets its description followed by errExtMsg, so "103" yields the config-timeout
     * text plus the extra message; any other code keeps errExtMsg alone. A null errCode makes the
     * String switch throw NullPointerException.
     */
    public static AMError parseErr(String errCode,String errExtMsg) {
        AMError parErr;
        switch (errCode){
            case AMConst.AD_ERR_EMPTY_DATA:
                parErr =new AMError(errCode,"数据为空，"+errExtMsg);
                break;
            case AMConst.AD_ERR_ADV_FAILED:
                parErr =new AMError(errCode,"advance执行失败，"+errExtMsg);
                break;
            case AMConst.AD_ERR_GM_CONFIG_TIMEOUT:
                parErr =new AMError(errCode,"config 拉取超时，"+errExtMsg);
                break;
            default:
                parErr =new AMError(errCode,errExtMsg);
                break;
        }

        return parErr;
    }

    @Override
    public String toString() {
        return "AMError{" +
                "errCode=" + errCode +
                ", errMessage='" + errMessage + '\'' +
                '}';
    }
}
