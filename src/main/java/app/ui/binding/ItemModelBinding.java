/*
 * Abstract binding with no view fields of its own, only the promo message item it is bound to,
 * kept in a public field.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import ae.tormerix.PromoMessageItem;

/**
 * An abstract binding holding an item model.
 */
public abstract class ItemModelBinding extends ViewDataBinding {

  
  public PromoMessageItem itemModel;
  
  public ItemModelBinding(Object _bindingComponent,
      View _root, int _localFieldCount ) {
    super(_bindingComponent, _root, _localFieldCount
        );
  }

}
