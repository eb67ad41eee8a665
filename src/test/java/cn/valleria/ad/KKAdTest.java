/*
 * Robolectric tests of the splash and banner ads. Each test steers the network choice by writing
 * online parameters where OnlineConfigAgent keeps them. It then idles the main looper so that
 * posted ad callbacks and delayed jumps run.
 */
package cn.valleria.ad;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.valleria.ad.splash.GDTSplashAgent;
import cn.valleria.linuxcommand.MainActivity;
import cn.valleria.linuxcommand.R;

import com.baidu.mobads.AdView;
import com.baidu.mobads.SplashAd;
import com.qq.e.ads.splash.SplashAD;
import com.umeng.onlineconfig.OnlineConfigAgent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class KKAdTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private void storeOnlineParam(String key, String value) {
        // commit writes synchronously, so the value is in place before the next activity is built.
        app.getSharedPreferences(OnlineConfigAgent.PREFERENCES_NAME, Context.MODE_PRIVATE).edit().putString(key, value).commit();
    }

    private static String adText(Activity splash) {
        // The chosen splash network's view is expected as the first child of adsRl, and its text
        // tells which network was picked.
        ViewGroup adsRl = splash.findViewById(R.id.adsRl);
        return ((TextView) adsRl.getChildAt(0)).getText().toString();
    }

    private static void assertOpenedMainScreen(Activity activity) {
        // Takes the recorded start, so a later call on the same activity sees the next one.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    /** Also the README's start command: the launcher through to the main screen. */
    @Test
    public void launcherShowsGdtSplashThenOpensMainScreen() {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The manifest's launcher entry must be the splash, not MainActivity.
        assertEquals(KKSplashActivity.class.getName(), launch.getComponent().getClassName());
        KKSplashActivity splash = Robolectric.buildActivity(KKSplashActivity.class, launch).setup().get();
        assertEquals("广点通广告", adText(splash));
        // Nothing starts before the dismissal delay has passed.
        assertNull(shadowOf(splash).getNextStartedActivity());

        ShadowLooper.idleMainLooper(SplashAD.DISMISS_DELAY, TimeUnit.MILLISECONDS);
        // Peeked rather than taken, so assertOpenedMainScreen can still take it.
        Intent next = shadowOf(splash).peekNextStartedActivity();
        assertOpenedMainScreen(splash);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertEquals(4, main.getActionBar().getTabCount());
    }

    @Test
    public void bannerRatesShowBaiduBannerToClient() {
        storeOnlineParam("BannerRates", "baidu=100");
        // Built after the rates are stored, so setup already reads them.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewGroup container = main.findViewById(R.id.ad_banner_container);
        // MainActivity's own banner is already shown right after setup.
        assertEquals(View.VISIBLE, ((AdView) container.getChildAt(0)).getVisibility());

        KKBannerAd ad = new KKBannerAd(main, container, new KKAdSettings("app", "banner"));
        final List<KKBannerAd> shown = new ArrayList<KKBannerAd>();
        // The client receives the KKBannerAd itself, so one ready banner must call it exactly
        // once.
        ad.setClient(shown::add);
        ad.showAdBanner();
        ShadowLooper.idleMainLooper();
        // Idling runs the posted ready callback; the list then holds only this ad.
        assertEquals(List.of(ad), shown);
    }

    @Test
    public void splashRatesPickKeyOrOpenMainScreenAtOnce() {
        // A key without an agent opens the main screen at once, without waiting for any delay.
        storeOnlineParam("AdSplashRates", "unknown=100");
        assertOpenedMainScreen(Robolectric.buildActivity(KKSplashActivity.class).setup().get());

        // With a zero rate for gdt, baidu is the one picked.
        storeOnlineParam("AdSplashRates", "gdt=0;baidu=100");
        assertEquals("百度广告", adText(Robolectric.buildActivity(KKSplashActivity.class).setup().get()));
    }

    @Test
    public void baiduSplashJumpsOnSecondOfDismissalAndResume() {
        storeOnlineParam("AdSplashRates", "baidu=100");
        ActivityController<KKSplashActivity> controller = Robolectric.buildActivity(KKSplashActivity.class).setup();
        // Paused through the whole dismissal delay, the splash does not jump; only resuming it
        // does, so the jump needs both.
        controller.pause();
        ShadowLooper.idleMainLooper(SplashAd.DISMISS_DELAY, TimeUnit.MILLISECONDS);
        assertNull(shadowOf(controller.get()).getNextStartedActivity());

        controller.resume();
        assertOpenedMainScreen(controller.get());
    }

    @Test
    public void failingBannerAgentMovesOnToNextKey() {
        storeOnlineParam("BannerRates", "baidu=100");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RelativeLayout container = new RelativeLayout(activity);
        activity.setContentView(container);
        // Empty ids make the AdView report failure once it is attached.
        new KKBannerAd(activity, container, new KKAdSettings("", "")).showAdBanner();
        ShadowLooper.idleMainLooper();
        // The only key fails, so the next is the same agent again, once.
        assertEquals(2, container.getChildCount());

        // A key whose agent is not bundled moves on to the next once the check's delay has passed.
        storeOnlineParam("BannerRates", "admob=100;baidu=1");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Twenty seconds covers the delay before the next key; the baidu banner is then visible.
        ShadowLooper.idleMainLooper(20, TimeUnit.SECONDS);
        ViewGroup banner = main.findViewById(R.id.ad_banner_container);
        assertEquals(View.VISIBLE, ((AdView) banner.getChildAt(0)).getVisibility());
    }

    /**
     * Reports another package name through the application context, so GDTSplashAgent finds no id
     * for this app.
     */
    public static class OtherPackageActivity extends Activity {
        @Override
        public Context getApplicationContext() {
            return new ContextWrapper(super.getApplicationContext()) {
                @Override
                public String getPackageName() {
                    return "no.such.app";
                }
            };
        }
    }

    @Test
    public void missingGdtIdGoesStraightOn() {
        Activity activity = Robolectric.buildActivity(OtherPackageActivity.class).setup().get();
        GDTSplashAgent agent = new GDTSplashAgent();
        agent.setMainActivityClass(MainActivity.class);
        // With no id, the agent must open the main activity straight away.
        agent.loadAd(activity, new RelativeLayout(activity));
        assertOpenedMainScreen(activity);
    }
}
