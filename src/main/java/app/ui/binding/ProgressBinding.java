/*
 * Holds the single linear progress indicator of a progress layout, and since there are no
 * variables, the constructor only stores that view after passing the field count to
 * ViewDataBinding.
 */
package app.ui.binding;


import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.progressindicator.LinearProgressIndicator;

public abstract class ProgressBinding extends ViewDataBinding {

    public final LinearProgressIndicator progressIndicator;

    public ProgressBinding(Object _bindingComponent, View _root, int _localFieldCount
            , LinearProgressIndicator progressIndicator
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.progressIndicator = progressIndicator;
    }

}
