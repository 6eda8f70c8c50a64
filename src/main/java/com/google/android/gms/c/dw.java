/*
 * Holds an application context and builds components for a given ds, each factory method passing
 * that ds to the component's constructor, while a() creates a fresh ds that receives this factory.
 */
package com.google.android.gms.c;

import android.content.Context;

import com.google.android.gms.measurement.AppMeasurement;
import com.google.firebase.analytics.FirebaseAnalytics;

public class dw {
  final Context a;

  public dw(Context context) {
    com.google.android.gms.common.internal.c_2.a(context);
    // The caller's context is swapped for its application context before storing, so the field
    // does not keep a shorter-lived context such as an activity alive.
    Context appContext = context.getApplicationContext();
    com.google.android.gms.common.internal.c_2.a(appContext);
    this.a = appContext;
  }

  cv a(ds context) {
    return new cv(context);
  }

  /**
   * Each call makes a new ds bound to this factory; no instance is cached.
   */
  public ds a() {
    return new ds(this);
  }

  do_ b(ds context) {
    return new do_(context);
  }

  dk c(ds context) {
    return new dk(context);
  }

  dr d(ds context) {
    return new dr(context);
  }

  eb e(ds context) {
    return new eb(context);
  }

  dq f(ds context) {
    return new dq(context);
  }

  /**
   * FirebaseAnalytics and AppMeasurement are constructed directly with the ds passed in.
   */
  FirebaseAnalytics g(ds context) {
    return new FirebaseAnalytics(context);
  }

  AppMeasurement h(ds context) {
    return new AppMeasurement(context);
  }

  dx i(ds context) {
    return new dx(context);
  }

  eh j(ds context) {
    return new eh(context);
  }

  cw k(ds context) {
    return new cw(context);
  }

  di l(ds context) {
    return new di(context);
  }

  dl m(ds context) {
    return new dl(context);
  }

  /**
   * The argument is unused; the result comes from the static g.d() call.
   */
  com.google.android.gms.common.util.d n(ds context) {
    return com.google.android.gms.common.util.g.d();
  }

  dy o(ds context) {
    return new dy(context);
  }

  dz p(ds context) {
    return new dz(context);
  }

  cy q(ds context) {
    return new cy(context);
  }

  dh r(ds context) {
    return new dh(context);
  }

  dm s(ds context) {
    return new dm(context);
  }

  ed t(ds context) {
    return new ed(context);
  }

  cs u(ds context) {
    return new cs(context);
  }

  co v(ds context) {
    return new co(context);
  }
}
