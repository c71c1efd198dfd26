/*
 * Holds the one progress indicator of its layout. A subclass supplies it through the constructor,
 * and no data variable is declared.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.progressindicator.LinearProgressIndicator;

public abstract class LinearProgressBinding extends ViewDataBinding {
    public final LinearProgressIndicator progress;

    public LinearProgressBinding(Object bindingComponent, View root, int localFieldCount, LinearProgressIndicator linearProgressIndicator) {
        super(bindingComponent, root, localFieldCount);
        this.progress = linearProgressIndicator;
    }
}
