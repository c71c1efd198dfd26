/*
 * A text input layout inflated as several root views is bound here. The first root is passed to
 * TextInputBinding as the binding's root, while mapBindings searches all roots for its one slot,
 * the TextInputLayout. No variables are bound, and the dirty flag only records invalidateAll until
 * executeBindings clears it.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.Nullable;

import com.google.android.material.textfield.TextInputLayout;

public class TextInputBinding2 extends TextInputBinding {
	
	@Nullable
	public static final SparseIntArray noViewIds = null;
	
	public long dirtyFlags = -1L;
	
	public TextInputBinding2(androidx.databinding.DataBindingComponent component, View[] root) {

		this(component, root, mapBindings(component, root, 1, null, noViewIds));
	}

	public TextInputBinding2(androidx.databinding.DataBindingComponent component, View[] root, Object[] bindings) {
		
			super(component, root[0], 0, (TextInputLayout) bindings[0]);
			
		inputLayout.setTag(null);

		// Tags every root in the array with this binding, not just the first.
		setRootTag(root);
		invalidateAll();
	}
	
	@Override
	public boolean setVariable(int fieldId, Object value) {
		return true;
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
    public void executeBindings() {
        synchronized (this) {
	        dirtyFlags = 0L;
        }
    }

    @Override
    public void invalidateAll() {
	    synchronized (this) {
	        dirtyFlags = 0x1L;
	    }
	    requestRebind();
    }

}
