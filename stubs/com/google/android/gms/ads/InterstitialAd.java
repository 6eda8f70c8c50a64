// Stand-in for Google Mobile Ads' InterstitialAd (ad service, not rebuilt): a load succeeds at once,
// and showing a loaded ad reports it closed through the listener.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
  private AdListener listener;
  private boolean loaded;

  public InterstitialAd(Context context) {
  }

  public void setAdUnitId(String adUnitId) {
  }

  public void setAdListener(AdListener listener) {
    this.listener = listener;
  }

  public void loadAd(AdRequest request) {
    loaded = true;
  }

  public boolean isLoaded() {
    return loaded;
  }

  public void show() {
    if (!loaded) return;
    loaded = false;
    if (listener != null) listener.onAdClosed();
  }
}
