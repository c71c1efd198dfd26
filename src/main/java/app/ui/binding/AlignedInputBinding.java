/*
 * Concrete binding for the aligned input layout that only wires up views and binds no data. The
 * constructor maps the inflated hierarchy into a four-slot array and hands slots 1 to 3 to the
 * base class as the input layout, field and action icon. It keeps slot 0 as the root and then
 * marks itself dirty. A later executeBindings only clears that dirty state, because there are no
 * variables or observables to apply.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;

import app.flags.ViewIds2;
import hr.telleza.android.muci.ui.widget.ActionImageView;
import hr.telleza.android.muci.ui.widget.input.AlignedTextInputLayout;

/**
 * An extension of the {@code AlignedInputBaseBinding} class, which represents a binding for aligned inputs.
 */
public class AlignedInputBinding extends AlignedInputBaseBinding {

  /**
   * Maps each view id to its slot in the array built by mapBindings, for views that are looked up
   * by id rather than by binding tag.
   */
  public static final SparseIntArray sViewsWithIds;
  
  static
  {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(ViewIds2.inputLayout, 1);
    sViewsWithIds.put(ViewIds2.inputField, 2);
    sViewsWithIds.put(ViewIds2.actionIcon, 3);
  }
  
  
  public final RelativeLayout rootLayout;
  
  public long mDirtyFlags = -0x1L;
  
  public AlignedInputBinding(DataBindingComponent bindingComponent, View view) {
    this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 4,
        null, sViewsWithIds));
  }
  
  public AlignedInputBinding(
    DataBindingComponent bindingComponent, View view, Object[] bindings) {
    super(bindingComponent, view, 0,
          (ActionImageView)bindings[3], (TextInputEditText)bindings[2], (AlignedTextInputLayout)bindings[1]
);
    
    this.rootLayout = (RelativeLayout)bindings[0];
    // Clears the binding tag left on the root by the layout, so it is not kept on the view after
    // mapping.
    this.rootLayout.setTag(null);
    setRootTag(view);
    invalidateAll();
  }
  
  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }
  
  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }
  
  @Override
  public boolean onFieldChange(final int localFieldId, Object object, final int
      fieldId) {
    switch (localFieldId) {
    }
    return false;
  }
  
  @Override
  public boolean setVariable(int variableId, Object variable)  {
    return true;
  }
  
  
  @Override
  public void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
}
