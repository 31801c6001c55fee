package com.bytedance.msdk.api;

/**
 * Stand-in for the mediation host's ad slot: what the app asked for, built with a Builder and read
 * by the loader and the adapters.
 */
public class AdSlot {

    private String mAdUnitId;
    private int mAdType;
    private int mAdCount = 1;

    public String getAdUnitId() {
        return mAdUnitId;
    }

    public int getAdType() {
        return mAdType;
    }

    public int getAdCount() {
        return mAdCount;
    }

    public static class Builder {
        private final AdSlot slot = new AdSlot();

        public Builder setAdUnitId(String adUnitId) {
            slot.mAdUnitId = adUnitId;
            return this;
        }

        public Builder setAdType(int adType) {
            slot.mAdType = adType;
            return this;
        }

        public Builder setAdCount(int adCount) {
            slot.mAdCount = adCount;
            return this;
        }

        public AdSlot build() {
            return slot;
        }
    }
}
