/*
 * Splash screen that initialises the configured ad network and opens MainActivity once the ad step
 * ends. For StartApp with a stored app id it shows the StartApp splash and continues when it
 * hides. For AdMob it initialises the SDK, runs a consent check and then loads a splash
 * interstitial, showing it when loaded and continuing when it closes or fails to load. Whenever an
 * id needed for these steps is empty, it opens MainActivity directly.
 */
package com.cyvania.bowlingshirtstutorial.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import com.ayoubfletcher.consentsdk.ConsentSDK;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.pixplicity.easyprefs.library.Prefs;
import com.cyvania.bowlingshirtstutorial.R;
import com.cyvania.bowlingshirtstutorial.utils.Constant;
import com.startapp.android.publish.ads.splash.SplashConfig;
import com.startapp.android.publish.ads.splash.SplashHideListener;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

public class SplashScreenActivity extends AppCompatActivity {

    private InterstitialAd interstitialAd;
    private ConsentSDK consentSDK;
    private StartAppAd startAppAd = new StartAppAd(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);
        // Hide Status Bar
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            window.setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        if (Constant.DEFAULT_ADS_TYPE.equals(Constant.ADS_OPTION_STARTAPP)) {
            // The same AppID preference is read for both ad networks; its meaning depends on the
            // ad type.
            String startAppId = Prefs.getString(Constant.AppID, "");
            if (!"".equals(startAppId)) {
                StartAppSDK.init(this, startAppId, false);
                // Control continues only through splashHidden, which opens the main screen after
                // the StartApp splash is dismissed.
                StartAppAd.showSplash(this, savedInstanceState,
                        new SplashConfig(),
                        null,
                        new SplashHideListener() {
                            @Override
                            public void splashHidden() {
                                openMainActivity();
                            }
                        });
            } else {
                openMainActivity();
            }
        } else {
            String appId = Prefs.getString(Constant.AppID, "");
            // MobileAds is initialised only when an app id is stored; the later check on the same
            // value decides whether ads are set up at all.
            if (!"".equals(appId))
                MobileAds.initialize(this, appId);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            }

            if (!"".equals(Prefs.getString(Constant.AppID, ""))) {
                String policy = Prefs.getString(Constant.PRIVACY_POLICY_URL, Constant.DEFAULT_PRIVACY_POLICY_URL);
                consentSDK = new ConsentSDK.Builder(this)
                        .addCustomLogTag("GDPR")
                        .addPrivacyPolicy(policy)
                        .addPublisherId(Prefs.getString(Constant.ADMOB_PUBLISHER_ID, ""))
                        .build();

                // Ads are set up only after the consent callback, so the ad request built by
                // ConsentSDK reflects the user's choice.
                consentSDK.checkConsent(new ConsentSDK.ConsentCallback() {
                    @Override
                    public void onResult(boolean isRequestLocationInEeaOrUnknown) {
                        ConsentSDK.isUserLocationWithinEea(SplashScreenActivity.this);
                        setupAds();
                    }
                });
            } else {
                openMainActivity();
            }
        }
    }

    private void setupAds() {
        interstitialAd = new InterstitialAd(this);
        String splashId = Prefs.getString(Constant.Splash, "");
        // Without a splash unit id no interstitial is requested and the main screen opens at once.
        if (!"".equals(splashId)) {
            interstitialAd.setAdUnitId(splashId);
            interstitialAd.setAdListener(getInterstitialAdListener());
            AdRequest adRequest = ConsentSDK.getAdRequest(this);
            interstitialAd.loadAd(adRequest);
        } else {
            openMainActivity();
        }
    }

    private void openMainActivity() {
        // Both branches start MainActivity; only the non-StartApp branch finishes the splash, so
        // in the StartApp branch it stays in the back stack.
        if (Constant.DEFAULT_ADS_TYPE.equals(Constant.ADS_OPTION_STARTAPP) && !Prefs.getString(Constant.AppID, "").equals("")) {
            startActivity(new Intent(SplashScreenActivity.this, MainActivity.class));
        } else {
            startActivity(new Intent(SplashScreenActivity.this, MainActivity.class));
            finish();
        }
    }

    private AdListener getInterstitialAdListener() {
        return new AdListener() {
            // Shows the ad as soon as it loads; the main screen opens from onAdClosed, or from
            // onAdFailedToLoad if loading fails.
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                interstitialAd.show();
            }

            @Override
            public void onAdFailedToLoad(int i) {
                Log.e("SplashScreenActivity", "Interstitial failed to load : " + i);
                openMainActivity();
            }

            @Override
            public void onAdClosed() {
                openMainActivity();
            }
        };
    }

}
