/*
 * Holds the views of a single text-entry screen: one input field with its layout wrapper, label,
 * hint and footer texts, a custom keyboard, a container and two spacers. Subclasses pass the views
 * through the constructor and implement setCallbacks. The presenter field is not set here and
 * starts null.
 */
package app.ui.binding2;

import android.view.View;
import android.widget.Space;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.callbacks.BankKeyboardActionListener;

import com.google.android.material.textfield.TextInputLayout;

import hr.telleza.android.jimba.mUCI.bg.widget.BulBankKeyboard;
import hr.telleza.android.jimba.mUCI.bg.widget.NoKeyboardEditText;

public abstract class KeyboardSpaceBinding extends ViewDataBinding {
  public final NoKeyboardEditText editFieldNewPin;
  public final AppCompatTextView labelText;
  public final TextInputLayout inputPin;
  public final BulBankKeyboard keyboard;
  public final ConstraintLayout container;
  public final Space topSpacer;
  public final Space bottomSpacer;
  public final AppCompatTextView hintText;
  public final AppCompatTextView footerText;
  public BankKeyboardActionListener presenter;

  /**
   * The parameters inputField and inputLayout are stored in editFieldNewPin and inputPin; argument
   * order alone maps each view to its field.
   */
  public KeyboardSpaceBinding(Object _bindingComponent, View _root, int _localFieldCount,
      NoKeyboardEditText inputField, AppCompatTextView labelText, TextInputLayout inputLayout,
      BulBankKeyboard keyboard, ConstraintLayout container, Space topSpacer, Space bottomSpacer,
      AppCompatTextView hintText, AppCompatTextView footerText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.editFieldNewPin = inputField;
    this.labelText = labelText;
    this.inputPin = inputLayout;
    this.keyboard = keyboard;
    this.container = container;
    this.topSpacer = topSpacer;
    this.bottomSpacer = bottomSpacer;
    this.hintText = hintText;
    this.footerText = footerText;
  }

  /**
   * Takes the action listener for the keyboard screen; null is allowed.
   */
  public abstract void setCallbacks(@Nullable BankKeyboardActionListener presenter);
}
