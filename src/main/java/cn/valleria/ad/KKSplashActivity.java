/*
 * Splash screen that inflates the "splash" layout by resource name, draws one splash ad network
 * from the "AdSplashRates" online config value, and hands the "adsRl" container to a SplashAgent
 * created by reflection. Once an agent exists, leaving for sMainActivityClass is up to it, and
 * pause and resume are forwarded so it can time that. If no agent could be created, the activity
 * goes straight to the main activity.
 */
package cn.valleria.ad;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.RelativeLayout;

import cn.valleria.ad.splash.SplashAgent;

import com.umeng.onlineconfig.OnlineConfigAgent;

/**
 * Wrapped Splash AD for KK
 */

public class KKSplashActivity extends Activity {
    /**
     * Must be assigned before this activity starts; it is passed to the agent and used as the
     * Intent target.
     */
    public static Class sMainActivityClass;

    private SplashAgent splashAgent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String packageName = getApplicationContext().getPackageName();
        int splashID = this.getResources().getIdentifier("splash","layout",packageName);
        setContentView(splashID);
        showSplash();
    }

    private void showSplash() {
        String value = OnlineConfigAgent.getInstance().getConfigParams(this, "AdSplashRates");
        if (value == null || value.length() == 0) {
            loadSplashAdByAgentKey("gdt");

            return;
        }
        // Same cumulative draw as the banner code, but it stops at the first hit and keeps no
        // fallback list: with "baidu=40;gdt=60" and x = 70, baidu misses, x becomes 30, and gdt is
        // chosen.
        int x = (int)(Math.random() * 100);

        String[] texts = value.trim().split(";");

        for (String s : texts) {
            String[] kv = s.split("=");

            if (kv.length == 2) {
                String key = kv[0];
                Integer rate = Integer.parseInt(kv[1]);

                 if (x < rate) {
                    loadSplashAdByAgentKey(key);

                    break;
                }

                x -= rate;
            }
        }

        // Covers a draw that misses every key (rates summing below 100), an unknown key, and a
        // failed reflective creation.
        if (splashAgent == null) {
            jump2MainActivity();
        }
    }

    private void jump2MainActivity() {
        startActivity(new Intent(this, sMainActivityClass));
        finish();
    }

    private void loadSplashAdByAgentKey(String agentKey) {

        String appPackageName = getApplicationContext().getPackageName();
        // Resolved by name at run time, so the app's layout must contain a RelativeLayout with the
        // id adsRl.
        int adsContainerViewId = this.getResources().getIdentifier("adsRl","id", appPackageName);
        RelativeLayout adsParent = this.findViewById(adsContainerViewId);

        String pkgName = SplashAgent.class.getPackage().getName();
        String className = null;
        if (agentKey.equalsIgnoreCase("baidu")) {
            className = pkgName + ".BaiduSplashAgent";
        } else if (agentKey.equalsIgnoreCase("gdt")) {
            className = pkgName + ".GDTSplashAgent";
        }

        if (className != null) {
            try {
                Class<?> clz = Class.forName(className);
                splashAgent = (SplashAgent)clz.newInstance();
                splashAgent.setMainActivityClass(KKSplashActivity.sMainActivityClass);
                splashAgent.loadAd(this, adsParent);
            } catch (ClassNotFoundException e) {
            } catch (InstantiationException e) {
            } catch (IllegalAccessException e) {
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        if (splashAgent != null) {
            splashAgent.onActivityPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (splashAgent != null) {
            splashAgent.onActivityResume();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes these keys, so Back cannot close the splash screen while an ad
        // is shown.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }
}
