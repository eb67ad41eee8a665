package com.umeng.onlineconfig;

import android.content.Context;

/**
 * Stand-in for Umeng's online config service, which is not rebuilt here. It answers the online
 * parameters as last stored on the device, in the shared preferences PREFERENCES_NAME, and ""
 * when none is stored. Nothing fetches them, so a new install takes the app's defaults.
 */
public class OnlineConfigAgent {
    public static final String PREFERENCES_NAME = "umeng_online_config";
    private static final OnlineConfigAgent INSTANCE = new OnlineConfigAgent();

    public static OnlineConfigAgent getInstance() {
        return INSTANCE;
    }

    public String getConfigParams(Context context, String key) {
        return context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).getString(key, "");
    }
}
