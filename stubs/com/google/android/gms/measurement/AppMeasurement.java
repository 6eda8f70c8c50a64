// Stand-in for Play services' AppMeasurement (analytics service, not rebuilt): built by dw only.
package com.google.android.gms.measurement;

import com.google.android.gms.c.ds;

public class AppMeasurement {
  public AppMeasurement(ds context) {
  }
}
