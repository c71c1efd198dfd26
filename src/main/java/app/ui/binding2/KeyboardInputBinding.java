/*
 * Holds the views of a screen with three text inputs, each with its own layout wrapper, plus a
 * custom on-screen keyboard, a barrier, a container, and title and subtitle texts. A concrete
 * subclass passes the views in, in constructor order, and must implement setKeyListener. The
 * keyListener field is public and not final, and it is not assigned here, so it starts null.
 */
package app.ui.binding2;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputLayout;

import hr.telleza.android.jimba.mUCI.bg.widget.BulBankKeyboard;
import hr.telleza.android.jimba.mUCI.bg.widget.NoKeyboardEditText;

public abstract class KeyboardInputBinding extends ViewDataBinding {
  public final Barrier barrier;
  public final NoKeyboardEditText firstInput;
  public final NoKeyboardEditText secondInput;
  public final NoKeyboardEditText thirdInput;
  public final TextInputLayout firstInputLayout;
  public final TextInputLayout secondInputLayout;
  public final TextInputLayout thirdInputLayout;
  public final BulBankKeyboard keyboard;
  public final ConstraintLayout container;
  public final AppCompatTextView titleText;
  public final AppCompatTextView subtitleText;
  public BulBankKeyboard.BulBankKeyboardListener keyListener;

  /**
   * Parameter order, not name, decides which field receives each view. _localFieldCount is the
   * number of observable fields a subclass tracks, and it is handed to ViewDataBinding.
   */
  public KeyboardInputBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Barrier barrier, NoKeyboardEditText firstInput, NoKeyboardEditText secondInput,
      NoKeyboardEditText thirdInput, TextInputLayout firstInputLayout,
      TextInputLayout secondInputLayout, TextInputLayout thirdInputLayout, BulBankKeyboard keyboard,
      ConstraintLayout container, AppCompatTextView titleText, AppCompatTextView subtitleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.barrier = barrier;
    this.firstInput = firstInput;
    this.secondInput = secondInput;
    this.thirdInput = thirdInput;
    this.firstInputLayout = firstInputLayout;
    this.secondInputLayout = secondInputLayout;
    this.thirdInputLayout = thirdInputLayout;
    this.keyboard = keyboard;
    this.container = container;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }

  /**
   * Declared for the keyboard listener variable; null is accepted. Whether the field is updated
   * depends on the implementing subclass.
   */
  public abstract void setKeyListener(@Nullable BulBankKeyboard.BulBankKeyboardListener keyListener);
}
