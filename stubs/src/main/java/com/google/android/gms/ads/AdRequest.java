/*
 * Stand-in for the AdMob SDK's ad request: what the app adds to a request, kept as set.
 */
package com.google.android.gms.ads;

public class AdRequest {

    private String requestAgent;
    private String contentUrl;
    private String testDevice;

    public static class Builder {
        private final AdRequest request = new AdRequest();

        public Builder setRequestAgent(String requestAgent) {
            request.requestAgent = requestAgent;
            return this;
        }

        public Builder setContentUrl(String contentUrl) {
            request.contentUrl = contentUrl;
            return this;
        }

        public Builder addTestDevice(String deviceId) {
            request.testDevice = deviceId;
            return this;
        }

        public AdRequest build() {
            return request;
        }
    }
}
