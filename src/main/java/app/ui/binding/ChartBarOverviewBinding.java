/*
 * Binding for a layout whose single view, the bar overview chart, is also the root. The view model
 * variable is routed through setVariable to setViewModel, which stores it. executeBindings then
 * only resets the dirty flags, so no chart data is pushed to the view from here.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.chart.BarOverviewItem;
import app.flags.BindingVariables;
import hr.telleza.android.muci.ui.widget.chart.ChartBarOverviewView;

/**
 * An extension of the {@code ChartBarBaseBinding} class, which represents a binding for bar charts.
 */
public class ChartBarOverviewBinding extends ChartBarBaseBinding {

  public static final SparseIntArray sViewsWithIds;
  
  static
  {
    // No view is found by id; the chart is picked up by its binding tag alone.
    sViewsWithIds = null;
  }
  
  
  public long mDirtyFlags = -1L;
  
  public ChartBarOverviewBinding(DataBindingComponent bindingComponent, View view) {
    // One slot is mapped because the layout holds a single bound view.
    this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 1,
        null, sViewsWithIds));
  }
  
  public ChartBarOverviewBinding(
    DataBindingComponent bindingComponent, View view, Object[] bindings) {
    super(bindingComponent, view, 0,
          (ChartBarOverviewView)bindings[0]
);
    
    this.chartView.setTag(null);
    setRootTag(view);
    invalidateAll();
  }
  
  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x2L;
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
    boolean variableSet = true;
    // Returns false for any other variable id, so callers can tell that the variable does not
    // belong to this layout.
    if (BindingVariables.viewModel == variableId) {
      setViewModel((BarOverviewItem) variable);
    }
    else  {
      variableSet = false;
    }
    return variableSet;
  }
  
  public void setViewModel(BarOverviewItem ViewModel) {
    this.mViewModel = ViewModel;
  }
  
  @Override
  public void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
}
