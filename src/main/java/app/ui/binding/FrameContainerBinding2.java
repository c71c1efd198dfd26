/*
 * Abstract binding for a layout holding a linear container and an inner frame, both final and set
 * once by the constructor, plus a nullable AsyncGroupView model field that starts null.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.group.AsyncGroupView;

public abstract class FrameContainerBinding2 extends androidx.databinding.ViewDataBinding {

    @NonNull
    public final android.widget.LinearLayout container;
    @NonNull
    public final android.widget.FrameLayout frame;
    @Nullable
    public AsyncGroupView mViewModel;

    public FrameContainerBinding2(Object _bindingComponent, View _root, int _localFieldCount
            , android.widget.LinearLayout container
            , android.widget.FrameLayout frame
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.frame = frame;
    }
}
