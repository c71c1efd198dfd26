/*
 * Binds a bottom-navigation layout. The second constructor receives the views found under the
 * root, passes the navigation view and the frame container to the base class, keeps the root
 * layout itself and then forces a first bind. The fragment variable is only stored.
 * executeBindings only clears the dirty flags, so this class never updates a view from data.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.flags.BindingVariables;
import app.flags.ViewIds2;
import hr.telleza.android.muci.ui.adaptive.screens.AEScreenBottomNavigationFragment;

public class BottomNavigationBinding extends BottomNavBindingBase {

  /**
   * Maps view ids to slots in the bindings array: mapBindings puts the container at index 1 and
   * the navigation view at index 2. Index 0 is the root layout, which the constructor casts
   * separately.
   */
  @Nullable
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(ViewIds2.container, 1);
    sViewsWithIds.put(ViewIds2.navigation, 2);
  }
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout mRoot;

  /**
   * Starting at -1 sets every bit, so hasPendingBindings reports true before anything has run. The
   * constructor's invalidateAll then replaces this with 0x2.
   */
  public long mDirtyFlags = -1L;

  public BottomNavigationBinding(DataBindingComponent bindingComponent, View root) {
    // The count 3 is the length of the bindings array: root, container and navigation view.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
  }

  public BottomNavigationBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (com.google.android.material.bottomnavigation.BottomNavigationView) bindings[2]
        , (android.widget.FrameLayout) bindings[1]
        );
    this.mRoot =
        (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mRoot.setTag(null);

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

  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public void setFragment(@Nullable AEScreenBottomNavigationFragment Fragment) {
    this.mFragment = Fragment;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
    // Only the viewModel variable id is accepted, and its value is cast to the fragment type, so
    // an object of another type throws ClassCastException. Any other id returns false and changes
    // nothing.
    if (BindingVariables.viewModel == variableId) {
      setFragment((AEScreenBottomNavigationFragment) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void executeBindings() {
    synchronized (this) {
      mDirtyFlags = 0;
    }
  }
}
