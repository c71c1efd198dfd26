/*
 * Holds typed references to the views of a two-field form and a BankKeyboardListener view model.
 * The views are two NoKeyboardEditText inputs with their TextInputLayouts, two FontSwitch toggles,
 * a keyboard view, a submit button, a container and an error text. A subclass hands the views in
 * once through the constructor, after which the view fields cannot be reassigned, and it must
 * implement setViewModel.
 */
package app.ui.binding2;


import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputLayout;

import app.callbacks.BankKeyboardListener;
import hr.telleza.android.jimba.mUCI.bg.widget.BulBankKeyboard;
import hr.telleza.android.jimba.mUCI.bg.widget.NoKeyboardEditText;
import hr.telleza.android.muci.ui.widget.FontSwitch;

public abstract class LoginFormBinding extends ViewDataBinding {

  @NonNull
  public final NoKeyboardEditText firstInput;

  @NonNull
  public final NoKeyboardEditText secondInput;

  @NonNull
  public final FontSwitch primarySwitch;

  @NonNull
  public final FontSwitch secondarySwitch;

  @NonNull
  public final TextInputLayout firstInputLayout;

  @NonNull
  public final TextInputLayout secondInputLayout;

  @NonNull
  public final BulBankKeyboard keyboard;

  @NonNull
  public final AppCompatButton submitButton;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final AppCompatTextView errorText;

  /**
   * Not final, and setViewModel accepts null, so readers of this field have to handle a missing
   * listener.
   */
  public BankKeyboardListener viewModel;

  /**
   * Arguments are stored in the order given. Several share a type, so a caller that swaps two of
   * them compiles but binds the wrong widget to each field.
   */
  public LoginFormBinding(Object _bindingComponent, View _root, int _localFieldCount,
      NoKeyboardEditText firstInput, NoKeyboardEditText secondInput, FontSwitch primarySwitch,
      FontSwitch secondarySwitch, TextInputLayout firstInputLayout,
      TextInputLayout secondInputLayout, BulBankKeyboard keyboard, AppCompatButton submitButton,
      ConstraintLayout container, AppCompatTextView errorText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.firstInput = firstInput;
    this.secondInput = secondInput;
    this.primarySwitch = primarySwitch;
    this.secondarySwitch = secondarySwitch;
    this.firstInputLayout = firstInputLayout;
    this.secondInputLayout = secondInputLayout;
    this.keyboard = keyboard;
    this.submitButton = submitButton;
    this.container = container;
    this.errorText = errorText;
  }

  public abstract void setViewModel(@Nullable app.callbacks.BankKeyboardListener viewModel);
}
