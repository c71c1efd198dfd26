/*
 * Abstract binding for a code-entry screen that keeps the title, custom input layout, action
 * button, subtitle, content layout, hint and helper text, plus a NextButtonListener presenter.
 * SetupCodeBinding extends it. Its setPresenter stores the presenter and requests a rebind, so
 * that later taps reach the new presenter.
 */
package app.ui.binding2;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.callbacks.NextButtonListener;
import hr.telleza.android.muci.ui.widget.CustomTextInputLayout;

public abstract class BaseSetupCodeBinding extends ViewDataBinding {
    public final AppCompatTextView titleView;
    public final CustomTextInputLayout inputLayout;
    public final AppCompatButton actionButton;
    public final AppCompatTextView subtitleView;
    public final ConstraintLayout contentLayout;
    public final AppCompatTextView hintView;
    public final AppCompatTextView helperView;
    /**
     * Null until setPresenter runs; the click handling in SetupCodeBinding checks for null before
     * calling it.
     */
    public NextButtonListener presenter;

    public BaseSetupCodeBinding(Object bindingComponent, View view, int fieldId, AppCompatTextView titleView
            , CustomTextInputLayout inputLayout, AppCompatButton actionButton, AppCompatTextView subtitleView
            , ConstraintLayout contentLayout, AppCompatTextView hintView, AppCompatTextView helperView) {
        super(bindingComponent, view, fieldId);
        this.titleView = titleView;
        this.inputLayout = inputLayout;
        this.actionButton = actionButton;
        this.subtitleView = subtitleView;
        this.contentLayout = contentLayout;
        this.hintView = hintView;
        this.helperView = helperView;
    }

    public abstract void setPresenter(NextButtonListener presenter);
}
