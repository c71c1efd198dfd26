/*
 * Holds the views of a scrollable layout: a NestedScrollView, a ConstraintLayout form, a
 * LinearLayout of options, header and footer text, and a spacer. It declares no bound variable and
 * no abstract setter, so a subclass adds whatever data it binds.
 */
package app.ui.binding2;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

public abstract class BaseScrollBinding extends ViewDataBinding   {

    // views
    @NonNull
    public final Space spacer;
    @NonNull
    public final AppCompatTextView headerText;
    @NonNull
    public final LinearLayout optionsContainer;
    @NonNull
    public final AppCompatTextView footerText;
    @NonNull
    public final ConstraintLayout formLayout;
    @NonNull
    public final NestedScrollView scrollView;

    /**
     * The contentLayout argument is stored as optionsContainer. Callers pass views by position,
     * and the two AppCompatTextView arguments can be swapped without a compile error.
     */
    public BaseScrollBinding(Object bindingComponent, View root, int localFieldCount
        , AppCompatTextView headerText
        , LinearLayout contentLayout
        , ConstraintLayout formLayout
        , NestedScrollView scrollView
        , Space spacer
        , AppCompatTextView footerText
        ) {
        super(bindingComponent, root, localFieldCount);
        this.spacer = spacer;
        this.headerText = headerText;
        this.optionsContainer = contentLayout;
        this.footerText = footerText;
        this.formLayout = formLayout;
        this.scrollView = scrollView;
    }
}
