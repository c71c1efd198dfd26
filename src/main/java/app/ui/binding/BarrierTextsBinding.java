/*
 * Holds a barrier and three text views as final fields, with no variables or binding logic of its
 * own; the constructor passes the binding bookkeeping to ViewDataBinding and stores the views
 * unchanged.
 */
package app.ui.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.databinding.ViewDataBinding;

public abstract class BarrierTextsBinding extends ViewDataBinding {

    public final Barrier titleBarrier;
    public final AppCompatTextView labelText;
    public final AppCompatTextView valueText;
    public final AppCompatTextView hintText;

    public BarrierTextsBinding(
            Object _bindingComponent,
            View _root,
            int _localFieldCount,
            Barrier titleBarrier,
            AppCompatTextView labelText,
            AppCompatTextView valueText,
            AppCompatTextView hintText
    ) {
        // The views arrive already resolved, so the subclass decides which bindings slot feeds
        // each one.
        super(_bindingComponent, _root, _localFieldCount);

        this.titleBarrier = titleBarrier;
        this.labelText = labelText;
        this.valueText = valueText;
        this.hintText = hintText;
    }
}
