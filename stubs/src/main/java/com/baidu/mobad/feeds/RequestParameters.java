/*
 * Stand-in for the Baidu ad SDK's native request parameters (built with a Builder).
 */
package com.baidu.mobad.feeds;

public class RequestParameters {

    private int downloadAppConfirmPolicy;
    private int width;
    private int height;

    public static class Builder {
        private final RequestParameters parameters = new RequestParameters();

        public Builder downloadAppConfirmPolicy(int policy) {
            parameters.downloadAppConfirmPolicy = policy;
            return this;
        }

        public Builder setWidth(int width) {
            parameters.width = width;
            return this;
        }

        public Builder setHeight(int height) {
            parameters.height = height;
            return this;
        }

        public RequestParameters build() {
            return parameters;
        }
    }
}
