/*
 * Abstract binding holder for the PIN dialog layout. It has eleven final view references supplied
 * by a subclass constructor, plus the mPinModal model that setPinModal assigns. A subclass such as
 * PinDialogBinding2 reads mPinModal both when binding text and when handling clicks, so this field
 * is the state those two paths share.
 */
package app.ui.binding2;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;

import hr.telleza.android.jimba.mUCI.bg.commons.PinDialogModal;
import hr.telleza.android.muci.ui.widget.input.AlignedTextInputLayout;

public abstract class PinDialogModalBinding extends ViewDataBinding {
  /**
   * This is null until setPinModal runs, and PinDialogBinding2 checks for null before each use.
   */
  public PinDialogModal mPinModal;

  public final androidx.appcompat.widget.AppCompatTextView descriptionText;

  public final LinearLayout contentLayout;

  public final com.google.android.material.textfield.TextInputEditText inputPin;

  public final androidx.appcompat.widget.AppCompatButton nextButton;

  public final androidx.constraintlayout.widget.ConstraintLayout rootView;

  public final android.view.View screenModalBackground;

  public final android.widget.FrameLayout screenModalContainer;

  public final androidx.appcompat.widget.AppCompatTextView titleText;

  /**
   * Assigned from the constructor parameter named usePin.
   */
  public final hr.telleza.android.muci.ui.widget.input.AlignedTextInputLayout textInputLayout;

  public final androidx.appcompat.widget.AppCompatTextView usePinLabel;

  public final android.widget.ImageView usePinLabelIcon;

  /**
   * The parameters are positional, and the ninth, usePin, becomes textInputLayout. A subclass must
   * pass the aligned input layout in that position.
   */
  public PinDialogModalBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView descriptionText, LinearLayout contentLayout,
      TextInputEditText inputPin, AppCompatButton nextButton,
      ConstraintLayout rootView, View screenModalBackground,
      FrameLayout screenModalContainer, AppCompatTextView titleText,
      AlignedTextInputLayout usePin, AppCompatTextView usePinLabel,
      ImageView usePinLabelIcon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.descriptionText = descriptionText;
    this.contentLayout = contentLayout;
    this.inputPin = inputPin;
    this.nextButton = nextButton;
    this.rootView = rootView;
    this.screenModalBackground = screenModalBackground;
    this.screenModalContainer = screenModalContainer;
    this.titleText = titleText;
    this.textInputLayout = usePin;
    this.usePinLabel = usePinLabel;
    this.usePinLabelIcon = usePinLabelIcon;
  }

  public abstract void setPinModal(PinDialogModal pinModal);
}
