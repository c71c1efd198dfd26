/*
 * Turns a one-slot binding array into a wrapper around a progress indicator. The constructor
 * clears the indicator's tag and calls invalidateAll, so hasPendingBindings reports true until the
 * first executeBindings resets the flags to zero.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.progressindicator.LinearProgressIndicator;

/**
 * Binding with a single progress indicator and no bound data. executeBindings only clears the flags.
 */
public class ProgressBarBinding extends ProgressBinding
{

    /**
     * Null because no view is looked up by id; the single view is mapped through its binding tag.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds = null;

    public long mDirtyFlags = -1L;

    public ProgressBarBinding( @Nullable DataBindingComponent bindingComponent, @NonNull View root )
    {
        // One slot is enough, since index 0 holds the progress indicator.
        this( bindingComponent, root,
                ViewDataBinding.mapBindings( bindingComponent, root, 1, null, sViewsWithIds ) );
    }

    public ProgressBarBinding( DataBindingComponent bindingComponent, View root, Object[] bindings )
    {
        super( bindingComponent, root, 0
                , ( LinearProgressIndicator ) bindings[0] // widget for displaying progress bar
        );
        this.progressIndicator.setTag( null );
        setRootTag( root );
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings()
    {
        synchronized ( this )
        {
            if ( this.mDirtyFlags == 0 )
            {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean onFieldChange( int localFieldId, Object object, int fieldId )
    {
        return false;
    }

    @Override
    public boolean setVariable( int variableId, @Nullable Object variable )
    {
        // Every variable id is reported as handled, although nothing is stored.
        return true;
    }

    public void invalidateAll()
    {
        synchronized ( this )
        {
            // 0x1 is the only flag this class sets. executeBindings clears it without binding anything.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public void executeBindings()
    {
        synchronized ( this )
        {
            // No dirty bits are read, so a rebind requested for any reason only resets the flags.
            mDirtyFlags = 0L;
        }
    }
}
