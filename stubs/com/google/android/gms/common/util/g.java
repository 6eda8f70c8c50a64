// Stand-in for a Play services internal (analytics service, not rebuilt): the shared instance of d.
package com.google.android.gms.common.util;

public final class g implements d {
  private static final g instance = new g();

  public static d d() {
    return instance;
  }
}
