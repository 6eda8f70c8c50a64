// Stand-in for the sticker-view library (com.xiaopo.flying.sticker), which no registry serves: written from the app's calls.
package com.xiaopo.flying.sticker;

import android.view.MotionEvent;

/** What a {@link BitmapStickerIcon} does with the gesture that starts on it (down/move default to no-ops). */
public interface StickerIconEvent {
  default void onActionDown(StickerView view, MotionEvent event) {
  }

  default void onActionMove(StickerView view, MotionEvent event) {
  }

  void onActionUp(StickerView view, MotionEvent event);
}
