/*
 * An HTML label is rendered here: the root text view shows the html string of the bound item's
 * AELabelHTML model. setItem or setVariable stores the item and raises dirty bit 0x1, and
 * invalidateAll sets bit 0x2. executeBindings takes and clears the flags under the lock, then
 * passes the html to setTextWithStyle when either bit was set.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import ae.tormerix.LabelHtmlView;
import app.flags.BindingVariables;
import app.model.BaseElementView;
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.AELabelHTML;

public class LabelHtmlBinding extends TextItemBinding
{
    
    @Nullable
    public static final SparseIntArray noViewIds = null;
    
    public long dirtyFlags = -1L;
    
    public LabelHtmlBinding(androidx.databinding.DataBindingComponent component, View root)
    {
        this(component, root, mapBindings(component, root, 1, null, noViewIds));
    }

    public LabelHtmlBinding(androidx.databinding.DataBindingComponent component, View root, Object[] bindings)
    {
        
            super(component, root, 0, (AppCompatTextView) bindings[0]);
            
        labelText.setTag(null);

        setRootTag(root);
        invalidateAll();
    }
    
    @Override
    public boolean setVariable(int fieldId, Object value)
    {
        // Any id other than viewModel is refused with false; a value that is not a LabelHtmlView
        // fails the cast.
        if (BindingVariables.viewModel == fieldId)
        {
            setItem((LabelHtmlView) value);
            return true;
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0L) {
                return true;
            }
            else {
                return false;
            }
        }
    }

    @Override
    public void executeBindings()
    {
        long dirtyFlags;
        synchronized (this) {
            // The flags are copied and cleared in one synchronized block, so a setItem that runs
            // during this pass raises a fresh bit for the next pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        BaseElementView modelView = item;

        long lower1Bit = dirtyFlags & (0x1L | 0x2L);

        String modelHtml = null;

        if (lower1Bit != 0L)
        {
            // item.model
            AELabelHTML model;
            if (modelView != null)
            {
                // The item's model must be an AELabelHTML; any other model type throws
                // ClassCastException here.
                model = (AELabelHTML) modelView.getModel();
            }
            else
            {
                model = null;
            }
            if (model != null)
            {
                // model.html
                modelHtml = model.getHtml();
            }
        }
        if (lower1Bit != 0L)
        {
            // When the item or its model is null, null is passed on instead of the call being
            // skipped.
            ViewExtensionsKt.setTextWithStyle(this.labelText, modelHtml);
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    public void setItem(LabelHtmlView item)
    {
        // The field is written before the flag is raised, so the scheduled pass reads the new
        // item.
        this.item = item;
        synchronized (this)
        {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BindingVariables.viewModel);
        super.requestRebind();
    }
}
