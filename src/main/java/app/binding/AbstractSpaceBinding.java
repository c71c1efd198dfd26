/*
 * Base data binding that holds an UnknownElementView placeholder variable; subclasses add their
 * view fields and assign the placeholder.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.model.UnknownElementView;

public abstract class AbstractSpaceBinding extends ViewDataBinding {

    public UnknownElementView placeholder;

    public AbstractSpaceBinding(Object bindingComponent, View view, int localFieldCount) {
        super(bindingComponent, view, localFieldCount);
    }
}
