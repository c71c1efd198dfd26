/*
 * Binds a promo banner item: an image and two ellipsizing text views in a clickable frame, filled
 * from the model of a view model set through setVariable or setViewModel. Setting the view model
 * marks bit 0x1, and invalidateAll marks bit 0x2. executeBindings reads the image, title and
 * subtitle from the model under either bit, and attaches the single click listener only under 0x2.
 * A click goes through onViewClicked to the current view model's handleAction3, and does nothing
 * while no view model is set.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import ae.tormerix.PromoBannerExpandedView;
import ae.tormerix.PromoBannerView;
import app.binding.ViewBindings;
import app.flags.BindingVariables;
import app.flags.ViewIds2;
import app.model.BaseElementView;
import hr.telleza.android.muci.ui.widget.EllipsizeTextView;
import hr.telleza.services.ae.core.android.model.ImageInfo;
import hr.telleza.services.ae.core.android.model.StyledString;
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.AEPromoBanner;
import listeners.ClickListener;

public class PromoBannerBinding6 extends EllipsizeItemBinding2 implements ClickListener.ClickCallback {
  @Nullable
  public static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    // Only the slot 4 view is found by id. Slots 0 to 3 are tagged views, and slot 0 is the root
    // frame.
    sViewsWithIds.put(ViewIds2.promoBannerView, 4);
  }

  // views
  @NonNull
  public final FrameLayout bannerFrame;

  @NonNull
  public final ImageView bannerImage;

  // listeners
  @Nullable
  public final View.OnClickListener clickListener;
  public long mDirtyFlags = -1L;

  public PromoBannerBinding6(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
  }

  public PromoBannerBinding6(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // 0 local fields: nothing observable is tracked, so onFieldChange always returns false.
    super(bindingComponent, root, 0, (View) bindings[4], (EllipsizeTextView) bindings[3], (EllipsizeTextView) bindings[2]);
    this.bannerFrame = (FrameLayout) bindings[0];
    this.bannerFrame.setTag(null);
    this.bannerImage = (ImageView) bindings[1];
    this.bannerImage.setTag(null);
    this.titleView.setTag(null);
    this.subtitleView.setTag(null);
    setRootTag(root);
    // listeners
    this.clickListener = new ClickListener(this, 1);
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
    return false;
  }

  /**
   * The source id is not checked; only one listener, with id 1, exists.
   */
  @Override
  public final void onViewClicked(int sourceId, @Nullable View callbackArg_0) {
    // viewModel
    final PromoBannerView viewModel = this.mViewModel;
    // callback viewModel != null
    boolean viewModelJavaLangObjectNull = false;
    // viewModel != null
    viewModelJavaLangObjectNull = (viewModel) != (null);
    if (viewModelJavaLangObjectNull) {



      viewModel.handleAction3();
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    // Only the viewModel id is accepted. A value of another type makes the cast throw
    // ClassCastException.
    if (BindingVariables.viewModel == variableId) {
      setViewModel((PromoBannerExpandedView) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void invalidateAll() {
    synchronized (this) {
      // Assignment replaces any pending bits with the full-rebind bit.
      mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  public void setViewModel(@Nullable PromoBannerExpandedView viewModel) {
    this.mViewModel = viewModel;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BindingVariables.viewModel);
    super.requestRebind();
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized (this) {
      // Flags are copied and cleared under the lock so that setters running meanwhile mark the
      // next pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // viewModel
    final BaseElementView viewModel = this.mViewModel;
    // local field declarations
    // viewModel.model.image
    ImageInfo viewModelModelImage = null;
    // viewModel.model.title
    StyledString viewModelModelTitle = null;
    // viewModel.model.subtitle
    StyledString viewModelModelSubtitle = null;

    if ((dirtyFlags & 0x3L) != 0) {
      // read viewModel != null ? viewModel.model : null
      AEPromoBanner viewModelModel = viewModel != null ? (AEPromoBanner) viewModel.getModel() : null;
      // The model is cast to AEPromoBanner. When the view model or its model is null, image, title
      // and subtitle stay null, and those nulls are passed on to the views below.
      if (viewModelModel != null) {
        viewModelModelImage = viewModelModel.getImage();
        viewModelModelTitle = viewModelModel.getTitle();
        viewModelModelSubtitle = viewModelModel.getSubtitle();
      }
    }
    if ((dirtyFlags & 0x2L) != 0) {
      // The listener never changes, so it is attached only on a full invalidation.
      this.bannerFrame.setOnClickListener(this.clickListener);
    }
    if ((dirtyFlags & 0x3L) != 0) {
      // Runs for a new view model (0x1) or a full invalidation (0x2), so setting a null view model
      // also pushes nulls into the views.
      ViewBindings.bindImage(this.bannerImage, viewModelModelImage, null, null, null);
      ViewBindings.bindStyledText(this.titleView, viewModelModelSubtitle);
      ViewBindings.bindStyledText(this.subtitleView, viewModelModelTitle);
    }
  }
  /* flag mapping
      flag 0 (0x1L): viewModel
      flag 1 (0x2L): null
    flag mapping end*/
}
