/*
 * Stand-in for the mediation host's view binder: the ids of the app's native-ad views, set
 * through a Builder.
 */
package com.bytedance.msdk.api.nativeAd;

public class TTViewBinder {

    public final int titleId;
    public final int sourceId;
    public final int decriptionTextId;
    public final int callToActionId;
    public final int mainImageId;
    public final int iconImageId;
    public final int mediaViewId;
    public final int logoLayoutId;

    private TTViewBinder(Builder builder) {
        titleId = builder.titleId;
        sourceId = builder.sourceId;
        decriptionTextId = builder.decriptionTextId;
        callToActionId = builder.callToActionId;
        mainImageId = builder.mainImageId;
        iconImageId = builder.iconImageId;
        mediaViewId = builder.mediaViewId;
        logoLayoutId = builder.logoLayoutId;
    }

    public static class Builder {
        private int titleId;
        private int sourceId;
        private int decriptionTextId;
        private int callToActionId;
        private int mainImageId;
        private int iconImageId;
        private int mediaViewId;
        private int logoLayoutId;

        public Builder titleId(int id) {
            titleId = id;
            return this;
        }

        public Builder sourceId(int id) {
            sourceId = id;
            return this;
        }

        public Builder decriptionTextId(int id) {
            decriptionTextId = id;
            return this;
        }

        public Builder callToActionId(int id) {
            callToActionId = id;
            return this;
        }

        public Builder mainImageId(int id) {
            mainImageId = id;
            return this;
        }

        public Builder iconImageId(int id) {
            iconImageId = id;
            return this;
        }

        public Builder mediaViewId(int id) {
            mediaViewId = id;
            return this;
        }

        public Builder logoLayoutId(int id) {
            logoLayoutId = id;
            return this;
        }

        public TTViewBinder build() {
            return new TTViewBinder(this);
        }
    }
}
