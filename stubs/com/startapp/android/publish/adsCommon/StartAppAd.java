// Stand-in for StartApp's StartAppAd: an interstitial that loads at once and shows nothing; the
// splash is hidden on the main looper's next turn.
package com.startapp.android.publish.adsCommon;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.startapp.android.publish.ads.splash.SplashConfig;
import com.startapp.android.publish.ads.splash.SplashHideListener;

public class StartAppAd {

    private boolean loaded;

    public StartAppAd(Context context) {
    }

    public void loadAd() {
        loaded = true;
    }

    public boolean showAd() {
        boolean shown = loaded;
        loaded = false;
        return shown;
    }

    public static void showSplash(Activity activity, Bundle savedInstanceState, SplashConfig config,
                                  Object adPreferences, final SplashHideListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.splashHidden();
            }
        });
    }
}
