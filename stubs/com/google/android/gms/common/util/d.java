// Stand-in for a Play services internal (analytics service, not rebuilt): the type g.d() returns.
package com.google.android.gms.common.util;

public interface d {
}
