package com.baidu.mobads;

import org.json.JSONObject;

/**
 * Stand-in for the Baidu SDK's banner listener; see AdView.
 */
public interface AdViewListener {
    void onAdShow(JSONObject info);

    void onAdReady(AdView adView);

    void onAdClick(JSONObject info);

    void onAdFailed(String reason);

    void onAdSwitch();
}
