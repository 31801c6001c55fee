/*
 * Stand-in for the Baidu ad SDK's template (smart-opt) feed view: a view holding the response it
 * shows and the style it was given.
 */
package com.baidu.mobads.component;

import android.content.Context;
import android.widget.FrameLayout;

import com.baidu.mobad.feeds.XAdNativeResponse;

public class FeedNativeView extends FrameLayout {

    private XAdNativeResponse adData;
    private StyleParams styleParams;

    public FeedNativeView(Context context) {
        super(context);
    }

    public void setAdData(XAdNativeResponse response) {
        adData = response;
        setContentDescription(response != null ? response.getTitle() : null);
    }

    public void changeViewLayoutParams(StyleParams params) {
        styleParams = params;
    }
}
