/*
 * Stand-in for the GM mediation SDK's price info of a shown ad: the pre-ECPM, as text, in fen.
 */
package com.bytedance.msdk.api;

public class GMAdEcpmInfo {
    private final String preEcpm;

    public GMAdEcpmInfo(String preEcpm) {
        this.preEcpm = preEcpm;
    }

    public String getPreEcpm() {
        return preEcpm;
    }

    @Override
    public String toString() {
        return "GMAdEcpmInfo{preEcpm=" + preEcpm + "}";
    }
}
