/*
 * Shows one image. setViewModel stores an element, ORs in bit 0x1 and requests a rebind.
 * executeBindings then reads the element's model as an image model and hands that model's image
 * info to ViewBindings.bindImage for the single image view. The image view is the root, taken from
 * slot 0.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.binding.ViewBindings;
import app.flags.BindingVariables;
import app.model.BaseElementView;
import ae.tormerix.ImageItemElement;

public class ImageInfoBinding extends ViewModelBindingBase {

  @Nullable
  public static final SparseIntArray sIncludes = null;

  @NonNull
  public final AppCompatImageView imageView;

  /**
   * Bits: 0x1 means the view model changed and 0x2 forces a bind through invalidateAll. The
   * initial -1 keeps hasPendingBindings true until the first executeBindings.
   */
  public long mDirtyFlags = -1L;

  public ImageInfoBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, null, sIncludes));
  }

  public ImageInfoBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.imageView = (AppCompatImageView) bindings[0];
    this.imageView.setTag(null);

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

  public void setViewModel(@Nullable ImageItemElement ViewModel) {
    this.mViewModel = ViewModel;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BindingVariables.viewModel);
    super.requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
    if (BindingVariables.viewModel == variableId) {
      setViewModel((ImageItemElement) variable);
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
    BaseElementView viewModel = mViewModel;
    // These locals start as null, so any missing step in the read chain binds a null image.
    hr.telleza.services.ae.core.android.model.ImageInfo viewModelImageGetImageBaseElementViewCast = null;
    hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.AEImage viewModelImageBaseElementViewCast = null;

    // 0x3 covers both the view-model bit and the forced bit, so either one refreshes the image.
    if ((dirtyFlags & 0x3L) != 0) {

			// The model is cast without a type check, so a model of another type throws
			// ClassCastException during binding. A null view model or a null model leaves the
			// image info null.
			if (viewModel != null) {
				// read (viewModel.Model) cast (AEImage)
				viewModelImageBaseElementViewCast = ((hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.AEImage) viewModel.getModel());
			}

			if (viewModelImageBaseElementViewCast != null) {
				// read viewModel.Model.image
				viewModelImageGetImageBaseElementViewCast = viewModelImageBaseElementViewCast.getImage();
			}
    }
    // batch finished
    if ((dirtyFlags & 0x3L) != 0) {
      // bindImage is called even when the image info is null, so an element without an image still
      // passes null to the view. The three trailing arguments are always null here.
      ViewBindings.bindImage(this.imageView, viewModelImageGetImageBaseElementViewCast, null, null, null);
    }
  }
}
