// Stand-in for StartApp's StartAppSDK: there is no ad network to start.
package com.startapp.android.publish.adsCommon;

import android.content.Context;

public final class StartAppSDK {

    public static void init(Context context, String appId, boolean returnAds) {
        // Nothing to set up: the stand-in ads need no app id.
    }
}
