package com.baidu.mobads;

/**
 * Stand-in for the Baidu SDK's splash listener; see SplashAd.
 */
public interface SplashAdListener {
    void onAdDismissed();

    void onAdFailed(String reason);

    void onAdPresent();

    void onAdClick();
}
