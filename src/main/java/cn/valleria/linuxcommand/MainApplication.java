/*
 * Sets up the process once. Sugar is initialized before any record is used, the splash is told to
 * open MainActivity next, and the loader and the in-memory history are kept for every screen to
 * share.
 */
package cn.valleria.linuxcommand;

import android.app.Application;

import cn.valleria.ad.KKSplashActivity;
import cn.valleria.linuxcommand.model.handler.IdiomTableLoader;
import cn.valleria.linuxcommand.model.history.IdiomHistoryCache;

import com.orm.SugarContext;

/**
 * Starts Sugar, points the splash at the main screen and holds the app-wide loader and history.
 */
public class MainApplication extends Application {
    private IdiomTableLoader idiomTableLoader;
    private IdiomHistoryCache historyCache = new IdiomHistoryCache();

    @Override
    public void onCreate() {
        super.onCreate();
        SugarContext.init(this);
        KKSplashActivity.sMainActivityClass = MainActivity.class;
        // The constructor only stores the context; the table is read on the first
        // getPoemTableLoadResult call.
        idiomTableLoader = new IdiomTableLoader(this);
    }

    public IdiomTableLoader getIdiomTableLoader() {
        return idiomTableLoader;
    }

    public IdiomHistoryCache getHistoryCache() {
        return historyCache;
    }
}
