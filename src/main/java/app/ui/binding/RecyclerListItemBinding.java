/*
 * Concrete binding for the recycler list layout. mapBindings fills three slots: the LinearLayout
 * in slot 0, plus the list and title in slots 1 and 2, which go to RecyclerListBinding.
 * setViewModel only stores the IconPickerElement, and executeBindings updates no view; it just
 * clears the flag that invalidateAll raises.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import ae.tormerix.IconPickerElement;
import app.flags.BindingVariables;
import app.flags.ViewIds2;

/**
 * Goal of this class is providing a reference to the elements for the binder
 */
public class RecyclerListItemBinding extends RecyclerListBinding {

	/**
	 * Slot 0 is absent from the map; it holds the container.
	 */
	public static final SparseIntArray viewIdMap;
	
	static
	{
		viewIdMap = new SparseIntArray();
		viewIdMap.put(ViewIds2.recyclerListItems, 1);

		viewIdMap.put(ViewIds2.recyclerListTitle, 2);

	}

	public long dirtyFlags = -1L;
	
	@NonNull
	public final LinearLayout container;
	
	public RecyclerListItemBinding(androidx.databinding.DataBindingComponent component, View root)
	{

		this(component, root, mapBindings(component, root, 3, null, viewIdMap));
	}

	public RecyclerListItemBinding(androidx.databinding.DataBindingComponent component, View root, Object[] bindings) {

		super(component, root, 0, (RecyclerView) bindings[1], (AppCompatTextView) bindings[2]);

		this.container = (LinearLayout) bindings[0];
		this.container.setTag(null);

		setRootTag(root);
		invalidateAll();
	}
	
	@Override
	public boolean setVariable(int fieldId, Object value) {
		// Only viewModel is handled; the value must be an IconPickerElement or null, and other ids
		// return false.
		if (BindingVariables.viewModel == fieldId) {
			setViewModel((IconPickerElement) value);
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
    public void executeBindings() {
        synchronized (this) {
	        dirtyFlags = 0L;
        }
    }

    @Override
    public void invalidateAll() {
	    synchronized (this) {
	        dirtyFlags = 0x2L;
	    }
	    requestRebind();
    }

    
    /**
     * Stores the element without raising a dirty bit or requesting a rebind.
     */
    public void setViewModel(@Nullable  IconPickerElement viewModel) 
    {
        this.viewModel = viewModel;
    }
}
