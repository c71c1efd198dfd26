/*
 * Binds a layout whose root is a chart view. The constructor takes that view from slot 0 of the
 * bindings array and forces a first bind. setViewModel only stores the item, and executeBindings
 * only resets the dirty flags, so this class passes no values to the chart view.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.chart.BarCategoryItem;
import app.flags.BindingVariables;

public class ChartBarCategoryBinding2 extends ChartBarCategoryBinding {

  /**
   * With no includes and no extra ids, mapBindings fills a one-element array that holds only the
   * root chart view.
   */
  @Nullable
  public static final SparseIntArray sIncludes = null;

  public long mDirtyFlags = -1L;

  public ChartBarCategoryBinding2(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, null, sIncludes));
  }

  public ChartBarCategoryBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0,
        (hr.telleza.android.muci.ui.widget.chart.ChartBarCategoryView) bindings[0]);
    this.mChart.setTag(null);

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

  public void setViewModel(@Nullable BarCategoryItem ViewModel) {
    this.mViewModel = ViewModel;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
    // Returns true only for the viewModel id. The value is cast to BarCategoryItem, so an object
    // of another type throws ClassCastException.
    if (BindingVariables.viewModel == variableId) {
      setViewModel((BarCategoryItem) variable);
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
