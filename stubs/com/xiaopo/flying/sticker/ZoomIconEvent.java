// Stand-in for the sticker-view library (com.xiaopo.flying.sticker), which no registry serves: written from the app's calls.
package com.xiaopo.flying.sticker;

import android.graphics.Matrix;
import android.view.MotionEvent;

/** Scales the current sticker about its center by the ratio of finger-to-center distances (now / at down). */
public class ZoomIconEvent implements StickerIconEvent {
  private final Matrix downMatrix = new Matrix();
  private float centerX;
  private float centerY;
  private boolean active;
  private float downDistance;

  @Override
  public void onActionDown(StickerView view, MotionEvent event) {
    Sticker sticker = view.getCurrentSticker();
    active = sticker != null;
    if (active) {
      downMatrix.set(sticker.getMatrix());
      centerX = sticker.getMappedBound().centerX();
      centerY = sticker.getMappedBound().centerY();
      downDistance = distance(event);
    }
  }

  @Override
  public void onActionMove(StickerView view, MotionEvent event) {
    Sticker sticker = view.getCurrentSticker();
    if (!active || sticker == null || downDistance <= 0f) {
      return;
    }
    float scale = distance(event) / downDistance;
    if (scale <= 0.01f) {
      return;
    }
    // Only scales, restarting from the matrix captured at down each move; the library's zoom icon
    // also rotates the sticker by the finger's angle around the center.
    sticker.getMatrix().set(downMatrix);
    sticker.getMatrix().postScale(scale, scale, centerX, centerY);
    view.invalidate();
  }

  @Override
  public void onActionUp(StickerView view, MotionEvent event) {
    Sticker sticker = view.getCurrentSticker();
    if (active && sticker != null) {
      view.notifyZoomFinished(sticker);
    }
    active = false;
  }

  private float distance(MotionEvent event) {
    return (float) Math.hypot(event.getX() - centerX, event.getY() - centerY);
  }
}
