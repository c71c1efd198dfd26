/*
 * Holds the views of a row with a title, divider, FontSwitch, icon, label and action button, plus
 * a SwitchViewModel variable. A concrete subclass passes the mapped views to the constructor and
 * implements setViewModel. The constructor forwards the binding component, root and observed-field
 * count to ViewDataBinding and stores the six views.
 */
package app.ui.binding2;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import app.crypto.SwitchViewModel;

import hr.telleza.android.muci.ui.widget.FontSwitch;

public abstract class BaseSwitchBinding extends ViewDataBinding   {

    // views
    @NonNull
    public final ImageView iconView;
    @NonNull
    public final AppCompatButton actionButton;
    @NonNull
    public final AppCompatTextView labelText;
    @NonNull
    public final FontSwitch switchView;
    @NonNull
    public final View divider;
    @NonNull
    public final AppCompatTextView titleText;
    /**
     * Null until subclass code assigns it, because the constructor leaves it unset.
     */
    public SwitchViewModel viewModel;

    public BaseSwitchBinding(Object bindingComponent, View root, int localFieldCount
        , AppCompatTextView titleText
        , View divider
        , FontSwitch switchView
        , ImageView iconView
        , AppCompatButton actionButton
        , AppCompatTextView labelText
        ) {
        super(bindingComponent, root, localFieldCount);
        this.iconView = iconView;
        this.actionButton = actionButton;
        this.labelText = labelText;
        this.switchView = switchView;
        this.divider = divider;
        this.titleText = titleText;
    }
    public abstract void setViewModel(@Nullable SwitchViewModel ViewModel);
}
