package com.baidu.mobads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Stand-in for the Baidu SDK's splash ad, which is not rebuilt here. An empty place id answers
 * onAdFailed; otherwise a plain placeholder marked 广告 fills the container, presents and is
 * dismissed DISMISS_DELAY milliseconds later. Callbacks are posted on the main looper.
 */
public class SplashAd {
    public static final int DISMISS_DELAY = 3000;

    public SplashAd(final Context context, final ViewGroup container, final SplashAdListener listener,
                    String placeId, boolean canClick) {
        final Handler handler = new Handler(Looper.getMainLooper());
        if (placeId.isEmpty()) {
            handler.post(() -> listener.onAdFailed("empty place id"));
            return;
        }
        handler.post(() -> {
            TextView placeholder = new TextView(context);
            placeholder.setText("百度广告");
            placeholder.setTextColor(Color.WHITE);
            placeholder.setBackgroundColor(Color.rgb(0xD3, 0x2F, 0x2F));
            placeholder.setGravity(Gravity.CENTER);
            container.addView(placeholder, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            listener.onAdPresent();
            handler.postDelayed(listener::onAdDismissed, DISMISS_DELAY);
        });
    }
}
