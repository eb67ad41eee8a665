/*
 * Builds the main screen from four list controllers placed by the layout. All four are hidden
 * first; then each gets an action-bar tab that carries the controller as its tag, so selecting a
 * tab shows its controller and unselecting hides it. A banner ad fills the ad container for the
 * activity's life. The only menu item clears the app-wide history.
 */
package cn.valleria.linuxcommand;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import cn.valleria.ad.KKAdSettings;
import cn.valleria.ad.KKBannerAd;

/**
 * The four list controllers as tabs, shown and hidden in place, with the banner below them.
 */
public class MainActivity extends Activity implements ActionBar.TabListener {
    /**
     * Paired by index with TAB_TITLES. The tab loop counts these ids, so both arrays must keep the
     * same length.
     */
    private static final int[] CONTROLLER_IDS = { R.id.category_list, R.id.dictionary_list,
            R.id.favorite_list, R.id.history_list };
    private static final String[] TAB_TITLES = { "分类", "命令", "收藏", "历史" };

    private KKBannerAd kkBannerAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);

        FragmentTransaction ft = getFragmentManager().beginTransaction();
        for (int id : CONTROLLER_IDS) {
            ft.hide(getFragmentManager().findFragmentById(id));
        }
        ft.commit();

        // The first tab added is selected, which shows its controller.
        ActionBar actionBar = getActionBar();
        actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
        for (int i = 0; i < CONTROLLER_IDS.length; i++) {
            // The tag is the controller itself, so the tab listeners can show and hide it without
            // another lookup.
            actionBar.addTab(actionBar.newTab().setText(TAB_TITLES[i])
                    .setTag(getFragmentManager().findFragmentById(CONTROLLER_IDS[i])).setTabListener(this));
        }

        KKAdSettings adSettings = new KKAdSettings(getString(R.string.ads_baidu_app_id),
                getString(R.string.ads_baidu_banner_id));
        kkBannerAd = new KKBannerAd(this, findViewById(R.id.ad_banner_container), adSettings);
        kkBannerAd.showAdBanner();
    }

    @Override
    protected void onDestroy() {
        // The banner is released before the activity itself is torn down.
        kkBannerAd.destroyAd();
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add("清空历史");
        return true;
    }

    /**
     * The menu holds one item, so any selection clears the history.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        ((MainApplication) getApplication()).getHistoryCache().removeAllHistoryItems();
        return true;
    }

    @Override
    public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {
        // The ActionBar hands over this transaction and commits it itself, so it is not committed
        // here.
        ft.show((Fragment) tab.getTag());
    }

    @Override
    public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft) {
        ft.hide((Fragment) tab.getTag());
    }

    @Override
    public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) {
    }
}
