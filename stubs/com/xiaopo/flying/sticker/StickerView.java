// Stand-in for the sticker-view library (com.xiaopo.flying.sticker), which no registry serves: written from the app's calls.
package com.xiaopo.flying.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import java.util.ArrayList;
import java.util.List;

/**
 * A layout that draws stickers over its children; tap selects, drag moves, corner icons act on the selection.
 * Geometry: an added sticker is unscaled and centered (top-left at ((VW-W)/2f, (VH-H)/2f)) unless larger than the view, then scaled down to fit.
 */
public class StickerView extends FrameLayout {
  private static final float ICON_RADIUS_DP = 15f;
  private final List<Sticker> stickers = new ArrayList<Sticker>();
  private final List<Sticker> unplaced = new ArrayList<Sticker>();
  private final List<BitmapStickerIcon> icons = new ArrayList<BitmapStickerIcon>();
  private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private final float iconRadius;
  private final int touchSlop;
  private Sticker currentSticker;
  private OnStickerOperationListener listener;
  private boolean selectionShown = true;
  private BitmapStickerIcon activeIcon;
  private boolean dragging;
  private boolean moved;
  private float downX, downY, lastX, lastY;

  /** Callbacks: a added, b deleted (already removed), c clicked, d moved, e zoomed, f flipped. */
  public interface OnStickerOperationListener {
    void a(Sticker sticker);
    void b(Sticker sticker);
    void c(Sticker sticker);
    void d(Sticker sticker);
    void e(Sticker sticker);
    void f(Sticker sticker);
  }

  public StickerView(Context context) {
    this(context, null);
  }

  public StickerView(Context context, AttributeSet attrs) {
    super(context, attrs);
    setWillNotDraw(false);
    float density = context.getResources().getDisplayMetrics().density;
    iconRadius = ICON_RADIUS_DP * density;
    touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    borderPaint.setStyle(Paint.Style.STROKE);
    borderPaint.setStrokeWidth(Math.max(1f, density));
    borderPaint.setColor(0xFFFFFFFF);
  }

  public void setIcons(List<BitmapStickerIcon> icons) {
    this.icons.clear();
    if (icons != null) {
      this.icons.addAll(icons);
    }
    invalidate();
  }

  public void setOnStickerOperationListener(OnStickerOperationListener listener) {
    this.listener = listener;
  }

  /** Adds a sticker centered in the view (placed on first layout if not laid out yet) and selects it. */
  public StickerView addSticker(Sticker sticker) {
    if (getWidth() > 0 && getHeight() > 0) {
      place(sticker);
    } else {
      unplaced.add(sticker);
    }
    stickers.add(sticker);
    currentSticker = sticker;
    invalidate();
    if (listener != null) {
      listener.a(sticker);
    }
    return this;
  }

  public int getStickerCount() {
    return stickers.size();
  }

  /** Hides the selection frame and icons (e.g. before a capture). */
  public void b() {
    selectionShown = false;
    invalidate();
  }

  /** Drops the current selection. */
  public void c() {
    currentSticker = null;
    invalidate();
  }

  /** Shows the selection frame and icons again. */
  public void d() {
    selectionShown = true;
    invalidate();
  }

  Sticker getCurrentSticker() {
    return currentSticker;
  }

  /** Removes the current sticker, then reports it as deleted. */
  void removeCurrentSticker() {
    Sticker sticker = currentSticker;
    if (sticker != null && stickers.remove(sticker)) {
      unplaced.remove(sticker);
      currentSticker = null;
      invalidate();
      if (listener != null) {
        listener.b(sticker);
      }
    }
  }

  /** Mirrors the current sticker horizontally about its center. */
  void flipCurrentSticker() {
    if (currentSticker != null) {
      RectF bound = currentSticker.getMappedBound();
      currentSticker.getMatrix().postScale(-1f, 1f, bound.centerX(), bound.centerY());
      invalidate();
      if (listener != null) {
        listener.f(currentSticker);
      }
    }
  }

  void notifyZoomFinished(Sticker sticker) {
    if (listener != null) {
      listener.e(sticker);
    }
  }

  private void place(Sticker sticker) {
    float w = sticker.getWidth();
    float h = sticker.getHeight();
    // Stickers no larger than the view keep scale 1, and larger ones shrink just enough to fit.
    // For example, a 200x200 sticker in a 1000x800 view stays at scale 1 with its top-left at
    // (400, 300). The library instead scales every added sticker to half of its fit-to-view ratio.
    float scale = Math.min(1f, Math.min(getWidth() / w, getHeight() / h));
    sticker.getMatrix().setScale(scale, scale);
    sticker.getMatrix().postTranslate((getWidth() - w * scale) / 2f, (getHeight() - h * scale) / 2f);
  }

  @Override
  protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);
    if (w > 0 && h > 0 && !unplaced.isEmpty()) {
      for (Sticker sticker : unplaced) {
        place(sticker);
      }
      unplaced.clear();
      invalidate();
    }
  }

  @Override
  protected void dispatchDraw(Canvas canvas) {
    super.dispatchDraw(canvas);
    for (Sticker sticker : stickers) {
      sticker.draw(canvas);
    }
    if (selectionShown && currentSticker != null) {
      RectF bound = currentSticker.getMappedBound();
      canvas.drawRect(bound, borderPaint);
      for (BitmapStickerIcon icon : icons) {
        icon.place(bound);
        icon.draw(canvas, iconRadius);
      }
    }
  }

  private BitmapStickerIcon findIcon(float x, float y) {
    if (selectionShown && currentSticker != null) {
      RectF bound = currentSticker.getMappedBound();
      for (BitmapStickerIcon icon : icons) {
        icon.place(bound);
        if (icon.getIconEvent() != null && icon.contains(x, y, iconRadius)) {
          return icon;
        }
      }
    }
    return null;
  }

  private Sticker findSticker(float x, float y) {
    for (int i = stickers.size() - 1; i >= 0; i--) {
      if (stickers.get(i).contains(x, y)) {
        return stickers.get(i);
      }
    }
    return null;
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    float x = event.getX();
    float y = event.getY();
    // Only the first pointer is tracked: a second finger's pointer-down and pointer-up events
    // match none of the branches. So there is no two-finger zoom or rotate as in the library.
    int action = event.getActionMasked();
    if (action == MotionEvent.ACTION_DOWN) {
      downX = lastX = x;
      downY = lastY = y;
      moved = false;
      activeIcon = findIcon(x, y);
      if (activeIcon != null) {
        activeIcon.getIconEvent().onActionDown(this, event);
      } else {
        currentSticker = findSticker(x, y);
        dragging = currentSticker != null;
        invalidate();
      }
    } else if (action == MotionEvent.ACTION_MOVE) {
      if (activeIcon != null) {
        activeIcon.getIconEvent().onActionMove(this, event);
      } else if (dragging && currentSticker != null) {
        moved |= Math.hypot(x - downX, y - downY) > touchSlop;
        if (moved) {
          currentSticker.getMatrix().postTranslate(x - lastX, y - lastY);
          lastX = x;
          lastY = y;
          invalidate();
        }
      }
    } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
      boolean up = action == MotionEvent.ACTION_UP;
      if (up && activeIcon != null) {
        activeIcon.getIconEvent().onActionUp(this, event);
      } else if (up && dragging && currentSticker != null && listener != null) {
        if (moved) {
          listener.d(currentSticker);
        } else {
          listener.c(currentSticker);
        }
      }
      activeIcon = null;
      dragging = false;
    }
    return true;
  }
}
