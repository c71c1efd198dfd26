package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.ui.components.LabelModel;
import hr.telleza.android.muci.ui.widget.EllipsizeTextView;

/**
 * textData is a plain field. Assigning it here does not mark the binding dirty or request a
 * rebind.
 */
public abstract class EllipsizeTextBinding extends ViewDataBinding {

    // views
    @NonNull
    public final EllipsizeTextView ellipsizeText;

    // variables
    @Nullable
    public LabelModel textData;

    public EllipsizeTextBinding(Object _bindingComponent, View _root, int _localFieldCount
        , EllipsizeTextView ellipsizeText9
        ) {
        super(_bindingComponent, _root, _localFieldCount);

        this.ellipsizeText = ellipsizeText9;

    }
}
