// Stand-in for the sticker-view library (com.xiaopo.flying.sticker), which no registry serves: written from the app's calls.
package com.xiaopo.flying.sticker;

import android.view.MotionEvent;

/** The mirror event: flips the current sticker horizontally about its center when the finger is lifted. */
public class d implements StickerIconEvent {
  @Override
  public void onActionUp(StickerView view, MotionEvent event) {
    view.flipCurrentSticker();
  }
}
