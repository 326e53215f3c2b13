// Stand-in for Google Mobile Ads' MobileAds: there is no ad network to start.
package com.google.android.gms.ads;

import android.content.Context;

public final class MobileAds {

    public static void initialize(Context context, String applicationId) {
        // Nothing to set up: the stand-in ads need no app id.
    }
}
