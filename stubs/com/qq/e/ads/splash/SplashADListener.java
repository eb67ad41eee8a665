package com.qq.e.ads.splash;

/**
 * Stand-in for the GDT SDK's splash listener; see SplashAD.
 */
public interface SplashADListener {
    void onADDismissed();

    void onNoAD(int errorCode);

    void onADPresent();

    void onADClicked();
}
