/*
 * Holds three views of a titled frame layout, a LinearLayout container, a FrameLayout and a title
 * text view, passed in by a concrete subclass. It declares no bound variable and leaves
 * executeBindings to that subclass.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

public abstract class FrameTitleBinding extends ViewDataBinding {

    public final LinearLayout container;
    public final FrameLayout frame;
    public final AppCompatTextView titleView;

    public FrameTitleBinding(Object bindingComponent, View root, int localFieldCount, LinearLayout container,
                                FrameLayout frame, AppCompatTextView titleView) {
        super(bindingComponent, root, localFieldCount);
        this.container = container;
        this.frame = frame;
        this.titleView = titleView;
    }
}
