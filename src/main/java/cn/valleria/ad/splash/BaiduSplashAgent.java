/*
 * Shows a Baidu splash ad in the given container and then opens the main activity. The place id
 * comes from a string resource looked up by name; without it, or when the ad fails, the jump is
 * immediate. After dismissal, canJumpImmediately, driven by the activity's pause and resume, holds
 * the jump until the activity is back in the foreground.
 */
package cn.valleria.ad.splash;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.ViewGroup;

import com.baidu.mobads.SplashAd;
import com.baidu.mobads.SplashAdListener;

public class BaiduSplashAgent extends SplashAgent {
    private SplashAd baiduSplashAd;
    private Activity activity;
    private boolean canJumpImmediately = false;

    public void loadAd(Activity activity, ViewGroup adContainerView) {
        this.activity = activity;

        String packageName = activity.getApplicationContext().getPackageName();

        // 百度广告ID
        int baiduSplashPlaceStringId = activity.getResources().getIdentifier("ads_baidu_splash_place_id","string", packageName);
        // getIdentifier returns 0 when no such resource exists.
        if (baiduSplashPlaceStringId == 0) {
            this.jump2MainActivity();
            return;
        }
        String adPlaceId = activity.getString(baiduSplashPlaceStringId);

        // 设置监听器
        SplashAdListener listener = new SplashAdListener() {
            public void onAdDismissed() {
                Log.i("RSplashActivity", "onAdDismissed");
                jumpWhenCanClick(); // 跳转至您的应用主界面
            }

            public void onAdFailed(String arg0) {
                Log.i("RSplashActivity", "onAdFailed");
                jump2MainActivity();
            }

            public void onAdPresent() {
                Log.i("RSplashActivity", "onAdPresent");
            }

            public void onAdClick() {
                Log.i("RSplashActivity", "onAdClick");
                // 设置开屏可接受点击时，该回调可用
            }
        };

        // 第一个参数是应用的Content，第二个参数是广告容器，第三个参数是 SpalashAdListener,
        // 第四个参数是广告位Id，第五个参数是非必选，为是否设置开屏可接受点击,默认不可点击。
        baiduSplashAd = new SplashAd(activity, adContainerView, listener, adPlaceId, true);

    }

    /**
     * A call while the flag is false only arms it; the jump then happens on the next call, such as
     * from onActivityResume.
     */
    private void jumpWhenCanClick() {
        Log.d("test", "this.hasWindowFocus():" + this.activity.hasWindowFocus());

        if (canJumpImmediately) {
            this.activity.startActivity(new Intent(this.activity,getMainActivityClass()));
            this.activity.finish();
        } else {
            canJumpImmediately = true;
        }
    }

    @Override
    public void jump2MainActivity() {
        this.activity.startActivity(new Intent(this.activity,getMainActivityClass()));
        this.activity.finish();
    }

    @Override
    public void onActivityPause() {
        super.onActivityPause();

        // Cleared when the activity leaves the foreground, for example after an ad click, so a
        // dismissal meanwhile only sets the flag.
        this.canJumpImmediately = false;
    }

    @Override
    public void onActivityResume() {
        super.onActivityResume();

        // Trace after a click: pause clears the flag, dismissal sets it, and this resume sees it
        // set and jumps. In the plain case the flag is already true from the first resume, so
        // dismissal jumps at once.
        if (this.canJumpImmediately) {
            this.jumpWhenCanClick();
        }

        this.canJumpImmediately = true;
    }
}
