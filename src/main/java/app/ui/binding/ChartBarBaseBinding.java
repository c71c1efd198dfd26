/*
 * Abstract binding base holding the bar overview chart view and the bar overview item it is bound
 * to. Subclasses assign the item through their own setter.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.chart.BarOverviewItem;
import hr.telleza.android.muci.ui.widget.chart.ChartBarOverviewView;

/**
 * An abstract base class for the ChartBarOverviewBinding binding.
 */
public abstract class ChartBarBaseBinding extends ViewDataBinding {

  public final ChartBarOverviewView chartView;
  
  public BarOverviewItem mViewModel;
  
  public ChartBarBaseBinding(Object _bindingComponent,
      View _root, int _localFieldCount , ChartBarOverviewView chartView) {
    super(_bindingComponent, _root, _localFieldCount
        );
    this.chartView = chartView;
  }

}
