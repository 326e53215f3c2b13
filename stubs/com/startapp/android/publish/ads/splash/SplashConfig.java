// Stand-in for StartApp's SplashConfig: the splash screen's settings; the stand-in has none.
package com.startapp.android.publish.ads.splash;

public class SplashConfig {
}
