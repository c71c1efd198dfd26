/*
 * Base binding that only exposes the FrameLayout container of a loading layout; it declares no
 * view model or variables.
 */
package app.ui.binding2;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

public abstract class LoadingBinding extends ViewDataBinding {
    public final FrameLayout containerLayout;

    public LoadingBinding(Object bindingComponent, View view, int localFieldCount, FrameLayout containerLayout) {
        super(bindingComponent, view, localFieldCount);
        this.containerLayout = containerLayout;
    }
}
