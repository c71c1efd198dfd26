/*
 * Holds the views of a layout with a toolbar: a content frame, an overlay frame, a LinearLayout
 * container, a title text view and the Toolbar. Each view is handed in by a concrete subclass's
 * constructor. The class keeps no bound variable; the subclass supplies executeBindings and the
 * other abstract ViewDataBinding members.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

public abstract class FrameToolbarBinding extends ViewDataBinding {

    public final FrameLayout contentFrame;
    public final LinearLayout container;
    public final AppCompatTextView titleView;
    public final Toolbar toolbar;
    public final FrameLayout overlayFrame;

    public FrameToolbarBinding(Object bindingComponent, View root, int localFieldCount, FrameLayout contentFrame,
                                  LinearLayout container, AppCompatTextView titleView, Toolbar toolbar, FrameLayout overlayFrame) {
        super(bindingComponent, root, localFieldCount);
        this.contentFrame = contentFrame;
        this.container = container;
        this.titleView = titleView;
        this.toolbar = toolbar;
        this.overlayFrame = overlayFrame;
    }
}
