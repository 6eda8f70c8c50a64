// Stand-in for an unnamed library class (com.e.a.b_2), which no registry serves, that the app only constructs.
package com.e.a;

import android.content.Context;

/** Holds a context; the app only constructs it. */
public class b_2 {
  private final Context context;

  /** Keeps the given context. */
  public b_2(Context context) {
    this.context = context;
  }
}
