/*
 * Holds the views of an action-list layout as public final fields handed in by a concrete binding,
 * plus a mutable ProgressListener slot that subclasses fill through setActionState. It adds no
 * binding logic of its own; dirty tracking and rebinding live in the concrete subclass and
 * ViewDataBinding.
 */
package app.ui.binding2;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;

import app.callbacks.ProgressListener;

public abstract class ActionListBindingBase extends androidx.databinding.ViewDataBinding {

    public final AppCompatImageButton closeButton;
    public final AppCompatButton actionButton;
    public final LinearLayout firstItemContainer;
    public final LinearLayout secondItemContainer;
    public final CardView cardView;
    public final AppCompatTextView titleView;
    public final LinearLayout thirdItemContainer;
    /**
     * Not set by the constructor, so it stays null until a subclass assigns it in setActionState.
     */
    public ProgressListener actionState;

    public ActionListBindingBase(Object bindingComponent, View view, int i, AppCompatImageButton closeButton, AppCompatButton actionButton, LinearLayout firstItemContainer, LinearLayout secondItemContainer, CardView cardView, AppCompatTextView titleView, LinearLayout thirdItemContainer) {
        // i goes to ViewDataBinding as the count of observable local fields.
        super(bindingComponent, view, i);
        this.closeButton = closeButton;
        this.actionButton = actionButton;
        this.firstItemContainer = firstItemContainer;
        this.secondItemContainer = secondItemContainer;
        this.cardView = cardView;
        this.titleView = titleView;
        this.thirdItemContainer = thirdItemContainer;
    }

    public abstract void setActionState(ProgressListener progressListener);
}
