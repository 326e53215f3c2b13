// Stand-in for Google Mobile Ads' AdRequest: a plain request that carries nothing.
package com.google.android.gms.ads;

public final class AdRequest {
}
