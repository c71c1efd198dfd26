/*
 * Concrete binding for the location screen that shows the progress bar from the view model's
 * loading LiveData and routes two clicks. Setting the activity or view model sets a dirty bit and
 * requests a rebind, and a LiveData change does the same through onFieldChange. executeBindings
 * then re-registers the loading LiveData and updates the progress bar only when the model, the
 * LiveData or a full rebind is pending. Taps on the bottom spacer call the activity's filterClose,
 * and taps on the delay button call the view model's onActionClick.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import app.binding.ViewBindings;
import app.flags.BindingVariables;
import app.flags.ViewIds2;
import app.poi.map.LbsViewModel;
import listeners.ClickListener;

import hr.telleza.android.muci.ui.lbs.LBSActivity;
import hr.telleza.android.muci.ui.widget.DelayButton;
import hr.telleza.android.muci.ui.widget.FilterListView;
import hr.telleza.android.muci.ui.widget.lbs.LBSDetailsView;
import hr.telleza.android.muci.ui.widget.lbs.LBSPanelLayout;
import hr.telleza.android.muci.ui.widget.lbs.LBSSearchView;

/**
 * An extension of the {@code LbsBaseBinding} class, which represents a binding for LBS screens.
 */
public class LbsScreenBinding extends LbsBaseBinding implements ClickListener.ClickCallback {

  public static final SparseIntArray sViewsWithIds;
  
  static
  {
    // Slots 4 to 17 are found by view id; slots 0 to 3 (root, bottom spacer, progress bar, delay
    // button) come from binding tags.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(ViewIds2.fragmentContainer, 4);
    sViewsWithIds.put(ViewIds2.frameLayout, 5);
    sViewsWithIds.put(ViewIds2.toolbar, 6);
    sViewsWithIds.put(ViewIds2.secondaryPanel, 7);
    sViewsWithIds.put(ViewIds2.searchView, 8);
    sViewsWithIds.put(ViewIds2.primaryPanel, 9);
    sViewsWithIds.put(ViewIds2.detailsView, 10);
    sViewsWithIds.put(ViewIds2.overlayFrame, 11);
    sViewsWithIds.put(ViewIds2.contentLayout, 12);
    sViewsWithIds.put(ViewIds2.imageView, 13);
    sViewsWithIds.put(ViewIds2.filterList, 14);
    sViewsWithIds.put(ViewIds2.topSpacer, 15);
    sViewsWithIds.put(ViewIds2.toggleSwitch, 16);
    sViewsWithIds.put(ViewIds2.actionButton, 17);
  }
  
  
  public final ConstraintLayout rootLayout;
  
  public final View.OnClickListener actionClickListener;
  
  public final View.OnClickListener navigateClickListener;
  
  /**
   * Bits are 0x1 for the loading LiveData, 0x2 for the activity, 0x4 for the view model and 0x8
   * for a full rebind.
   */
  public long mDirtyFlags = -1L;
  
  public LbsScreenBinding(DataBindingComponent bindingComponent, View view) {
    this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 18,
        null, sViewsWithIds));
  }
  
  public LbsScreenBinding(
    DataBindingComponent bindingComponent, View view, Object[] bindings) {
    // A local field count of 1 reserves slot 0 for the loading LiveData.
    super(bindingComponent, view, 1,
          (AppCompatButton)bindings[17], (ImageView)bindings[13], (FrameLayout)bindings[5]
        , (View)bindings[15], (View)bindings[1], (FrameLayout)bindings[11], (LBSDetailsView)bindings[10], (LBSSearchView)bindings[8]
        , (FragmentContainerView)bindings[4], (DelayButton)bindings[3], (ProgressBar)bindings[2]
        , (LinearLayout)bindings[12], (SwitchCompat)bindings[16], (LBSPanelLayout)bindings[9]
        , (LBSPanelLayout)bindings[7], (Toolbar)bindings[6], (FilterListView)bindings[14]
);
    
    this.bottomSpacer.setTag(null);
    this.rootLayout = (ConstraintLayout)bindings[0];
    this.rootLayout.setTag(null);
    this.delayButton.setTag(null);
    this.progressBar.setTag(null);
    setRootTag(view);
    // Source ids 2 and 1 select the branch in onViewClicked; swapping them would send taps to the
    // wrong handler.
    actionClickListener = new ClickListener(this, 2);
    navigateClickListener = new ClickListener(this, 1);
    invalidateAll();
  }
  
  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x8L;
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
      // Slot 0 is the only observed field; any other slot reports no change.
      case 0 :
        return onLiveDataChanged((androidx.lifecycle.LiveData<?>) object, fieldId);
    }
    return false;
  }
  
  public final boolean onLiveDataChanged(androidx.lifecycle.LiveData<?> f, int fieldId) {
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
    if (BindingVariables.activity == variableId) {
      setActivity((LBSActivity) variable);
    }
    else if (BindingVariables.model == variableId) {
      setViewModel((LbsViewModel) variable);
    }
    else  {
      variableSet = false;
    }
    return variableSet;
  }
  
  @Override
  public void setActivity(LBSActivity Activity) {
    this.mActivity = Activity;
    synchronized(this) {
      // The activity bit is in no executeBindings mask, so setting the activity updates no view;
      // the activity is read only on click.
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BindingVariables.activity);
    super.requestRebind();
  }
  
  @Override
  public void setViewModel(LbsViewModel ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(BindingVariables.model);
    super.requestRebind();
  }
  
  @Override
  public final void onViewClicked(int sourceId, View view) {
    switch(sourceId) {
      case 1: {
        boolean activityJavaLangObjectNull = false;
        LBSActivity activity = mActivity;
        
        activityJavaLangObjectNull = (activity) != (null);
        if (activityJavaLangObjectNull) {
          activity.filterClose();
        }
        break;
      }
      case 2: {
        boolean viewModelJavaLangObjectNull = false;
        LbsViewModel viewModel = mViewModel;
        
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
          viewModel.onActionClick();
        }
        break;
      }
    }
  }
  
  @Override
  public void executeBindings() {
    long localDirtyFlags;
    synchronized(this) {
      localDirtyFlags = mDirtyFlags;
      // Copying and clearing the flags under the lock keeps changes that arrive during binding for
      // the next pass.
      mDirtyFlags = 0;
    }
    LbsViewModel viewModel = mViewModel;
    Boolean viewModelLoadingValue = null;
    
    // 0xd is 0x1, 0x4 and 0x8: a loading change, a new view model or a full rebind, but not an
    // activity change. For example, setting only the activity leaves 0x2, so this block and the
    // progress bar update are skipped.
    if ((localDirtyFlags & 0xdL) != 0) {
      androidx.lifecycle.LiveData<Boolean> viewModelLoading;
      if (viewModel != null) {
        viewModelLoading = viewModel.getLoading();
      } else {
        viewModelLoading = null;
      }
      // Re-registering slot 0 moves the observer to the current view model's LiveData, or removes
      // it when the model is null.
      updateLiveDataRegistration(0, viewModelLoading);
      if (viewModelLoading != null) {
        // The value stays null when there is no model or when the LiveData holds no value yet.
        viewModelLoadingValue = (Boolean) viewModelLoading.getValue();
      }
    }
    if ((localDirtyFlags & 0x8L) != 0) {
      // Listeners are attached only on a full rebind, which the constructor's invalidateAll
      // schedules.
      this.bottomSpacer.setOnClickListener(navigateClickListener);
      this.delayButton.setOnClickListener(actionClickListener);
    }
    if ((localDirtyFlags & 0xdL) != 0) {
      // A null loading value is passed through unchanged, and setVisibleOrGone decides how it maps
      // to visibility.
      ViewBindings.setVisibleOrGone(this.progressBar, viewModelLoadingValue);
    }
  }
}
