/*
 * Abstract binding that keeps one FrameLayout, passed to the constructor, as containerLayout
 * alongside the base ViewDataBinding state.
 */
package app.ui.binding2;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

public abstract class BaseContainerBinding extends ViewDataBinding {
    public final FrameLayout containerLayout;

    public BaseContainerBinding(Object bindingComponent, View view, int fieldId, FrameLayout containerLayout) {
        super(bindingComponent, view, fieldId);
        this.containerLayout = containerLayout;
    }
}
