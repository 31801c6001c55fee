/*
 * Stand-in for the Baidu ad SDK's native video view. render() plays the response's video through
 * the {@link INativeVideoListener} (start, then completion; an error when there is no video),
 * posted to the main looper. A click is a Baidu click on the response, then the click listener.
 */
package com.baidu.mobads.component;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.baidu.mobad.feeds.NativeResponse;

public class XNativeView extends FrameLayout {

    public interface INativeViewClickListener {
        void onNativeViewClick(XNativeView view);
    }

    private final Handler main = new Handler(Looper.getMainLooper());
    private NativeResponse nativeItem;
    private boolean videoMute;
    private INativeVideoListener videoListener;
    private INativeViewClickListener clickListener;

    public XNativeView(Context context) {
        super(context);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (nativeItem != null) {
                    nativeItem.handleClick(XNativeView.this);
                }
                if (clickListener != null) {
                    clickListener.onNativeViewClick(XNativeView.this);
                }
            }
        });
    }

    public void setNativeItem(NativeResponse item) {
        nativeItem = item;
    }

    public void setVideoMute(boolean mute) {
        videoMute = mute;
    }

    public boolean isVideoMute() {
        return videoMute;
    }

    public void setNativeVideoListener(INativeVideoListener listener) {
        videoListener = listener;
    }

    public void setNativeViewClickListener(INativeViewClickListener listener) {
        clickListener = listener;
    }

    public void render() {
        final INativeVideoListener listener = videoListener;
        if (listener == null) {
            return;
        }
        if (nativeItem == null || TextUtils.isEmpty(nativeItem.getVideoUrl())) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    listener.onError();
                }
            });
            return;
        }
        // In this stub, start and completion are posted back to back with nothing played in
        // between, and videoMute is not used, so onCompletion arrives right after
        // onRenderingStart; the real view plays the video before completing.
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.onRenderingStart();
            }
        });
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.onCompletion();
            }
        });
    }
}
