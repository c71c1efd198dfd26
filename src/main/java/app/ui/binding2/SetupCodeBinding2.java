/*
 * Abstract binding holder for a setup-code layout. It has six final view references given by a
 * subclass, and mViewModel, the NextActionListener that setViewModel stores and that a subclass
 * reads when the next button is clicked.
 */
package app.ui.binding2;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.callbacks.NextActionListener;
import hr.telleza.android.muci.ui.widget.CustomTextInputLayout;

public abstract class SetupCodeBinding2 extends ViewDataBinding {
  /**
   * This is null until setViewModel is called. While it is null, a click in SetupCodeDialogBinding
   * does nothing.
   */
  public NextActionListener mViewModel;

  public final androidx.appcompat.widget.AppCompatTextView cpCodeText;

  public final hr.telleza.android.muci.ui.widget.CustomTextInputLayout inputSetupCode;

  public final androidx.appcompat.widget.AppCompatButton nextButton;

  public final androidx.constraintlayout.widget.ConstraintLayout rootView;

  public final androidx.appcompat.widget.AppCompatTextView smsSentText;

  public final androidx.appcompat.widget.AppCompatTextView titleText;

  /**
   * The views must be passed in parameter order, which here matches the field order.
   */
  public SetupCodeBinding2(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView cpCodeText, CustomTextInputLayout inputSetupCode,
      AppCompatButton nextButton, ConstraintLayout rootView,
      AppCompatTextView smsSentText, AppCompatTextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cpCodeText = cpCodeText;
    this.inputSetupCode = inputSetupCode;
    this.nextButton = nextButton;
    this.rootView = rootView;
    this.smsSentText = smsSentText;
    this.titleText = titleText;
  }

  public abstract void setViewModel(NextActionListener viewModel);
}
