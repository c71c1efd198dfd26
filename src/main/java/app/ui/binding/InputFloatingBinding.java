/*
 * Binds a list-selector input's label to the hint of a floating text input layout. A
 * ListSelectorField arrives through setVariable under the presenter id and is stored by setModel,
 * which sets dirty bit 0x1 and requests a rebind; invalidateAll sets bit 0x2 instead.
 * executeBindings later takes and clears those bits under the object lock, reads the label from
 * the presenter's model and passes it to setHint. The views come from a five-slot array built by
 * mapBindings.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;

import app.flags.BindingVariables;
import app.flags.ViewIds2;
import app.input.ListSelectorField;
import app.model.BaseElementView;
import hr.telleza.android.muci.ui.widget.ActionImageView;
import hr.telleza.android.muci.ui.widget.input.AlignedTextInputLayout;
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.AEInputFloating;
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.AEInputListSelector;

public class InputFloatingBinding extends AlignedInputBinding2
{

    public static final SparseIntArray sViewsWithIds;

    static
    {
        final SparseIntArray viewsWithIds = new SparseIntArray();
        sViewsWithIds = viewsWithIds;
        // Slots 2 to 4 are looked up by view id, so they carry no binding tag; slots 0 and 1 come
        // from the layout's binding tags.
        viewsWithIds.put( ViewIds2.inputEditText, 2 );
        viewsWithIds.put( ViewIds2.actionImage, 3 );
        viewsWithIds.put( ViewIds2.spacer, 4 );
    }

    /**
     * Starts at -1, all bits set, so a new binding counts as pending until its first
     * executeBindings; the constructor's invalidateAll then narrows it to 0x2.
     */
    public long mDirtyFlags = -1L;

    public InputFloatingBinding( @Nullable DataBindingComponent bindingComponent, @NonNull View root )
    {
        this( bindingComponent, root,
                ViewDataBinding.mapBindings( bindingComponent, root, 5, null, sViewsWithIds ) );
    }

    public InputFloatingBinding( DataBindingComponent bindingComponent, View root, Object[] bindings )
    {
        super( bindingComponent, root, 0
                , ( ActionImageView ) bindings[3]
                , ( View ) bindings[4]
                , ( RelativeLayout ) bindings[0] // instance of RelativeLayout
                , ( TextInputEditText ) bindings[2] // instance of TextInputEditText
                , ( AlignedTextInputLayout ) bindings[1] // instance of AlignedTextInputLayout
        );
        // Only the tag-mapped slots 0 and 1 are cleared; the id-mapped views at slots 2 to 4 are
        // left as they are.
        this.container.setTag( null );
        this.inputLayout.setTag( null );
        setRootTag( root );
        invalidateAll();
    }

    // Bindings are pending while any dirty flag is set.
    @Override
    public boolean hasPendingBindings()
    {
        synchronized ( this )
        {
            if ( this.mDirtyFlags == 0 )
                return false;
        }
        return true;
    }

    @Override
    public boolean onFieldChange( int localFieldId, Object object, int fieldId )
    {
        // Returning false means no observable field change requests a rebind here; updates come
        // only through setModel or invalidateAll.
        return false;
    }

    @Override
    public boolean setVariable( int variableId, @Nullable Object variable )
    {
        boolean variableSet = true;
        if ( BindingVariables.presenter == variableId )
        {
            setModel( ( ListSelectorField ) variable );
        }
        else
        {
            // The current model is left in place when the id does not match.
            variableSet = false;
        }
        return variableSet;
    }

    // Marks all data as changed and requests a rebind.
    public void invalidateAll()
    {
        synchronized ( this )
        {
            // This assignment drops pending bits, but 0x2 still passes the 0x3 tests in executeBindings.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    public void setModel( ListSelectorField model )
    {
        this.viewModel = model;
        synchronized ( this )
        {
            // OR keeps a pending 0x2 from invalidateAll, so a full rebind is not lost when the
            // model changes in between.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged( BindingVariables.presenter );
        super.requestRebind();
    }

    @Override
    public void executeBindings()
    {
        long dirtyFlags;
        synchronized ( this )
        {
            // Cleared under the lock. A later setModel sets 0x1 again, so hasPendingBindings() reports pending
            // work.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        BaseElementView presenter = this.viewModel;
        String presenterGetLabel = null;
        if ( ( dirtyFlags & 0x3L ) != 0 )
        {
            // The model is cast to AEInputListSelector, and any other model type throws
            // ClassCastException. A null presenter or null model leaves the label null, and that
            // null is still passed to setHint.
            AEInputFloating model = ( presenter == null ) ? null : ( AEInputListSelector ) presenter.getModel();
            if ( model != null )
            {
                presenterGetLabel = model.getLabel();
            }
        }

        // Show the label as the input's hint.
        if ( ( dirtyFlags & 0x3L ) != 0 )
        {
            this.inputLayout.setHint( presenterGetLabel );
        }
    }
}
