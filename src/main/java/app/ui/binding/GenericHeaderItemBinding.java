/*
 * Binds a generic header picker item to a coordinator background and a tappable icon. setItem and
 * setPresenter each store their value, set a dirty bit and request a rebind. executeBindings loads
 * the item's background image into the coordinator and shows the primary action's image on the
 * icon, hiding the icon when there is no primary action. A tap on the icon passes the item's
 * primary action to the presenter, which is read only at click time.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.action.ActionHandler;
import app.binding.ViewBindings;
import app.flags.BindingVariables;
import app.flags.ViewIds2;
import listeners.ClickListener;

import hr.telleza.services.ae.core.android.model.ActionAbstract;
import hr.telleza.services.ae.core.android.model.ImageInfo;
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.GenericHeaderPickerItem;

/**
 * A HeaderPickerBindingBase subclass for GenericHeaderItemBinding.
 */
public class GenericHeaderItemBinding extends HeaderPickerBindingBase implements ClickListener.ClickCallback {

  public static final SparseIntArray sViewsWithIds;
  
  static
  {
    sViewsWithIds = new SparseIntArray();
    // Only the header frame is looked up by id; the coordinator and icon come from binding tags.
    sViewsWithIds.put(ViewIds2.headerFrame, 2);
  }


  public final View.OnClickListener clickListener;
  
  /**
   * Bits are 0x1 for the item, 0x2 for the presenter and 0x4 for a full rebind.
   */
  public long mDirtyFlags = -1L;
  
  public GenericHeaderItemBinding(DataBindingComponent bindingComponent, View view) {
    this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 3,
        null, sViewsWithIds));
  }
  
  public GenericHeaderItemBinding(
    DataBindingComponent bindingComponent, View view, Object[] bindings) {
    // No observables are registered, so the local field count is 0.
    super(bindingComponent, view, 0,
          (FrameLayout)bindings[2], (CoordinatorLayout)bindings[0], (AppCompatImageView)bindings[1]
);
    
    this.mCoordinator.setTag(null);
    this.mIcon.setTag(null);
    setRootTag(view);
    clickListener = new ClickListener(this, 1);
    invalidateAll();
  }
  
  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x4L;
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
    if (BindingVariables.item == variableId) {
      setItem((GenericHeaderPickerItem) variable);
    }
    else if (BindingVariables.presenter == variableId) {
      setPresenter((ActionHandler) variable);
    }
    else  {
      variableSet = false;
    }
    return variableSet;
  }
  
  @Override
  public void setPresenter(ActionHandler Presenter) {
    this.mPresenter = Presenter;
    synchronized(this) {
      // The presenter bit changes no view in executeBindings; the presenter only matters when the
      // icon is clicked.
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BindingVariables.presenter);
    super.requestRebind();
  }
  
  @Override
  public void setItem(GenericHeaderPickerItem Item) {
    this.mItem = Item;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BindingVariables.item);
    super.requestRebind();
  }
  
  @Override
  public final void onViewClicked(int sourceId, View view) {
    final ActionHandler presenter = mPresenter;
    final GenericHeaderPickerItem item = mItem;
    
    // Nothing happens unless both the item and the presenter are set; a null primary action is
    // still passed on.
    if (item != null) {
      if (presenter != null) {
        presenter.handleAction(item.getPrimaryAction());
      }
    }
  }
  
  @Override
  public void executeBindings() {
    long localDirtyFlags;
    synchronized(this) {
      localDirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    GenericHeaderPickerItem item = mItem;
    boolean itemPrimaryActionNotNull = false;
    ImageInfo itemBackground;
    ImageInfo itemPrimaryActionImage;
    
    // 0x5 means the item changed or a full rebind is pending, so a change to the presenter alone
    // skips all view updates.
    if ((localDirtyFlags & 0x5L) != 0) {
      ActionAbstract itemPrimaryAction;
      if (item != null) {
        itemPrimaryAction = item.getPrimaryAction();
        itemBackground = item.getBackground();
      } else {
        itemBackground = null;
        itemPrimaryAction = null;
      }
      // Worked example: an item with a background and no primary action gives a null icon image
      // and leaves itemPrimaryActionNotNull false, so the icon is set gone.
      itemPrimaryActionImage = itemPrimaryAction != null ? itemPrimaryAction.getImage() : null;
      if (itemPrimaryAction != null) {
        itemPrimaryActionNotNull = true;
      }
    } else {
      itemBackground = null;
      itemPrimaryActionImage = null;
    }
    if ((localDirtyFlags & 0x5L) != 0) {
      ViewBindings.bindImage(this.mCoordinator, itemBackground, null, null, null);
      ViewBindings.setVisibleOrGone(this.mIcon, itemPrimaryActionNotNull);
      ViewBindings.bindImage(this.mIcon, itemPrimaryActionImage, null, null, null);
    }
    if ((localDirtyFlags & 0x4L) != 0) {
      // The click listener is attached once, on the full rebind, rather than on each item change.
      this.mIcon.setOnClickListener(clickListener);
    }
  }
}
