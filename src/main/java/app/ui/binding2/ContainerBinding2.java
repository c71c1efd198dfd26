/*
 * Binds a layout whose only mapped view is the root FrameLayout. It has no variables, click
 * handling or view updates, so executeBindings just clears the dirty flags.
 */
package app.ui.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;

public class ContainerBinding2 extends LoadingBinding {
	
	// this layout has no views with ids besides the root
	public static final SparseIntArray viewIndices;
	
	public long dirtyFlags_ = -1L;
	
	static {
		viewIndices = null;
	}
	
	public ContainerBinding2(DataBindingComponent bindingComponent, View root) {
		// One slot, filled with the root; viewIndices is null because no other view is looked up
		// by id.
		this(bindingComponent, root, mapBindings(bindingComponent, root, 1, null, viewIndices));
	}
	
	public ContainerBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		super(bindingComponent, root, 0,
				(FrameLayout) bindings[0]);
		this.containerLayout.setTag(null);
		setRootTag(root);
		invalidateAll();
	}
	
	@Override
	public boolean hasPendingBindings() {
		synchronized (this) {
			return this.dirtyFlags_ != 0;
		}
	}
	
	@Override
	public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		return false;
	}
	
	public void invalidateAll() {
		synchronized (this) {
			dirtyFlags_ = 0b1;
		}
		requestRebind();
	}
	
	@Override
	public void executeBindings() {
		synchronized (this) {
			this.dirtyFlags_ = 0;
		}
	}
	
	@Override
	public boolean setVariable(int variableId, Object variable) {
		return true;
	}
}
