// Stand-in for StartApp's SplashHideListener: told when the splash ad is gone.
package com.startapp.android.publish.ads.splash;

public interface SplashHideListener {
    void splashHidden();
}
