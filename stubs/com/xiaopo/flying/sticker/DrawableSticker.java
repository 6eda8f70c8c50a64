// Stand-in for the sticker-view library (com.xiaopo.flying.sticker), which no registry serves: written from the app's calls.
package com.xiaopo.flying.sticker;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

/** A sticker showing a drawable at its intrinsic size (200 px per side if it has none). */
public class DrawableSticker extends Sticker {
  private static final int DEFAULT_SIZE = 200;
  private final Drawable drawable;

  public DrawableSticker(Drawable drawable) {
    this.drawable = drawable;
  }

  @Override
  public int getWidth() {
    int w = drawable == null ? -1 : drawable.getIntrinsicWidth();
    return w > 0 ? w : DEFAULT_SIZE;
  }

  @Override
  public int getHeight() {
    int h = drawable == null ? -1 : drawable.getIntrinsicHeight();
    return h > 0 ? h : DEFAULT_SIZE;
  }

  @Override
  public void draw(Canvas canvas) {
    if (drawable == null) {
      return;
    }
    canvas.save();
    canvas.concat(getMatrix());
    drawable.setBounds(0, 0, getWidth(), getHeight());
    drawable.draw(canvas);
    canvas.restore();
  }
}
