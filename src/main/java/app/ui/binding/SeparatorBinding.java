/*
 * Paints a separator view with the color named by its AESeparator model. setSeparator stores the
 * SeparatorItem, sets bit 1 and requests a rebind. executeBindings unwraps the model, parses its
 * color string and sets the result as a ColorDrawable background.
 */
package app.ui.binding;

import android.graphics.Color;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.ViewBindingAdapter;

import ae.tormerix.SeparatorItem;
import app.flags.BindingVariables;
import app.model.BaseElementView;
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.AESeparator;

public class SeparatorBinding extends ItemBinding {

    public static final SparseIntArray viewIdMap;

    static {
        // There is no id map: the single slot is the tagged view used as the divider.
        viewIdMap = null;
    }

    public final View divider;
    public long dirtyFlags;

    public SeparatorBinding(DataBindingComponent _bindingComponent, View root) {
        this(_bindingComponent, root, mapBindings(_bindingComponent, root, 1, null, viewIdMap));
    }

    public SeparatorBinding(DataBindingComponent _bindingComponent, View root, Object[] bindings) {
        // Unlike the other bindings here, the superclass receives no views; this class keeps the
        // divider itself.
        super(_bindingComponent, root, 0);
        dirtyFlags = -1L;
        this.divider = (View) bindings[0];
        this.divider.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Bit 2 is the full-rebind flag; with bit 1 it forms the 0x3 mask.
            dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (BindingVariables.model == variableId) {
            setSeparator((SeparatorItem) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setSeparator(SeparatorItem Separator) {
        this.itemData = Separator;
        synchronized (this) {
            dirtyFlags |= 1;
        }
        notifyPropertyChanged(BindingVariables.model);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        BaseElementView Separator = itemData;
        String modelColor = null;

        int androidGraphicsColorParseColorModelColor = 0;
        AESeparator model = null;

        if ((dirtyFlags & 0x3L) != 0) {
            if (Separator != null) {
                // A model that is not an AESeparator throws ClassCastException at this cast.
                model = (AESeparator) Separator.getModel();
            }
            if (model != null) {
                modelColor = model.getColor();
            }
            // Color.parseColor accepts forms such as "#RRGGBB" or a color name; for example
            // "#FF0000" gives opaque red. A string it cannot parse throws IllegalArgumentException
            // out of executeBindings.
            androidGraphicsColorParseColorModelColor = Color.parseColor(modelColor);

        }
        if ((dirtyFlags & 0x3L) != 0) {
            View local_v_0 = this.divider;
            // Converters.convertColorToDrawable wraps the int in a ColorDrawable before it becomes
            // the background.
            ViewBindingAdapter.setBackground(local_v_0, Converters.convertColorToDrawable(androidGraphicsColorParseColorModelColor));
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
