// Stand-in for the colour-picker library (com.flask.colorpicker), which no registry serves: written from the app's calls.
package com.flask.colorpicker.builder;

import android.content.DialogInterface;

/** Called when the user confirms a colour. */
public interface ColorPickerClickListener {
  /** @param d the dialog; @param lastSelectedColor the chosen colour; @param allColors the offered colours */
  void onClick(DialogInterface d, int lastSelectedColor, Integer[] allColors);
}
