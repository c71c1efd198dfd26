/*
 * Holds the five views of a next-button layout as final fields set by a concrete binding, with a
 * NextActionListener slot that subclasses fill through setViewModel.
 */
package app.ui.binding2;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.callbacks.NextActionListener;

public abstract class NextButtonBindingBase extends androidx.databinding.ViewDataBinding {

    public final AppCompatButton nextButton;
    public final ConstraintLayout rootLayout;
    public final ImageView iconView;
    public final AppCompatTextView titleView;
    public final AppCompatTextView subtitleView;
    /**
     * Not set here; stays null until a subclass's setViewModel runs.
     */
    public NextActionListener viewModel;

    public NextButtonBindingBase(Object bindingComponent, View view, int i, AppCompatButton nextButton, ConstraintLayout rootLayout, ImageView iconView, AppCompatTextView titleView, AppCompatTextView subtitleView) {
        // i is handed to ViewDataBinding as the number of observable local fields.
        super(bindingComponent, view, i);
        this.nextButton = nextButton;
        this.rootLayout = rootLayout;
        this.iconView = iconView;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
    }

    public abstract void setViewModel(NextActionListener nextActionListener);
}
