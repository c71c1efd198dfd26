/*
 * Keeps a LinearLayout container and a FrameLayout frame handed in by a subclass, plus an item
 * field for an elevated footer view that this class never assigns; the constructor passes the
 * bookkeeping arguments to ViewDataBinding.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import app.groupview.ElevatedFooterView;

public abstract class LayoutFrameBinding extends ViewDataBinding {

    public final LinearLayout container;
    public final FrameLayout frame;
    public ElevatedFooterView item;

    public LayoutFrameBinding(
            Object _bindingComponent,
            View _root,
            int _localFieldCount,
            LinearLayout container,
            FrameLayout frame
    ) {
        super(_bindingComponent, _root, _localFieldCount);

        this.container = container;
        this.frame = frame;
    }
}
