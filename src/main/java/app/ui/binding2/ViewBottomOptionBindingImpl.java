/*
 * Binds the bottom option layout, which has no variables or click handlers. The constructor maps
 * three views, clears the root's binding tag and calls invalidateAll, and executeBindings just
 * clears the dirty flag.
 */
package app.ui.binding2;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import hr.telleza.android.jimba.mUCI.bg.R;
import hr.telleza.android.jimba.mUCI.bg.widget.AccurateWidthTextView;

public class ViewBottomOptionBindingImpl extends ViewBottomOptionBinding {

  /**
   * Slots 1 and 2 come from these ids; slot 0, the root, is found by its binding tag.
   */
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.btnOption, 1);
    sViewsWithIds.put(R.id.ivArrow, 2);
  }

  /**
   * Starts with all bits set; invalidateAll narrows it to 0x1, and executeBindings sets it to 0.
   */
  public long mDirtyFlags = -1L;

  public ViewBottomOptionBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View view) {
    // Three slots: 0 for the root ConstraintLayout, 1 for the option text and 2 for the arrow
    // image.
    this(bindingComponent, view, mapBindings(bindingComponent, view, 3, null, sViewsWithIds));
  }

  public ViewBottomOptionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (AccurateWidthTextView) bindings[1]
        , (ConstraintLayout) bindings[0]
        , (AppCompatImageView) bindings[2]
        );
    this.root.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      return mDirtyFlags != 0;
    }
  }


  @Override
  public boolean setVariable(int variableId, Object variable) {
    return true;
  }

  @Override
  public void executeBindings() {
    // Nothing depends on a variable, so a pass only marks the binding clean, which makes
    // hasPendingBindings return false.
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      return false;
  }
}
