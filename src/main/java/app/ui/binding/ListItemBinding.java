/*
 * Abstract binding for a collapsible payment group list item. It holds the item's icon, left and
 * right containers and expand label, plus the group view model in a public field.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import app.groupview.CollapsiblePaymentGroupView;

/**
 * A ViewDataBinding subclass for ListItemBinding class.
 */
public abstract class ListItemBinding extends ViewDataBinding {

  
  public final ImageView iconView;
  
  public final LinearLayout leftContainer;
  
  public final LinearLayout rightContainer;
  
  public final AppCompatTextView lblExpand;
  
  public CollapsiblePaymentGroupView viewModel;
  
  public ListItemBinding(Object _bindingComponent, View
      _root, int _localFieldCount , ImageView iconView, LinearLayout leftContainer, LinearLayout
      rightContainer, AppCompatTextView labelText) {
    super(_bindingComponent, _root, _localFieldCount
        );
    this.iconView = iconView;
    this.leftContainer = leftContainer;
    this.rightContainer = rightContainer;
    // The constructor's labelText parameter is stored in lblExpand.
    this.lblExpand = labelText;
  }

}
