/*
 * Holds the radio-option form's views plus the ScreenViewModel they display. The views are a
 * scroll area, a content container, the option group, a footer with a confirm button, title,
 * subtitle, hint and error texts, and a barrier. The constructor renames two parameters
 * (contentLayout becomes container, optionsGroup becomes optionButtons), and callers must follow
 * its parameter order, not the field order. viewModel stays null until a subclass's setViewModel
 * runs.
 */
package app.ui.binding2;

import android.view.View;
import android.widget.RadioGroup;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import app.viewmodel2.ScreenViewModel;

public abstract class RadioFormBindingBase extends ViewDataBinding {


    public final Barrier barrier;

    public final ConstraintLayout container;

    public final AppCompatTextView titleText;

    public final AppCompatButton confirmButton;

    public final ConstraintLayout footerLayout;

    public final RadioGroup optionButtons;

    public final AppCompatTextView subtitleText;

    public final NestedScrollView scrollView;


    public final AppCompatTextView hintText;

    public final AppCompatTextView errorText;



    public ScreenViewModel viewModel;

    /**
     * The order is barrier, content, subtitle, confirm, footer, options, title, scroll, error,
     * hint. Subtitle and title are both AppCompatTextView, as are error and hint, so swapping
     * either pair still compiles.
     */
    public RadioFormBindingBase(Object _bindingComponent, View _root, int _localFieldCount,Barrier barrier, ConstraintLayout contentLayout, AppCompatTextView subtitleText, AppCompatButton confirmButton, ConstraintLayout footerLayout, RadioGroup optionsGroup, AppCompatTextView titleText,
                                   NestedScrollView scrollView, AppCompatTextView errorText, AppCompatTextView hintText) {

        super(_bindingComponent, _root, _localFieldCount);

        this.barrier = barrier;
        this.container = contentLayout;
        this.titleText = titleText;

        this.confirmButton = confirmButton;


        this.footerLayout = footerLayout;


        this.optionButtons = optionsGroup;
        this.subtitleText = subtitleText;

        this.scrollView = scrollView;
        this.hintText = hintText;

        this.errorText = errorText;

    }

    public abstract void setViewModel(ScreenViewModel viewModel);
}
