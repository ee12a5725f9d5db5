package com.lorbevo.motomedialink;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.util.Log;

import unnamed.ChainSolver;

/**
 * Application class — called once per process, before any Activity or Service.
 *
 * <p>On every launch Logcat receives one INFO line under tag {@code MML-Dimens}
 * naming the dimens.xml bucket that matches the current screen.
 */
public class App extends Application {

    private static final String TAG = "MML-Dimens";

    /** Singleton reference for code that needs an application-scoped context. */
    public static App instance;

    @Override
    public final void attachBaseContext(Context base) {
        // Wrap the base context before the application uses it.
        super.attachBaseContext(ChainSolver.wrap(base, null));
    }

    @Override
    public final void onCreate() {
        super.onCreate();

        // Set after super.onCreate(), so it is null until Application.onCreate has run.
        instance = this;

        // ── Log the active dimension resource bucket ───────────────────────────
        Configuration cfg             = getResources().getConfiguration();
        int           swdp            = cfg.smallestScreenWidthDp;
        // Screen layout size only matters when smallestScreenWidthDp is below 400.
        boolean       isLargeByLayout = (cfg.screenLayout
                                         & Configuration.SCREENLAYOUT_SIZE_MASK)
                                         >= Configuration.SCREENLAYOUT_SIZE_LARGE;

        String bucket;
        // Checked from the widest bucket down, so the first match wins: swdp 640 logs sw600dp, and
        // 390 with a large layout logs values-large.
        if (swdp >= 720)        bucket = "values-sw720dp/dimens.xml";
        else if (swdp >= 600)   bucket = "values-sw600dp/dimens.xml";
        else if (swdp >= 400)   bucket = "values-sw400dp/dimens.xml";
        else if (isLargeByLayout) bucket = "values-large/dimens.xml";
        else                    bucket = "values/dimens.xml";

        // Runs once per process start; it only logs and never selects resources.
        Log.i(TAG, "smallestScreenWidthDp=" + swdp + "dp  →  " + bucket);
    }
}
