/*
 * Abstract holder for the views of a PIN check dialog: a PIN field, its input layout, a
 * BulBankKeyboard, two spacers, title, message and toolbar. setDialog() is left for subclasses to
 * bind a CheckPinDialog.
 */
package app.ui.binding2;

import android.widget.Space;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.textfield.TextInputLayout;

import hr.telleza.android.jimba.mUCI.bg.jalnevel.CheckPinDialog;
import hr.telleza.android.jimba.mUCI.bg.widget.BulBankKeyboard;
import hr.telleza.android.jimba.mUCI.bg.widget.NoKeyboardEditText;
import hr.telleza.android.muci.ui.widget.ToolbarView;

public abstract class PinDialogBinding3 extends androidx.databinding.ViewDataBinding {
  public final BulBankKeyboard keyboard;

  public final NoKeyboardEditText pinEditText;

  public final TextInputLayout pinLayout;

  public final ConstraintLayout rootLayout;

  public final Space spaceBottom;

  public final Space spaceTop;

  public final AppCompatTextView titleView;

  public final AppCompatTextView messageView;

  public final ToolbarView toolbar;

  /**
   * Not final and not assigned in this class, so it is left for setDialog() implementations.
   */
  public CheckPinDialog dialog;

  /**
   * Parameter order differs from field order, so callers pass the views as edit text, input
   * layout, keyboard, root layout, top space, bottom space, title, message, toolbar.
   */
  public PinDialogBinding3(java.lang.Object bindingComponent, android.view.View root, int localFieldCount,
      NoKeyboardEditText editText, com.google.android.material.textfield.TextInputLayout inputLayout,
      BulBankKeyboard pinKeyboard, androidx.constraintlayout.widget.ConstraintLayout layout, Space top,
      Space bottom, androidx.appcompat.widget.AppCompatTextView title,
      androidx.appcompat.widget.AppCompatTextView message, ToolbarView toolbarView) {
    super(bindingComponent, root, localFieldCount);

    this.pinEditText = editText;
    this.pinLayout = inputLayout;
    this.keyboard = pinKeyboard;
    this.rootLayout = layout;
    this.spaceTop = top;
    this.spaceBottom = bottom;
    this.titleView = title;
    this.messageView = message;
    this.toolbar = toolbarView;
  }

  public abstract void setDialog(CheckPinDialog dialog);

}
