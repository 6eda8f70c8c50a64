// Stand-in for the colour-picker library (com.flask.colorpicker), which no registry serves: written from the app's calls.
package com.flask.colorpicker.builder;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import com.flask.colorpicker.ColorPickerView;

/** Builds an AlertDialog offering {@code density} evenly spaced hues as tappable swatches. */
public class ColorPickerDialogBuilder {
  private static final int PER_ROW = 4;
  private final Context context;
  private final AlertDialog.Builder builder;
  private int selectedColor = Color.WHITE;
  private int density = 8;

  private ColorPickerDialogBuilder(Context context) {
    this.context = context;
    this.builder = new AlertDialog.Builder(context);
  }

  /** Starts a builder for the given context. */
  public static ColorPickerDialogBuilder with(Context context) {
    return new ColorPickerDialogBuilder(context);
  }

  /** Sets the dialog title from a string resource. */
  public ColorPickerDialogBuilder setTitle(int titleRes) {
    builder.setTitle(titleRes);
    return this;
  }

  /** Sets the pre-selected colour. */
  public ColorPickerDialogBuilder initialColor(int color) {
    selectedColor = color;
    return this;
  }

  /** Accepts the wheel type; every type is shown as the same swatch grid. */
  public ColorPickerDialogBuilder wheelType(ColorPickerView.WHEEL_TYPE type) {
    return this;
  }

  /** Sets how many colours are offered. */
  public ColorPickerDialogBuilder density(int density) {
    this.density = Math.max(1, density);
    return this;
  }

  /** OK button: reports the selected colour and all offered colours. */
  public ColorPickerDialogBuilder setPositiveButton(int textRes, final ColorPickerClickListener listener) {
    builder.setPositiveButton(textRes, new DialogInterface.OnClickListener() {
      @Override public void onClick(DialogInterface d, int which) {
        if (listener != null) listener.onClick(d, selectedColor, colors());
      }
    });
    return this;
  }

  /** Negative button, passed through to the AlertDialog. */
  public ColorPickerDialogBuilder setNegativeButton(int textRes, DialogInterface.OnClickListener listener) {
    builder.setNegativeButton(textRes, listener);
    return this;
  }

  /** Creates the dialog with its swatch grid. */
  public AlertDialog build() {
    final Integer[] colors = colors();
    float dp = context.getResources().getDisplayMetrics().density;
    int size = (int) (48 * dp), margin = (int) (4 * dp), pad = (int) (16 * dp);
    LinearLayout grid = new LinearLayout(context);
    grid.setOrientation(LinearLayout.VERTICAL);
    grid.setPadding(pad, pad, pad, pad);
    final View[] swatches = new View[colors.length];
    LinearLayout row = null;
    for (int i = 0; i < colors.length; i++) {
      if (i % PER_ROW == 0) {
        row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        grid.addView(row);
      }
      final int color = colors[i];
      View swatch = new View(context);
      swatch.setBackgroundColor(color);
      LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
      lp.setMargins(margin, margin, margin, margin);
      swatch.setLayoutParams(lp);
      swatch.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          selectedColor = color;
          mark(swatches, colors);
        }
      });
      swatches[i] = swatch;
      row.addView(swatch);
    }
    mark(swatches, colors);
    builder.setView(grid);
    return builder.create();
  }

  private void mark(View[] swatches, Integer[] colors) {
    for (int i = 0; i < swatches.length; i++) {
      swatches[i].setAlpha(colors[i] == selectedColor ? 1f : 0.3f);
    }
  }

  private Integer[] colors() {
    Integer[] colors = new Integer[density];
    for (int i = 0; i < density; i++) {
      colors[i] = Color.HSVToColor(new float[] {360f * i / density, 1f, 1f});
    }
    return colors;
  }
}
