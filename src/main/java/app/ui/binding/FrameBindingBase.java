/*
 * Base binding that keeps the frame layout passed to its constructor as the final mRoot field for
 * subclasses.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

public abstract class FrameBindingBase extends ViewDataBinding {

    public final FrameLayout mRoot;

    public FrameBindingBase(Object bindingComponent, View root, int localFieldCount, FrameLayout root0
    ) {
        super(bindingComponent, root, localFieldCount);
        this.mRoot = root0;
    }
}
