/*
 * Creates a Baidu banner AdView for KKBannerAd, adds it hidden and horizontally centered to the
 * given container, and relays the SDK's show and failure events to the client as ready and
 * load-failed.
 */
package cn.valleria.ad.banner;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import cn.valleria.ad.KKAdSettings;

import com.baidu.mobads.AdView;
import com.baidu.mobads.AdViewListener;

import org.json.JSONObject;

public class BaiduBannerAgent extends BannerAgent {
    private AdView adView;

    @Override
    public void loadAd(Activity activity, ViewGroup adContainerView, KKAdSettings adSettings) {
        // Returns without any callback; the caller's timed check is then what moves on to another
        // agent.
        if (adSettings.getBaiduAppId() == null || adSettings.getBaiduBannerId() == null) {
            return;
        }

        AdView.setAppSid(activity, adSettings.getBaiduAppId());

        adView = new AdView(activity, adSettings.getBaiduBannerId());
        adView.setListener(new AdViewListener() {
            @Override
            public void onAdShow(JSONObject jsonObject) {
                if (client != null) {
                    // Passes the field, not a listener parameter, so the client receives the view
                    // already added to the container.
                    client.didBannerReady(adView);
                }
            }

            @Override
            public void onAdReady(AdView adView) {
            }

            @Override
            public void onAdClick(JSONObject jsonObject) {

            }

            @Override
            public void onAdFailed(String s) {
                if (client != null) {
                    client.didBannerLoadFailed();
                }
            }

            @Override
            public void onAdSwitch() {

            }
        });

        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        adView.setLayoutParams(lp);
        // Kept hidden until the client makes it visible in didBannerReady.
        adView.setVisibility(View.GONE);
        adContainerView.addView(adView);
    }
}
