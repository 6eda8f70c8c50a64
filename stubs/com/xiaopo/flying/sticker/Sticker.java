// Stand-in for the sticker-view library (com.xiaopo.flying.sticker), which no registry serves: written from the app's calls.
package com.xiaopo.flying.sticker;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;

/** Something drawn on a {@link StickerView}: content of size getWidth() x getHeight() placed by a matrix. */
public abstract class Sticker {
  private final Matrix matrix = new Matrix();

  /** The live matrix mapping sticker coordinates (0..w, 0..h) to view coordinates. */
  public Matrix getMatrix() {
    return matrix;
  }

  /** Unscaled content width in pixels. */
  public abstract int getWidth();

  /** Unscaled content height in pixels. */
  public abstract int getHeight();

  /** Draws the sticker in view coordinates (applies the matrix itself). */
  public abstract void draw(Canvas canvas);

  /** The sticker's rectangle mapped through the matrix (axis-aligned bounds). */
  public RectF getMappedBound() {
    RectF r = new RectF(0, 0, getWidth(), getHeight());
    matrix.mapRect(r);
    return r;
  }

  /** Whether the view point (x, y) lies on the sticker. */
  public boolean contains(float x, float y) {
    Matrix inverse = new Matrix();
    if (!matrix.invert(inverse)) {
      return false;
    }
    float[] p = {x, y};
    inverse.mapPoints(p);
    return p[0] >= 0 && p[0] <= getWidth() && p[1] >= 0 && p[1] <= getHeight();
  }
}
