/*
 * Attaches to a layout of four text views inside a LinearLayout root but binds no data to them.
 * The views are located once in the constructor and handed to the superclass. The dirty flag only
 * records that a pass is pending, and executeBindings clears it without touching any view.
 */
package app.ui.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;

import hr.telleza.android.jimba.mUCI.bg.R;

public class OptionTextBinding extends NonActivatedItemBinding  {
  /**
   * Views with these ids fill slots 1 to 4; slot 0 is the LinearLayout passed first to the
   * superclass.
   */
  @Nullable
  public static final SparseIntArray sViewsWithIds;
  public long mDirtyFlags = -1L;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.textTitle, 1);
    sViewsWithIds.put(R.id.textOptionTitle, 2);
    sViewsWithIds.put(R.id.textDescription, 3);
    sViewsWithIds.put(R.id.textAction, 4);
  }

  public OptionTextBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
    this(
        bindingComponent,
        root,
        mapBindings(bindingComponent, root, 5, null, sViewsWithIds)
    );
  }

  public OptionTextBinding(
      @NonNull final DataBindingComponent bindingComponent,
      @NonNull final View root,
      @NonNull final Object[] bindings
  ) {
    super(
        bindingComponent,
        root,
        0,
        (LinearLayout) bindings[0],
        (AppCompatTextView) bindings[4],
        (AppCompatTextView) bindings[3],
        (AppCompatTextView) bindings[2],
        (AppCompatTextView) bindings[1]
    );

    this.container.setTag(null);

    this.setRootTag(root);

    // Sets the single flag bit, so hasPendingBindings reports true until the first
    // executeBindings.
    this.invalidateAll();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (this.mDirtyFlags != 0L) {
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
  public boolean setVariable(final int variableId, @Nullable final Object variable) {

    return true;
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      this.mDirtyFlags = 1L;
    }
    this.requestRebind();
  }

  @Override
  public void executeBindings() {
    // Only resets the flag. With no variables or observed fields there is nothing to write, and
    // hasPendingBindings then returns false.
    synchronized (this) {
      this.mDirtyFlags = 0;
    }

  }
}
