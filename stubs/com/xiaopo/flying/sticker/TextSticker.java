// Stand-in for the sticker-view library (com.xiaopo.flying.sticker), which no registry serves: written from the app's calls.
package com.xiaopo.flying.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.TypedValue;

/** A sticker showing text; call {@link #resizeText()} after changing it to size the sticker to the text. */
public class TextSticker extends Sticker {
  private static final float DEFAULT_TEXT_SIZE_SP = 32f;
  private final TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
  private String text = "";
  private Layout.Alignment alignment = Layout.Alignment.ALIGN_CENTER;
  private StaticLayout layout;

  public TextSticker(Context context) {
    paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, DEFAULT_TEXT_SIZE_SP,
        context.getResources().getDisplayMetrics()));
    paint.setColor(0xFF000000);
  }

  /** Sets the typeface; null means the default one. */
  public TextSticker setTypeface(Typeface typeface) {
    paint.setTypeface(typeface == null ? Typeface.DEFAULT : typeface);
    return this;
  }

  public TextSticker setText(String text) {
    this.text = text == null ? "" : text;
    return this;
  }

  public TextSticker setTextColor(int color) {
    paint.setColor(color);
    return this;
  }

  public TextSticker setTextAlign(Layout.Alignment alignment) {
    this.alignment = alignment == null ? Layout.Alignment.ALIGN_CENTER : alignment;
    return this;
  }

  /** Lays the text out as wide as its widest line (at least 1 px); the sticker takes the layout's size. */
  public TextSticker resizeText() {
    int width = Math.max(1, (int) Math.ceil(Layout.getDesiredWidth(text, paint)));
    layout = StaticLayout.Builder.obtain(text, 0, text.length(), paint, width)
        .setAlignment(alignment)
        .setIncludePad(false)
        .build();
    return this;
  }

  private StaticLayout layout() {
    if (layout == null) {
      resizeText();
    }
    return layout;
  }

  @Override
  public int getWidth() {
    return Math.max(1, layout().getWidth());
  }

  @Override
  public int getHeight() {
    return Math.max(1, layout().getHeight());
  }

  @Override
  public void draw(Canvas canvas) {
    canvas.save();
    canvas.concat(getMatrix());
    layout().draw(canvas);
    canvas.restore();
  }
}
