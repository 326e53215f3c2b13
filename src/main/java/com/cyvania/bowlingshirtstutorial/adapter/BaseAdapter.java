package com.cyvania.bowlingshirtstutorial.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.ayoubfletcher.consentsdk.ConsentSDK;
import com.cyvania.bowlingshirtstutorial.utils.Constant;
import com.google.android.gms.ads.InterstitialAd;
import com.pixplicity.easyprefs.library.Prefs;
import com.startapp.android.publish.adsCommon.StartAppAd;

// A list adapter that keeps an interstitial loaded for its rows' taps.
public abstract class BaseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected final Context context;

    public BaseAdapter(Context context) {
        this.context = context;
        loadAds();
    }

    public void loadAds() {
        if (Constant.DEFAULT_ADS_TYPE.equals(Constant.ADS_OPTION_STARTAPP)) {
            if (Constant.startAppAd == null) {
                Constant.startAppAd = new StartAppAd(context);
                Constant.startAppAd.loadAd();
            }
        } else {
            String interstitialId = Prefs.getString(Constant.Interstitial, "");
            if (!interstitialId.isEmpty()) {
                Constant.interstitialAd = new InterstitialAd(context);
                Constant.interstitialAd.setAdUnitId(interstitialId);
                Constant.interstitialAd.loadAd(ConsentSDK.getAdRequest(context));
            }
        }
    }
}
