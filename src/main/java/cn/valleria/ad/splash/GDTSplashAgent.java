/*
 * Shows a GDT splash ad by building a SplashAD with this object as its listener, reading the app
 * id and splash place id from string resources found by name. A missing resource, no ad, or
 * dismissal all lead to next, which opens the main activity and finishes the splash activity.
 */
package cn.valleria.ad.splash;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;

public class GDTSplashAgent extends SplashAgent implements SplashADListener {
    private Activity activity;
    private SplashAD splashAD;

    public void loadAd(Activity activity, ViewGroup adContainerView) {
        this.activity = activity;

        String packageName = activity.getApplicationContext().getPackageName();

        // GDT广告ID
        int appStringId = activity.getResources().getIdentifier("ads_gdt_app_id","string", packageName);
        // A zero id means the resource is absent; the jump happens before any SplashAD is created.
        if (appStringId == 0) {
            this.next();
            return;
        }
        String appId = activity.getString(appStringId);

        int splashPlaceStringId = activity.getResources().getIdentifier("ads_gdt_splash_id","string", packageName);
        if (splashPlaceStringId == 0) {
            this.next();
            return;
        }

        String adPlaceId = activity.getString(splashPlaceStringId);

        splashAD = new SplashAD(activity, adContainerView, appId, adPlaceId, this);
    }

    private void next() {
        this.activity.startActivity(new Intent(this.activity,getMainActivityClass()));
        this.activity.finish();
    }

    @Override
    public void onADDismissed() {
        this.next();
    }

    @Override
    public void onNoAD(int i) {
         this.next();
    }

    @Override
    public void onADPresent() {  }

    @Override
    public void onADClicked() {  }
}
