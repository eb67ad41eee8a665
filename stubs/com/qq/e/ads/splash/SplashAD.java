package com.qq.e.ads.splash;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Stand-in for the GDT (广点通) SDK's splash ad, which is not rebuilt here. An empty id answers
 * onNoAD; otherwise a plain placeholder marked 广告 fills the container, presents and is
 * dismissed DISMISS_DELAY milliseconds later. Callbacks are posted on the main looper.
 */
public class SplashAD {
    public static final int DISMISS_DELAY = 3000;

    public SplashAD(final Activity activity, final ViewGroup container, String appId, String posId,
                    final SplashADListener listener) {
        final Handler handler = new Handler(Looper.getMainLooper());
        if (appId.isEmpty() || posId.isEmpty()) {
            handler.post(() -> listener.onNoAD(0));
            return;
        }
        handler.post(() -> {
            TextView placeholder = new TextView(activity);
            placeholder.setText("广点通广告");
            placeholder.setTextColor(Color.WHITE);
            placeholder.setBackgroundColor(Color.rgb(0x1E, 0x88, 0xE5));
            placeholder.setGravity(Gravity.CENTER);
            container.addView(placeholder, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            listener.onADPresent();
            handler.postDelayed(listener::onADDismissed, DISMISS_DELAY);
        });
    }
}
