/*
 * Holds a single LinearLayout container and a PromoBannerView view model field, which the
 * constructor leaves null, for a concrete subclass to bind.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import ae.tormerix.PromoBannerView;

public abstract class LinearContainerBinding2 extends ViewDataBinding {

    public final LinearLayout container;
    public PromoBannerView viewModel;

    public LinearContainerBinding2(Object object, View root, int var, LinearLayout container) {
        super(object, root, var);

        this.container = container;
    }

}
