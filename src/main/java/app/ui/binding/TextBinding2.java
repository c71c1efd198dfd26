/*
 * Binds a single AppCompatTextView to fixed values: each pass with bit 0x1 or 0x2 set sets the
 * maximum lines to Integer.MAX_VALUE, binds a null styled string and passes 0 to setTextGravity.
 * setVariable accepts the view model id, hands the variable to a_2.a, then calls setModel(null),
 * which only marks bit 0x1 and asks for a rebind.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.binding.ViewBindings;
import ae.tormerix.BaseProvider;
import app.flags.BindingVariables;

public class TextBinding2 extends TextBinding {

    /**
     * Null, so the one text view in slot 0 comes from the layout's binding tag.
     */
    public static final SparseIntArray viewIds = null;
    public long dirtyFlags = -1L;

    public TextBinding2(final DataBindingComponent component,
                        final View root) {
        this(component, root, ViewDataBinding.mapBindings(component, root, 1, null, viewIds));
    }

    public TextBinding2(final DataBindingComponent component,
                        final View root,
                        final Object[] bindingComponents) {
        super(component, root, 0,
                (AppCompatTextView) bindingComponents[0]);
        this.textView.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the pending bits under the lock, so a setModel during the pass leads to
        // another pass.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        long modelFlags = dirtyFlags & 0x3L;
        if (modelFlags != 0L && modelFlags != 0L) {
            dirtyFlags |= 0x4L;
        }
        if ((dirtyFlags & 0x8L) != 0) {
            safeUnbox((Boolean) null);
        }
        long rebindFlags = dirtyFlags & 0x3L;
        // Example: after invalidateAll the bits are 0x2, so rebindFlags is 0x2 and maxLines is
        // Integer.MAX_VALUE (2147483647), which sets no practical line limit.
        int maxLines = rebindFlags != 0L ? Integer.MAX_VALUE : 0;
        if (rebindFlags != 0L) {
            this.textView.setMaxLines(maxLines);
            ViewBindings.bindStyledText(this.textView, null);
            ViewExtensionsKt.setTextGravity(this.textView, 0);
        }
    }

    public void invalidateAll() {
        synchronized(this) {
            // Bit 0x2 lies in the 0x3 mask, so the first pass applies the fixed values.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(final int variableId, final Object variable) {
        boolean variableSet = true;
        if (BindingVariables.viewModel == variableId) {
            android.support.v4.media.a_2.a(variable);
            setModel(null);
        }
        else {
            // Any id other than the view model id returns false, and nothing is marked.
            variableSet = false;
        }
        return variableSet;
    }

    // The value itself is not stored; only a rebind is requested.
    public void setModel(final BaseProvider Value) {
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        // The property change is reported under the view model id even though no value is kept.
        notifyPropertyChanged(BindingVariables.viewModel);
        super.requestRebind();
    }
}
