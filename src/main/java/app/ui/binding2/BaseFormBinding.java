/*
 * Holds the views of a data-bound form layout (a header, three LinearLayout rows, a divider, label
 * and value text, a CustomTextInputLayout, an action button and a hint) plus a KeypadListener
 * variable. A concrete subclass maps the inflated layout into the constructor. The constructor
 * hands the binding component, root and observed-field count to ViewDataBinding and keeps each
 * view as a public final field. The subclass also implements setViewModel.
 */
package app.ui.binding2;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.callbacks.KeypadListener;

import hr.telleza.android.muci.ui.widget.CustomTextInputLayout;

public abstract class BaseFormBinding extends ViewDataBinding   {

    // views
    @NonNull
    public final CustomTextInputLayout inputLayout;
    @NonNull
    public final View divider;
    @NonNull
    public final AppCompatTextView headerText;
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final AppCompatTextView hintText;
    @NonNull
    public final LinearLayout firstRow;
    @NonNull
    public final AppCompatButton actionButton;
    /**
     * The constructor does not set this, so it stays null until subclass code assigns it. It is
     * public and mutable, unlike the view fields.
     */
    public KeypadListener viewModel;
    @NonNull
    public final LinearLayout thirdRow;
    @NonNull
    public final LinearLayout secondRow;
    @NonNull
    public final AppCompatTextView valueText;
    @NonNull
    public final AppCompatTextView labelText;

    /**
     * Subclasses pass views by position. Four parameters share the AppCompatTextView type, so
     * swapping two of them still compiles but puts the wrong view in a field.
     */
    public BaseFormBinding(Object bindingComponent, View root, int localFieldCount
        , AppCompatTextView headerText
        , LinearLayout firstRow
        , LinearLayout secondRow
        , LinearLayout thirdRow
        , View divider
        , AppCompatTextView labelText
        , AppCompatTextView valueText
        , CustomTextInputLayout inputLayout
        , AppCompatButton actionButton
        , ConstraintLayout rootLayout
        , AppCompatTextView hintText
        ) {
        super(bindingComponent, root, localFieldCount);
        this.inputLayout = inputLayout;
        this.divider = divider;
        this.headerText = headerText;
        this.rootLayout = rootLayout;
        this.hintText = hintText;
        this.firstRow = firstRow;
        this.actionButton = actionButton;
        this.thirdRow = thirdRow;
        this.secondRow = secondRow;
        this.valueText = valueText;
        this.labelText = labelText;
    }
    public abstract void setViewModel(@Nullable KeypadListener ViewModel);
}
