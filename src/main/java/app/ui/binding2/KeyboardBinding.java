/*
 * Holds the views of a ten-key numeric keypad with backspace and confirm buttons, plus the
 * BulBankKeyboard that subclasses bind to them through setKeyboard().
 */
package app.ui.binding2;

import android.view.View;
import android.widget.ImageButton;

import androidx.appcompat.widget.AppCompatButton;

import hr.telleza.android.jimba.mUCI.bg.widget.BulBankKeyboard;

public abstract class KeyboardBinding extends androidx.databinding.ViewDataBinding {
  public final ImageButton backspaceButton;

  public final AppCompatButton confirmButton;

  public final AppCompatButton keyButton0;

  public final AppCompatButton keyButton1;

  public final AppCompatButton keyButton2;

  public final AppCompatButton keyButton3;

  public final AppCompatButton keyButton4;

  public final AppCompatButton keyButton5;

  public final AppCompatButton keyButton6;

  public final AppCompatButton keyButton7;

  public final AppCompatButton keyButton8;

  public final AppCompatButton keyButton9;

  /**
   * Not final and not assigned here. KeyboardScreenBinding's setter stores it, and its
   * executeBindings() reads it to label and wire the keys.
   */
  public BulBankKeyboard keyboard;

  /**
   * Each key view is stored under the field of the same digit. The constructor only copies
   * references and attaches nothing.
   */
  public KeyboardBinding(Object bindingComponent, View root, int localFieldCount, AppCompatButton key0,
      AppCompatButton key1, AppCompatButton key2, AppCompatButton key3, AppCompatButton key4,
      AppCompatButton key5, AppCompatButton key6, AppCompatButton key7, AppCompatButton key8,
      AppCompatButton key9, ImageButton backspace, AppCompatButton confirm) {
    super(bindingComponent, root, localFieldCount);
    this.keyButton0 = key0;
    this.keyButton1 = key1;
    this.keyButton2 = key2;
    this.keyButton3 = key3;
    this.keyButton4 = key4;
    this.keyButton5 = key5;
    this.keyButton6 = key6;
    this.keyButton7 = key7;
    this.keyButton8 = key8;
    this.keyButton9 = key9;
    this.backspaceButton = backspace;
    this.confirmButton = confirm;
  }

  public abstract void setKeyboard(BulBankKeyboard keyboard);
}
