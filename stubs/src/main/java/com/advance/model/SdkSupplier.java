/*
 * Stand-in for the strategy SDK's supplier entry: the GM app and unit ids, the bid price and the
 * tracking URLs of each stage.
 */
package com.advance.model;

import java.util.ArrayList;

public class SdkSupplier {
    public String mediaid;
    public String adspotid;
    public double bidResultPrice;
    public ArrayList<String> loadedtk = new ArrayList<>();
    public ArrayList<String> starttk = new ArrayList<>();
    public ArrayList<String> succeedtk = new ArrayList<>();
    public ArrayList<String> imptk = new ArrayList<>();
    public ArrayList<String> clicktk = new ArrayList<>();
    public ArrayList<String> failedtk = new ArrayList<>();

    @Override
    public String toString() {
        return "SdkSupplier{mediaid=" + mediaid + ", adspotid=" + adspotid + "}";
    }
}
