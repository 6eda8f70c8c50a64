// Stand-in for FirebaseAnalytics (analytics service, not rebuilt): built by dw only.
package com.google.firebase.analytics;

import com.google.android.gms.c.ds;

public class FirebaseAnalytics {
  public FirebaseAnalytics(ds context) {
  }
}
