/*
 * Base for splash ad agents: keeps the main activity class to open afterwards and gives no-op
 * jump, resume and pause hooks that subclasses override as needed.
 */
package cn.valleria.ad.splash;

import android.app.Activity;
import android.view.ViewGroup;

public abstract class SplashAgent {

    private Class mainActivityClass;

    public void setMainActivityClass(Class mainActivityClass) {
        this.mainActivityClass = mainActivityClass;
    }

    public Class getMainActivityClass() {
        return mainActivityClass;
    }

    public abstract void loadAd(Activity activity, ViewGroup adContainerView);

    public void jump2MainActivity() {
    }

    public void onActivityResume() {

    }

    public void onActivityPause() {

    }
}
