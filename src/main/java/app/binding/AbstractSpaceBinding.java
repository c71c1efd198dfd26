package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.model.UnknownElementView;

/**
 * Base binding holding an UnknownElementView as the placeholder variable.
 */
public abstract class AbstractSpaceBinding extends ViewDataBinding {

    public UnknownElementView placeholder;

    public AbstractSpaceBinding(Object obj, View view, int i) {
        super(obj, view, i);
    }
}
