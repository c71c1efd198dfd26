/*
 * Drives a progress bar from an observable integer. setLoading registers the ObservableInt in slot
 * 0, stores it, ORs in bit 0x1 and requests a rebind. When that observable later changes,
 * onFieldChange routes slot 0 to onProgressChange, which sets the same bit. executeBindings then
 * reads the current value and sets it as the progress. The web view is only handed to the base
 * class.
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

public class WebProgressBinding extends ProgressWebBindingBase {

  /**
   * Only the web view needs an id entry. The progress bar in slot 1 is found through the bindings
   * array.
   */
  @Nullable
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(ViewIds2.webView, 2);
  }
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout mRoot;

  /**
   * Bits: 0x1 means the observable was replaced or changed, and 0x2 forces a bind through
   * invalidateAll.
   */
  public long mDirtyFlags = -1L;

  public WebProgressBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
  }

  public WebProgressBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 1 passed to the base constructor is the number of observable slots, which matches the
    // single registration at slot 0 in setLoading.
    super(bindingComponent, root, 1, (android.widget.ProgressBar) bindings[1]
        , (hr.telleza.android.muci.ui.widget.adaptive.ObservableWebView) bindings[2]
        );
    this.mRoot =
        (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mRoot.setTag(null);
    this.mProgressBar.setTag(null);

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
  public void setLoading(@Nullable androidx.databinding.ObservableInt Loading) {
    // Registering before storing moves the change listener from any previous observable to the new
    // one, so changes to an old ObservableInt stop marking this binding. Passing null leaves slot
    // 0 with nothing to observe.
    updateRegistration(0, Loading);
    this.mLoading = Loading;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BindingVariables.loading);
    super.requestRebind();
  }

  public final boolean onProgressChange(androidx.databinding.ObservableInt Progress, int fieldId) {
    // A change to the whole observable (field id 0) or to the progress field marks the binding
    // dirty. Returning true asks for a rebind.
    if (fieldId == 0 || fieldId == BindingVariables.progress) {
      synchronized (this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Slot 0 is the only registered observable. Any other local id returns false, so it causes no
    // rebind.
    switch (localFieldId) {
      case 0 : {
        return onProgressChange((androidx.databinding.ObservableInt) object, fieldId);
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
    if (BindingVariables.loading == variableId) {
      setLoading((androidx.databinding.ObservableInt) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    androidx.databinding.ObservableInt progress = mLoading;
    int progressGet = 0;

    // With a null observable the progress stays 0, so clearing the variable resets the bar to 0 on
    // the next bind.
    if (((dirtyFlags & 0x3L) != 0) && (progress != null)) {
      // read Progress.get()
      progressGet = progress.get();
    }
    // batch finished
    if ((dirtyFlags & 0x3L) != 0) {
      // The progress is written on every pass that has either bit set, including the forced first
      // pass.
      this.mProgressBar.setProgress(progressGet);
    }
  }
}
