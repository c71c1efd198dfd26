/*
 * Abstract data binding base that holds the three views of the aligned input layout, the action
 * icon, the text field and its layout, as final fields that are set once by a subclass
 * constructor.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;

import hr.telleza.android.muci.ui.widget.ActionImageView;
import hr.telleza.android.muci.ui.widget.input.AlignedTextInputLayout;

/**
 * An abstract base class for the AlignedInputBinding binding.
 */
public abstract class AlignedInputBaseBinding extends ViewDataBinding {

  
  public final ActionImageView actionIcon;
  
  public final TextInputEditText inputField;
  
  public final AlignedTextInputLayout inputLayout;
  
  public AlignedInputBaseBinding(Object _bindingComponent,
      View _root, int _localFieldCount , ActionImageView actionIcon, TextInputEditText inputField
      , AlignedTextInputLayout inputLayout) {
    // The local field count tells the base binding how many observable slots to reserve.
    super(_bindingComponent, _root, _localFieldCount
        );
    this.actionIcon = actionIcon;
    this.inputField = inputField;
    this.inputLayout = inputLayout;
  }

}
