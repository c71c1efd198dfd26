/*
 * Binds a layout whose root is a single Space view, keeping that view and accepting a
 * ValueItemElement view model through setVariable. setViewModel only stores the reference, and
 * executeBindings clears the pending flags without reading it, so a binding pass leaves the Space
 * as it is.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.flags.BindingVariables;
import ae.tormerix.ValueItemElement;

public class SpacerBinding extends SimpleViewModelBinding {
  @Nullable
  public static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = null;
  }
  public long mDirtyFlags = -1L;

  // views
  @NonNull
  public final Space spacer;

  public SpacerBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, null, sViewsWithIds));
  }

  public SpacerBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // 0 local fields: nothing observable is tracked.
    super(bindingComponent, root, 0);
    // Slot 0 is the root, which is the Space itself.
    this.spacer = (Space) bindings[0];
    this.spacer.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    // Only the viewModel id is accepted, and other ids return false. A value of another type makes
    // the cast throw ClassCastException.
    if (BindingVariables.viewModel == variableId) {
      setViewModel((ValueItemElement) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void invalidateAll() {
    synchronized (this) {
      // hasPendingBindings sees this full-rebind bit 0x2 until executeBindings runs.
      mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  public void setViewModel(@Nullable ValueItemElement viewModel) {
    this.mViewModel = viewModel;
  }

  @Override
  public void executeBindings() {
    synchronized (this) {
      mDirtyFlags = 0;
    }
  }
  /* flag mapping
      flag 0 (0x1L): viewModel
      flag 1 (0x2L): null
    flag mapping end*/
}
