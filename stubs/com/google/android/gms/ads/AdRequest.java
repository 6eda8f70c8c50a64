// Stand-in for Google Mobile Ads' AdRequest (ad service, not rebuilt): holds the builder's flag only.
package com.google.android.gms.ads;

public class AdRequest {
  final boolean flag;

  private AdRequest(boolean flag) {
    this.flag = flag;
  }

  public static class Builder {
    private boolean flag;

    public Builder a(boolean flag) {
      this.flag = flag;
      return this;
    }

    public AdRequest build() {
      return new AdRequest(flag);
    }
  }
}
