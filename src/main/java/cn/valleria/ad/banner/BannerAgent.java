package cn.valleria.ad.banner;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import cn.valleria.ad.KKAdSettings;

/**
 * One ad network's banner. KKBannerAd loads a subclass by name and hears back through client.
 */
public abstract class BannerAgent {
    protected BannerAgentClient client;

    public interface BannerAgentClient {
        public void didBannerReady(View adView);

        public void didBannerLoadFailed();
    }

    public void setClient(BannerAgentClient client) {
        this.client = client;
    }

    public abstract void loadAd(Activity activity, ViewGroup adContainerView, KKAdSettings adSettings);
}
