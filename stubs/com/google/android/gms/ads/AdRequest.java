// Stand-in for the Google Mobile Ads service, which is not rebuilt here: no network, no real ads.
package com.google.android.gms.ads;

public class AdRequest {
}
