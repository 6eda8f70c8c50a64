// Stand-in for the sticker-view library (com.xiaopo.flying.sticker), which no registry serves: written from the app's calls.
package com.xiaopo.flying.sticker;

import android.view.MotionEvent;

/** Removes the current sticker when the finger is lifted. */
public class DeleteIconEvent implements StickerIconEvent {
  @Override
  public void onActionUp(StickerView view, MotionEvent event) {
    view.removeCurrentSticker();
  }
}
