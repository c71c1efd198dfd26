/*
 * Binds a collapsible group card to its view model. It shows or hides the arrow, divider, icon,
 * title and selection views, and expands or collapses the icon frame and content. Changes arrive
 * through setViewModel and through the view model's expanded ObservableBoolean; each sets a bit in
 * mDirtyFlags and requests a rebind. executeBindings then reads and clears the flags under the
 * lock and updates only the views those bits affect. Tapping the arrow calls the view model's
 * toggle.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.binding.ViewBindings;
import app.flags.BindingVariables;
import app.flags.ViewIds2;
import app.groupview.CollapsibleExposedGroupView;
import listeners.ClickListener;

import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.AEGroupCollapsibleExposed;

import java.util.List;

/**
 * An extension of the {@code CardListBindingBase} class, which represents a binding for collapsible groups.
 */
public class CollapsibleGroupBinding extends CardListBindingBase implements ClickListener.ClickCallback {

  public static final SparseIntArray sViewsWithIds;
  
  static
  {
    // Slots 9 and 10 are found by view id; slots 0 to 8 come from binding tags in the layout.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(ViewIds2.groupCard, 9);
    sViewsWithIds.put(ViewIds2.groupFrame, 10);
  }
  
  
  public final ConstraintLayout rootLayout;
  
  public final View.OnClickListener clickListener;
  
  /**
   * Bits are 0x1 for an expanded observable change, 0x2 for a replaced view model and 0x4 for a
   * full rebind. The value starts as all ones until the constructor calls invalidateAll.
   */
  public long mDirtyFlags = -1L;
  
  public CollapsibleGroupBinding(DataBindingComponent bindingComponent, View view) {
    this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 11,
        null, sViewsWithIds));
  }
  
  public CollapsibleGroupBinding(
    DataBindingComponent bindingComponent, View view, Object[] bindings) {
    // A local field count of 1 reserves observable slot 0, which later tracks the view model's
    // expanded flag.
    super(bindingComponent, view, 1,
          (CardView)bindings[9], (FrameLayout)bindings[7], (LinearLayout)bindings[6], (FrameLayout)bindings[10], (View)bindings[4], (AppCompatImageView)bindings[3], (AppCompatImageView)bindings[8], (AppCompatTextView)bindings[2], (AppCompatTextView)bindings[1], (CardView)bindings[5]
);
    
    this.mIconFrame.setTag(null);
    this.mContent.setTag(null);
    this.mDivider.setTag(null);
    this.mIcon.setTag(null);
    this.mArrow.setTag(null);
    this.mTitle.setTag(null);
    this.mSubtitle.setTag(null);
    this.rootLayout = (ConstraintLayout)bindings[0];
    this.rootLayout.setTag(null);
    this.mSelection.setTag(null);
    setRootTag(view);
    clickListener = new ClickListener(this, 1);
    invalidateAll();
  }
  
  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Assigning rather than or-ing makes a full rebind replace any partial flags. 0x4 is also
      // the bit executeBindings checks before attaching the arrow's click listener.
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
      case 0 :
        return onObservableChanged((ObservableBoolean) object, fieldId);
    }
    return false;
  }
  
  private boolean onObservableChanged(ObservableBoolean Object, int fieldId) {
    // Only a change notification for all properties marks the expanded bit; any other field id is
    // ignored and reports no change.
    if (fieldId == BindingVariables._all) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  
  @Override
  public boolean setVariable(int variableId, Object variable)  {
    boolean variableSet = true;
    if (BindingVariables.viewModel == variableId) {
      setViewModel((CollapsibleExposedGroupView) variable);
    }
    else  {
      variableSet = false;
    }
    return variableSet;
  }
  
  public void setViewModel(CollapsibleExposedGroupView ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
      // Or-ing 0x2 keeps other pending bits, so a view model swap and an expanded change in the
      // same frame are both applied.
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BindingVariables.viewModel);
    super.requestRebind();
  }
  
  @Override
  public final void onViewClicked(int sourceId, View view) {
    final CollapsibleExposedGroupView viewModel = mViewModel;
    
    if (viewModel != null) {
      viewModel.toggle();
    }
  }
  
  @Override
  public void executeBindings() {
    long localDirtyFlags;
    synchronized(this) {
      // The flags are copied and reset under the lock, so changes made while binding are kept for
      // the next pass instead of being lost.
      localDirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    final CollapsibleExposedGroupView viewModel = mViewModel;
    AEGroupCollapsibleExposed viewModelDetail;
    boolean viewModelDetailHasItems;
    boolean viewModelDetailCollapsible;
    boolean viewModelExpandedValue;
    String viewModelDetailTitle;
    // 0x7 covers every source bit, so this block runs for any pending change. It reads the model
    // and re-registers slot 0 to the current expanded observable, which drops the listener on any
    // previous one.
    if ((localDirtyFlags & 0x7L) != 0) {
      ObservableBoolean viewModelExpanded;
      if (viewModel != null) {
        viewModelDetail = (AEGroupCollapsibleExposed) viewModel.getModel();
        viewModelExpanded = viewModel.getExpanded();
      } else {
        viewModelExpanded = null;
        viewModelDetail = null;
      }
      updateRegistration(0, viewModelExpanded);
      // Title and items are read only when a view model change or a full rebind is pending,
      // because an expanded change alone cannot alter them.
      if ((localDirtyFlags & 0x6L) != 0) {
        List viewModelDetailItems;
        if (viewModelDetail != null) {
          viewModelDetailTitle = viewModelDetail.getCaption();
          viewModelDetailItems = viewModelDetail.getElements();
        } else {
          viewModelDetailTitle = null;
          viewModelDetailItems = null;
        }
        // A null item list counts as zero items. For example, 3 items set local bit 0x40 and none
        // sets 0x20. Bits above 0x4 live only in this local copy and never reach mDirtyFlags.
        viewModelDetailHasItems = (viewModelDetailItems != null ? viewModelDetailItems.size() : 0) > 0;
        if (viewModelDetailHasItems) {
          localDirtyFlags |= 0x40L;
        } else {
          localDirtyFlags |= 0x20L;
        }
      } else {
        viewModelDetailHasItems = false;
        viewModelDetailTitle = null;
      }
      if (viewModelDetail != null) {
        // The group is collapsible when the model has a detail element, which picks local bit
        // 0x10; otherwise it picks 0x8.
        viewModelDetailCollapsible = viewModelDetail.getDetailElement() != null;
      } else {
        viewModelDetailCollapsible = false;
      }
      if (viewModelDetailCollapsible) {
        localDirtyFlags |= 0x10L;
      } else {
        localDirtyFlags |= 0x8L;
      }
      if (viewModelExpanded != null) {
        viewModelExpandedValue = viewModelExpanded.get();
      } else {
        viewModelExpandedValue = false;
      }
    } else {
      viewModelExpandedValue = false;
      viewModelDetailCollapsible = false;
      viewModelDetailHasItems = false;
      viewModelDetail = null;
      viewModelDetailTitle = null;
    }
    // the detail views show when the group has items or a detail element
    boolean detailVisible = (localDirtyFlags & 0x20L) != 0
        && viewModelDetail != null && viewModelDetail.getDetailElement() != null;
    // The arrow shows for a collapsible group whether it is collapsed or expanded.
    boolean arrowVisible = (localDirtyFlags & 0x10L) != 0;
    if ((localDirtyFlags & 0x7L) == 0 || !viewModelDetailCollapsible) {
      arrowVisible = false;
    }
    // Outside a view model change or full rebind the detail flag is forced false, but the views
    // that use it are not touched then, so they keep their state. With items the flag is true;
    // with no items it stays true only when a detail element exists.
    if ((localDirtyFlags & 0x6L) != 0) {
      if (viewModelDetailHasItems) {
        detailVisible = true;
      }
    } else {
      detailVisible = false;
    }
    if ((localDirtyFlags & 0x7L) != 0) {
      // Expanded state is pushed on every pass, including a pass triggered only by the observable.
      ExpandBindings.setExpanded(this.mIconFrame, viewModelExpandedValue);
      ExpandBindings.setExpanded(this.mContent, viewModelExpandedValue);
      ViewBindings.setVisibleOrGone(this.mArrow, arrowVisible);
    }
    if ((localDirtyFlags & 0x6L) != 0) {
      ViewBindings.setVisibleOrGone(this.mDivider, detailVisible);
      ViewBindings.setVisibleOrGone(this.mIcon, detailVisible);
      ViewBindings.setVisibleOrGone(this.mTitle, detailVisible);
      TextViewBindingAdapter.setText(this.mSubtitle, viewModelDetailTitle);
      ViewBindings.setVisibleOrGone(this.mSelection, detailVisible);
    }
    // The arrow's click listener is attached only on a full rebind, which the constructor's
    // invalidateAll schedules.
    if ((localDirtyFlags & 0x4L) != 0) {
      this.mArrow.setOnClickListener(clickListener);
    }
  }
}
