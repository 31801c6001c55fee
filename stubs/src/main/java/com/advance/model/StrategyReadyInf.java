/*
 * Stand-in for the strategy SDK's answer: whether GM is asked for, and its supplier entry.
 */
package com.advance.model;

public class StrategyReadyInf {
    public boolean needGM;
    public SdkSupplier gmInf;

    @Override
    public String toString() {
        return "StrategyReadyInf{needGM=" + needGM + ", gmInf=" + gmInf + "}";
    }
}
