// Stand-in for Play services' analytics internals (analytics service, not rebuilt): ds holds the
// dw factory that built it; the package-private types below are what dw's factory methods make.
package com.google.android.gms.c;

public class ds {
  final dw a;

  ds(dw factory) {
    this.a = factory;
  }
}

class cv {
  final ds a;

  cv(ds context) {
    this.a = context;
  }
}

class do_ {
  final ds a;

  do_(ds context) {
    this.a = context;
  }
}

class dk {
  final ds a;

  dk(ds context) {
    this.a = context;
  }
}

class dr {
  final ds a;

  dr(ds context) {
    this.a = context;
  }
}

class eb {
  final ds a;

  eb(ds context) {
    this.a = context;
  }
}

class dq {
  final ds a;

  dq(ds context) {
    this.a = context;
  }
}

class dx {
  final ds a;

  dx(ds context) {
    this.a = context;
  }
}

class eh {
  final ds a;

  eh(ds context) {
    this.a = context;
  }
}

class cw {
  final ds a;

  cw(ds context) {
    this.a = context;
  }
}

class di {
  final ds a;

  di(ds context) {
    this.a = context;
  }
}

class dl {
  final ds a;

  dl(ds context) {
    this.a = context;
  }
}

class dy {
  final ds a;

  dy(ds context) {
    this.a = context;
  }
}

class dz {
  final ds a;

  dz(ds context) {
    this.a = context;
  }
}

class cy {
  final ds a;

  cy(ds context) {
    this.a = context;
  }
}

class dh {
  final ds a;

  dh(ds context) {
    this.a = context;
  }
}

class dm {
  final ds a;

  dm(ds context) {
    this.a = context;
  }
}

class ed {
  final ds a;

  ed(ds context) {
    this.a = context;
  }
}

class cs {
  final ds a;

  cs(ds context) {
    this.a = context;
  }
}

class co {
  final ds a;

  co(ds context) {
    this.a = context;
  }
}
