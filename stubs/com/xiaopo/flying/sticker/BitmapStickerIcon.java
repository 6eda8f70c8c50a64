// Stand-in for the sticker-view library (com.xiaopo.flying.sticker), which no registry serves: written from the app's calls.
package com.xiaopo.flying.sticker;

import android.graphics.Canvas;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/** An icon drawn centered on one corner of the selected sticker's bounds; gravity 0/1/2/3 = left-top/right-top/left-bottom/right-bottom. */
public class BitmapStickerIcon {
  private static final int RIGHT_TOP = 1;
  private static final int LEFT_BOTTOM = 2;
  private static final int RIGHT_BOTTOM = 3;

  private final Drawable drawable;
  private final int gravity;
  private StickerIconEvent iconEvent;
  private float x;
  private float y;

  public BitmapStickerIcon(Drawable drawable, int gravity) {
    this.drawable = drawable;
    this.gravity = gravity;
  }

  public void setIconEvent(StickerIconEvent iconEvent) {
    this.iconEvent = iconEvent;
  }

  StickerIconEvent getIconEvent() {
    return iconEvent;
  }

  /** Moves the icon center to its corner of the given sticker bounds. */
  void place(RectF bound) {
    x = gravity == RIGHT_TOP || gravity == RIGHT_BOTTOM ? bound.right : bound.left;
    y = gravity == LEFT_BOTTOM || gravity == RIGHT_BOTTOM ? bound.bottom : bound.top;
  }

  boolean contains(float px, float py, float radius) {
    return Math.hypot(px - x, py - y) <= radius;
  }

  void draw(Canvas canvas, float radius) {
    if (drawable != null) {
      drawable.setBounds(Math.round(x - radius), Math.round(y - radius),
          Math.round(x + radius), Math.round(y + radius));
      drawable.draw(canvas);
    }
  }
}
