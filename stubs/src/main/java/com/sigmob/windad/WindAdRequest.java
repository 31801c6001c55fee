/*
 * Stand-in for the Sigmob SDK's ad request: placement id, user id and options.
 */
package com.sigmob.windad;

import java.util.Map;

public class WindAdRequest {

    private final String placementId;
    final String userId;
    final Map<String, Object> options;

    public WindAdRequest(String placementId, String userId, Map<String, Object> options) {
        this.placementId = placementId;
        this.userId = userId;
        this.options = options;
    }

    public String getPlacementId() {
        return placementId;
    }
}
