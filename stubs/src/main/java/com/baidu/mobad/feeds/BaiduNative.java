/*
 * Stand-in for the Baidu ad SDK's native (feed) ad loader. It serves the responses registered for
 * the place id with {@link #register}; a place id with nothing registered gets onLoadFail.
 * Callbacks are posted to the main looper.
 */
package com.baidu.mobad.feeds;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BaiduNative {

    /**
     * Error code handed to onLoadFail when nothing is registered for the place id.
     */
    public static final String NO_FILL_CODE = "40000";

    static final Handler MAIN = new Handler(Looper.getMainLooper());

    private static final Map<String, List<XAdNativeResponse>> REGISTERED = new HashMap<>();

    public interface BaiduNativeLoadAdListener {
        void onLoadFail(String message, String errorCode);

        void onNativeLoad(List<NativeResponse> list);

        void onNativeFail(NativeErrorCode errorCode);

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();

        void onLpClosed();

        void onAdClick(NativeResponse nativeResponse);

        void onADExposed(NativeResponse nativeResponse);
    }

    /**
     * What a request for this place id returns (an empty call registers an empty fill).
     */
    public static void register(String placeId, XAdNativeResponse... responses) {
        REGISTERED.put(placeId, Arrays.asList(responses));
    }

    private final String placeId;
    final BaiduNativeLoadAdListener listener;
    private boolean cacheVideoOnlyWifi;
    private boolean preloadVideo;

    public BaiduNative(Context context, String placeId, BaiduNativeLoadAdListener listener) {
        this.placeId = placeId;
        this.listener = listener;
    }

    public void setCacheVideoOnlyWifi(boolean onlyWifi) {
        cacheVideoOnlyWifi = onlyWifi;
    }

    public void preloadVideoMaterial() {
        preloadVideo = true;
    }

    public void makeRequest(RequestParameters parameters) {
        final List<XAdNativeResponse> served = REGISTERED.get(placeId);
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (served == null) {
                    listener.onLoadFail("no ad for place id " + placeId, NO_FILL_CODE);
                    return;
                }
                List<NativeResponse> list = new ArrayList<>();
                for (XAdNativeResponse response : served) {
                    response.owner = BaiduNative.this;
                    list.add(response);
                }
                listener.onNativeLoad(list);
            }
        });
    }
}
