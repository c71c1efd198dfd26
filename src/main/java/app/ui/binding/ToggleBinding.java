/*
 * Base binding for a toggle row with an icon and a label. It holds a digital wallet item view
 * model and a checked flag; only checked has an abstract setter here, so subclasses decide how it
 * reaches the views.
 */
package app.ui.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import ae.tormerix.DigitalWalletBaseItem;

public abstract class ToggleBinding extends ViewDataBinding {

    public DigitalWalletBaseItem viewModel;
    public Boolean checked;
    // views
    public final AppCompatImageView iconView;
    public final AppCompatTextView labelView;

    public ToggleBinding(Object _bindingComponent, View _root, int _localFieldCount, AppCompatImageView iconView, AppCompatTextView labelView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.iconView = iconView;
        this.labelView = labelView;
    }

    public abstract void setChecked(Boolean checked);

}
