package com.baidu.mobads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

import org.json.JSONObject;

/**
 * Stand-in for the Baidu SDK's banner view, which is not rebuilt here: a plain placeholder marked
 * 广告. Once attached it answers onAdFailed when the app id or the place id is empty, and
 * otherwise reports ready and shown. Callbacks are posted on the main looper.
 */
public class AdView extends TextView {
    private static String appSid = "";
    private String placeId;
    private AdViewListener listener;

    public static void setAppSid(Context context, String sid) {
        appSid = sid;
    }

    public AdView(Context context, String placeId) {
        super(context);
        this.placeId = placeId;
        setText("百度横幅广告");
        setTextColor(Color.BLACK);
        setBackgroundColor(Color.rgb(0xFF, 0xC1, 0x07));
        setGravity(Gravity.CENTER);
        setPadding(48, 24, 48, 24);
    }

    public void setListener(AdViewListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        post(() -> {
            if (appSid.isEmpty() || placeId.isEmpty()) {
                listener.onAdFailed("empty id");
                return;
            }
            listener.onAdReady(this);
            listener.onAdShow(new JSONObject());
        });
    }
}
