// Stand-in for the colour-picker library (com.flask.colorpicker), which no registry serves: written from the app's calls.
package com.flask.colorpicker;

/** Holder for the colour wheel options. */
public class ColorPickerView {
  /** Shape of the colour wheel. */
  public enum WHEEL_TYPE { FLOWER, CIRCLE }
}
