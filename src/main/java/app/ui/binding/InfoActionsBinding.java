package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.flags.BindingVariables;
import app.flags.ViewIds2;
import hr.telleza.android.muci.ui.info.InfoViewModel;
import hr.telleza.android.muci.ui.widget.DelayButton;
import listeners.ClickListener;

/**
 * Binds an info screen header: three image buttons and a progress bar driven by the view model's
 * progress live data. Bit 0x1 marks a changed progress value, 0x2 a new view model and 0x4 the
 * initial setup.
 */
public class InfoActionsBinding extends InfoDetailBinding implements ClickListener.ClickCallback {
  @Nullable
  public static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    // The eight views found by id take slots 5 to 12. Slots 0 to 4 come from layout tags.
    sViewsWithIds.put(ViewIds2.infoFrame, 5);
    sViewsWithIds.put(ViewIds2.infoTitle, 6);
    sViewsWithIds.put(ViewIds2.infoDivider, 7);
    sViewsWithIds.put(ViewIds2.infoWebView, 8);
    sViewsWithIds.put(ViewIds2.infoButtons, 9);
    sViewsWithIds.put(ViewIds2.infoButton, 10);
    sViewsWithIds.put(ViewIds2.infoBottomDivider, 11);
    sViewsWithIds.put(ViewIds2.infoFooter, 12);
  }

  // listeners
  @Nullable
  public final View.OnClickListener clickListener1;

  @Nullable
  public final View.OnClickListener clickListener2;

  @Nullable
  public final View.OnClickListener clickListener3;
  public long mDirtyFlags = -1L;

  public InfoActionsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, null, sViewsWithIds));
  }

  public InfoActionsBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The 1 is the local field count: one observed field, the progress live data at index 0.
    super(bindingComponent, root, 1, (DelayButton) bindings[10], (ImageView) bindings[3], (ImageView) bindings[4], (ImageView) bindings[1], (View) bindings[7], (View) bindings[11], (LinearLayout) bindings[9], (AppCompatTextView) bindings[6], (LinearLayout) bindings[12], (ProgressBar) bindings[2], (ConstraintLayout) bindings[0], (FrameLayout) bindings[5], (WebView) bindings[8]);
    this.closeImage.setTag(null);
    this.shareImage.setTag(null);
    this.backImage.setTag(null);
    this.progressBar.setTag(null);
    this.rootView.setTag(null);
    setRootTag(root);
    // listeners
    this.clickListener1 = new ClickListener(this, 3);
    this.clickListener2 = new ClickListener(this, 1);
    this.clickListener3 = new ClickListener(this, 2);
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

  @Override
  public boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
    // Only local field 0, the progress, is observed. Other ids report no change.
    switch(localFieldId) {
      case 0 :
        return onChangeProgress((androidx.lifecycle.LiveData) object, fieldId);
    }
    return false;
  }

  @Override
  public final void onViewClicked(int sourceId, @Nullable View callbackArg_0) {
    switch(sourceId) {
      case 1: {
        // viewModel
        final InfoViewModel viewModel = this.mInfo;
        // callback viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel != null
        viewModelJavaLangObjectNull = (viewModel) != (null);
        // Clicks without a view model are ignored.
        if (viewModelJavaLangObjectNull) {



          viewModel.close();
        }
        break;
      }
      case 2: {
        // viewModel
        final InfoViewModel viewModel = this.mInfo;
        // callback viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel != null
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {



          viewModel.goBack();
        }
        break;
      }
      case 3: {
        // viewModel
        final InfoViewModel viewModel = this.mInfo;
        // callback viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel != null
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {



          viewModel.goForward();
        }
        break;
      }
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    if (BindingVariables.info == variableId) {
      // A null value is accepted. Any other type than InfoViewModel throws ClassCastException.
      setInfo((InfoViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setInfo(@Nullable InfoViewModel Info) {
    this.mInfo = Info;
    synchronized (this) {
      // Uses bit 0x2 here, not 0x1, because 0x1 belongs to the progress field.
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BindingVariables.info);
    super.requestRebind();
  }

  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x4L;
    }
    requestRebind();
  }

  public final boolean onChangeProgress(androidx.lifecycle.LiveData ProgressLiveData, int fieldId) {
    // Only a change reported for the whole object counts. A change reported under any other field
    // id is ignored.
    if (fieldId == BindingVariables.all) {
      synchronized (this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    int progress_int = 0;
    // Info
    final InfoViewModel Info = this.mInfo;
    // Info.Progress
    androidx.lifecycle.LiveData InfoProgress = null;
    // Info.Progress.value
    java.lang.Integer InfoProgressValue = null;
    // Any of the three bits reads progress again. A new view model may bring a different live
    // data, and the observation must follow it.
    if ((dirtyFlags & 0x7L) != 0) {

            // read Info != null ? Info.Progress : null
        InfoProgress = Info != null ? Info.getProgress() : null;
        // Observes the live data under slot 0, so its updates reach onChangeProgress. Passing null
        // drops the earlier observation.
        updateLiveDataRegistration(0, InfoProgress);

              // read Info.Progress != null ? Info.Progress.value : null
          InfoProgressValue = InfoProgress != null ? (java.lang.Integer) InfoProgress.getValue() : null;

      // safeUnbox turns a missing value into 0. The bar therefore shows 0 with no view model or no
      // value yet.
      progress_int = ViewDataBinding.safeUnbox(InfoProgressValue);
    }
    // The click listeners are set only on the initial pass. They read mInfo at click time.
    if ((dirtyFlags & 0x4L) != 0) {
      this.closeImage.setOnClickListener(this.clickListener3);
      this.shareImage.setOnClickListener(this.clickListener1);
      this.backImage.setOnClickListener(this.clickListener2);
    }
    if ((dirtyFlags & 0x7L) != 0) {
      this.progressBar.setProgress(progress_int);
    }
  }
  /* flag mapping
      flag 0 (0x1L): Info.Progress
      flag 1 (0x2L): Info
      flag 2 (0x4L): null
    flag mapping end*/
}
