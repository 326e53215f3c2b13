package com.cyvania.bowlingshirtstutorial.utils;

import com.google.android.gms.ads.InterstitialAd;
import com.startapp.android.publish.adsCommon.StartAppAd;

public class Constant {

    // The content service; its stand-in (stubs/server) listens on this machine.
    public static final String BASE_URL = "http://localhost:8089/";

    // Prefs keys
    public static final String AppID = "app_id";
    public static final String Banner = "banner";
    public static final String Interstitial = "interstitial";
    public static final String Splash = "splash";
    public static final String Reward = "reward";
    public static final String AD_SHOW = "ad_show";
    public static final String PUBLISHER_EMAIL = "publisher_email";
    public static final String YOUTUBE_ID = "youtube_id";
    public static final String PRIVACY_POLICY = "privacy_policy";
    public static final String PRIVACY_POLICY_URL = "privacy_policy_url";
    public static final String ADMOB_PUBLISHER_ID = "admob_publisher_id";

    // Intent extras
    public static final String STR_IMAGE_POSITION_ID = "image_position";
    public static final String STR_CATEGORY_ID = "category_id";
    public static final String STR_CATEGORY_NAME = "category_name";

    public static final String ADS_OPTION_ADMOB = "admob";
    public static final String ADS_OPTION_STARTAPP = "startapp";
    public static final String DEFAULT_ADS_TYPE = ADS_OPTION_ADMOB;
    public static final int DefaultAdShow = 3;
    public static final String DEFAULT_PRIVACY_POLICY_URL = BASE_URL + "privacy-policy";

    public static String YOUTUBE_API_KEY = "";
    public static int adCount = 0;
    public static int interstitialFailedToLoadCount = 0;
    public static InterstitialAd interstitialAd;
    public static StartAppAd startAppAd;
}
