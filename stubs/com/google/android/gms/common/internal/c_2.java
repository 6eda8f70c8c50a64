// Stand-in for a Play services internal (analytics service, not rebuilt): the null check dw calls.
package com.google.android.gms.common.internal;

public final class c_2 {
  public static <T> T a(T reference) {
    if (reference == null) throw new NullPointerException("null reference");
    return reference;
  }
}
