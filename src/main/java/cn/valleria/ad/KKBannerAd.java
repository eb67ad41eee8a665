/*
 * Picks one banner ad network by weighted random draw from the "BannerRates" online config value,
 * loads it through a BannerAgent created by reflection, and shows the first ad view any agent
 * reports ready. Every key with a positive rate is remembered in config order. When the chosen
 * agent reports a failure, or nothing is ready 20 seconds after it was started, the next
 * remembered key is tried once, wrapping to the start of the list. Agents call back into
 * didBannerReady and didBannerLoadFailed, and destroyAd cancels a pending timed check.
 */
package cn.valleria.ad;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

import cn.valleria.ad.banner.BannerAgent;

import com.umeng.onlineconfig.OnlineConfigAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * Wrapped Banner AD for KK
 */

public class KKBannerAd implements BannerAgent.BannerAgentClient{
    /**
     * Milliseconds to wait after starting an agent before validateLoadingResult treats a
     * still-missing ad view as a failure.
     */
    private static final int VALIDATE_LOADING_RESULT_DELAY_INTERVAL = 20000;

    private Activity activity;
    private ViewGroup adBannerContainerGroupView;
    private KKAdSettings adSettings;
    private BannerAgent bannerAgent;
    private KKBannerAdClient client;

    /**
     * Set once a fallback has been started, so any later call to validateLoadingResult, whether
     * from the timer or a failure callback, does nothing; at most one switch happens.
     */
    private boolean hasValidatedLoadingResult = false;
    private String currentAgentName;
    /**
     * Keys with a positive rate, in config order; this is the rotation order used for fallback.
     */
    private List<String> availableAgentNames = new ArrayList<String>(4);
    /**
     * Created with the object, so it posts to the Looper of the constructing thread, normally the
     * main thread.
     */
    private Handler handler = new Handler();
    private View currentAdView;

    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            validateLoadingResult();
        }
    };

    public interface KKBannerAdClient {
        public void didBannerShowed(KKBannerAd ad);
    }

    public KKBannerAd(Activity activity, ViewGroup adBannerContainerGroupView, KKAdSettings adSettings) {
        super();

        this.activity = activity;
        this.adBannerContainerGroupView = adBannerContainerGroupView;
        this.adSettings = adSettings;
    }

    private void validateLoadingResult() {
        if (currentAdView == null && !hasValidatedLoadingResult) {
            // If no AD is ready within the delay, assume it has failed and show the next
            // available AD instead.
            int currentIndex = availableAgentNames.indexOf(currentAgentName);
            // A key not in the list, such as the default "admob" used when the config is empty,
            // gives -1 and no fallback is made. With the list [admob, baidu, gdt] and current gdt,
            // the next index is (2 + 1) % 3 = 0, so admob is tried.
            if (currentIndex != -1) {
                int nextIndex = currentIndex + 1;
                nextIndex = nextIndex % availableAgentNames.size();

                String nextAgentName = availableAgentNames.get(nextIndex);
                showAdbannerByKey(nextAgentName);
                // Set after the switch, so the check that showAdbannerByKey posts for the new
                // agent finds it true and does nothing.
                hasValidatedLoadingResult = true;
            }
        }
    }

    public KKBannerAdClient getClient() {
        return client;
    }

    public void setClient(KKBannerAdClient client) {
        this.client = client;
    }

    /**
     * Only removes a pending timed check; agents already started are left as they are.
     */
    public void destroyAd() {
        handler.removeCallbacks(runnable);
    }

    public void showAdBanner() {
        String value = OnlineConfigAgent.getInstance().getConfigParams(this.activity, "BannerRates");
        if (value == null || value.length() == 0) {
            showAdbannerByKey("admob");

            return;
        }

        // The draw is in 0..99 and rates are taken in turn as percentage slices: with
        // "admob=30;baidu=70" and x = 45, admob misses (45 < 30 is false), x becomes 15, and baidu
        // is chosen. If the rates sum below 100, the draw can miss every key and no agent is
        // started.
        int x = (int)(Math.random() * 100);

        String[] texts = value.trim().split(";");
        boolean hit = false;

        for (String s : texts) {
            String[] kv = s.split("=");

            if (kv.length == 2) {
                String key = kv[0];
                // A rate that is not an integer throws NumberFormatException out of this method.
                Integer rate = Integer.parseInt(kv[1]);
                if (rate > 0) {
                    // The loop keeps going after a hit so every positive key still joins the
                    // fallback list.
                    availableAgentNames.add(key);
                }

                if (!hit && x < rate) {
                    showAdbannerByKey(key);
                    hit = true;
                }

                x -= rate;
            }
        }
    }

    private void showAdbannerByKey(String key) {
        String pkgName = BannerAgent.class.getPackage().getName();
        String className = null;
        // Recorded first so validateLoadingResult can find this key's position in the rotation.
        currentAgentName = key;

        // Keys match case-insensitively; any other key leaves className null.
        if (key.equalsIgnoreCase("admob")) {
            className = pkgName + ".AdmobBannerAgent";

        } else if (key.equalsIgnoreCase("domob")) {
            className = pkgName + ".DomobBannerAgent";

        } else if (key.equalsIgnoreCase("baidu")) {
            className = pkgName + ".BaiduBannerAgent";

        } else if (key.equalsIgnoreCase("gdt")) {
            className = pkgName + ".GDTBannerAgent";
        }

        if (className != null) {
            try {
                Class<?> clz = Class.forName(className);
                bannerAgent = (BannerAgent)clz.newInstance();
                bannerAgent.setClient(this);
                bannerAgent.loadAd(activity, adBannerContainerGroupView, adSettings);
            } catch (ClassNotFoundException e) {
                // A missing agent falls through to the check below, which moves on to the next.
            } catch (InstantiationException e) {
            } catch (IllegalAccessException e) {
            }

            // Posted for every known key, so an agent that loads nothing is also replaced. An
            // unknown key schedules no check.
            handler.postDelayed(runnable, VALIDATE_LOADING_RESULT_DELAY_INTERVAL);
        }
    }

    @Override
    public void didBannerReady(View adView) {
        // Only the first ready view is made visible and reported to the client; views reported
        // later are ignored.
        if (currentAdView == null) {
            adView.setVisibility(View.VISIBLE);
            currentAdView = adView;
            if (client != null) {
                client.didBannerShowed(this);
            }
        }
    }

    @Override
    public void didBannerLoadFailed() {
        // Moves to the next agent at once instead of waiting for the timed check.
        validateLoadingResult();
    }
}
