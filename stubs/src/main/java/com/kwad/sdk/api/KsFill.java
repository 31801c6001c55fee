/*
 * Part of the Kuaishou SDK stand-in (no such class in the SDK): one ad the stand-in serves, as a
 * caller registered it with {@link KsLoadManager#register}. Any ad type is built from it.
 */
package com.kwad.sdk.api;

import java.util.Arrays;
import java.util.List;

public class KsFill {

    int ecpm;
    boolean enable = true;
    boolean skip;
    int playErrorCode;
    int playErrorExtra;
    boolean hasFeedView = true;
    String appName;
    String description;
    String actionDescription;
    String appIconUrl;
    String adSource;
    int interactionType;
    float appScore;
    int materialType;
    List<KsImage> images;

    public KsFill ecpm(int ecpm) {
        this.ecpm = ecpm;
        return this;
    }

    /**
     * Read whenever an ad asks isAdEnable(), so a loaded ad can be disabled later.
     */
    public KsFill enable(boolean enable) {
        this.enable = enable;
        return this;
    }

    public KsFill skip(boolean skip) {
        this.skip = skip;
        return this;
    }

    public KsFill playError(int code, int extra) {
        this.playErrorCode = code;
        this.playErrorExtra = extra;
        return this;
    }

    public KsFill noFeedView() {
        this.hasFeedView = false;
        return this;
    }

    public KsFill texts(String appName, String description, String actionDescription, String appIconUrl, String adSource) {
        this.appName = appName;
        this.description = description;
        this.actionDescription = actionDescription;
        this.appIconUrl = appIconUrl;
        this.adSource = adSource;
        return this;
    }

    public KsFill interactionType(int interactionType) {
        this.interactionType = interactionType;
        return this;
    }

    public KsFill appScore(float appScore) {
        this.appScore = appScore;
        return this;
    }

    public KsFill material(int materialType, KsImage... images) {
        this.materialType = materialType;
        this.images = Arrays.asList(images);
        return this;
    }
}
