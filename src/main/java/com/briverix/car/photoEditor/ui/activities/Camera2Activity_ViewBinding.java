/*
 * Wires the Camera2Activity layout to the activity's fields and click handlers through Butter
 * Knife's Unbinder contract. The constructor looks up each required view in source, stores the
 * typed ones into the activity's package-visible fields, and attaches a debouncing click listener
 * to each button that forwards to the matching activity method. It keeps its own reference to each
 * clicked view so that unbind can later detach those listeners and null the activity's fields. The
 * constructor must run first, and unbind may be called only once.
 */
package com.briverix.car.photoEditor.ui.activities;

import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.CardView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.briverix.car.photoEditor.R;

public class Camera2Activity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value is how a second unbind call detects that the bindings were
   * already cleared.
   */
  private Camera2Activity target;

  /**
   * These six view references exist only so unbind can remove the listeners installed in the
   * constructor.
   */
  private View switchFabView;

  private View acceptButtonView;

  private View declineButtonView;

  private View colorButtonView;

  private View fontButtonView;

  private View addTextFabView;

  public Camera2Activity_ViewBinding(final Camera2Activity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails if the id is missing from source; the quoted description names the
    // field and method so that failure says which binding could not be made.
    view = Utils.findRequiredView(source, R.id.fab_switch, "field 'switchFab' and method 'onCameraSwitch'");
    // The same view is both cast into the activity's field and used for the click listener, so one
    // lookup serves both bindings.
    target.switchFab = Utils.castView(view, R.id.fab_switch, "field 'switchFab'", FloatingActionButton.class);
    switchFabView = view;
    // The debouncing listener drops a repeat click that arrives before the previous one has been
    // fully handled, so onCameraSwitch is not run twice for one quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCameraSwitch();
      }
    });
    // Views that are only bound as fields get no listener, so no reference to them is kept here.
    target.inputCard = Utils.findRequiredViewAsType(source, R.id.card_input, "field 'inputCard'", CardView.class);
    target.inputText = Utils.findRequiredViewAsType(source, R.id.editText, "field 'inputText'", AppCompatEditText.class);
    view = Utils.findRequiredView(source, R.id.acceptButton, "field 'okButton' and method 'onAcceptClicked'");
    target.okButton = Utils.castView(view, R.id.acceptButton, "field 'okButton'", AppCompatTextView.class);
    acceptButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAcceptClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.declineButton, "field 'cancelButton' and method 'onDeclineClicked'");
    target.cancelButton = Utils.castView(view, R.id.declineButton, "field 'cancelButton'", AppCompatTextView.class);
    declineButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDeclineClicked();
      }
    });
    target.pickedImage = Utils.findRequiredViewAsType(source, R.id.img_picked, "field 'pickedImage'", AppCompatImageView.class);
    // The color, font and add-text buttons have no activity field; only the local reference is
    // stored, and it is used for listener removal.
    view = Utils.findRequiredView(source, R.id.btn_color, "method 'onColorSelection'");
    colorButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onColorSelection();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_font, "method 'onFontSelection'");
    fontButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFontSelection();
      }
    });
    view = Utils.findRequiredView(source, R.id.fab_add_text, "method 'onAddTextClicked'");
    addTextFabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAddTextClicked();
      }
    });
  }

  @Override
  public void unbind() {
    Camera2Activity target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.switchFab = null;
    target.inputCard = null;
    target.inputText = null;
    target.okButton = null;
    target.cancelButton = null;
    target.pickedImage = null;

    // Removing each listener stops these views from keeping the activity reachable through the
    // anonymous listener classes after unbinding.
    switchFabView.setOnClickListener(null);
    switchFabView = null;
    acceptButtonView.setOnClickListener(null);
    acceptButtonView = null;
    declineButtonView.setOnClickListener(null);
    declineButtonView = null;
    colorButtonView.setOnClickListener(null);
    colorButtonView = null;
    fontButtonView.setOnClickListener(null);
    fontButtonView = null;
    addTextFabView.setOnClickListener(null);
    addTextFabView = null;
  }
}
