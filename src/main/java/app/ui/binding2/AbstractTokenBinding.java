/*
 * Declares an abstract data binding base for a token entry screen with two input layouts, an
 * action button, a content layout and a title. The constructor stores the views in final fields,
 * and subclasses implement setViewModel for the NextActionListener held in viewModel.
 */
package app.ui.binding2;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.callbacks.NextActionListener;
import hr.telleza.android.muci.ui.widget.CustomTextInputLayout;

public abstract class AbstractTokenBinding extends ViewDataBinding {

    public NextActionListener viewModel;

    public final CustomTextInputLayout confirmInputLayout;
    public final CustomTextInputLayout inputLayout;
    public final AppCompatButton actionButton;
    public final ConstraintLayout contentLayout;
    public final AppCompatTextView titleText;

    /**
     * confirmInputLayout comes before inputLayout. Both have the same type, so swapping the two
     * arguments still compiles but binds the fields the wrong way round.
     */
    public AbstractTokenBinding(Object _bindingComponent, View _root, int _localFieldCount, CustomTextInputLayout confirmInputLayout, CustomTextInputLayout inputLayout, AppCompatButton actionButton, ConstraintLayout contentLayout, AppCompatTextView titleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.confirmInputLayout = confirmInputLayout;
        this.inputLayout = inputLayout;
        this.actionButton = actionButton;
        this.contentLayout = contentLayout;
        this.titleText = titleText;
    }

    public abstract void setViewModel(NextActionListener navigator);
}
