// Stand-in for Google Mobile Ads' AdListener (ad service, not rebuilt).
package com.google.android.gms.ads;

public abstract class AdListener {
  public void onAdClosed() {
  }
}
