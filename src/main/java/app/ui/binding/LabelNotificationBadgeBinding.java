/*
 * Shows a label with a badge icon. The view model's model is read as a notification-badge model:
 * its text goes to the title view, and its color value sets the title's line limit. setViewModel
 * ORs in bit 0x1 and requests a rebind. executeBindings recomputes both values whenever that bit
 * or the forced bit 0x2 is set. The badge icon is found by id but gets no bound values.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import ae.tormerix.LabelBadgeView;
import app.binding.ViewBindings;
import app.flags.BindingVariables;
import app.flags.ViewIds2;
import app.model.BaseElementView;

public class LabelNotificationBadgeBinding extends ConstraintItemBindingBase {

  @Nullable
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    // Only the badge icon needs an id entry. The layout in slot 0 and the title in slot 1 are
    // found through the bindings array passed to the base constructor.
    sViewsWithIds.put(ViewIds2.badgeIcon, 2);
  }

  /**
   * Bits: 0x1 means the view model changed and 0x2 forces a bind. The bits 0x4 and 0x8 appear only
   * on the local copy inside executeBindings.
   */
  public long mDirtyFlags = -1L;

  public LabelNotificationBadgeBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
  }

  public LabelNotificationBadgeBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
        , (hr.telleza.android.muci.ui.widget.EllipsizeTextView) bindings[1]
        );
    this.mLayout.setTag(null);
    this.mTitle.setTag(null);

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

  public void setViewModel(@Nullable LabelBadgeView ViewModel) {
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
      setViewModel((LabelBadgeView) variable);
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
    hr.telleza.services.ae.core.android.model.StyledString viewModelModelGetTextBaseElementViewCast = null;
    // Stays 0 unless the color is non-null, and it is used only in that case.
    int androidxDatabindingViewDataBindingSafeUnboxViewModelModelGetColorBaseElementViewCastViewModelModelGetColorInteger = 0;
    java.lang.Integer viewModelModelGetColorBaseElementViewCast = null;
    hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.AELabelNotificationBadge viewModelModelBaseElementViewCast = null;
    boolean viewModelModelGetColorBaseElementViewCastJavaLangObjectNull = false;
    int maxLines = 0;

    if ((dirtyFlags & 0x3L) != 0) {

			// The model is cast without a type check. A null view model or a null model leaves
			// both the color and the text null.
			if (viewModel != null) {
				// read (viewModel.Model) cast (AELabelNotificationBadge)
				viewModelModelBaseElementViewCast = ((hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.AELabelNotificationBadge) viewModel.getModel());
			}

			if (viewModelModelBaseElementViewCast != null) {
				// read viewModel.Model.color
				viewModelModelGetColorBaseElementViewCast = viewModelModelBaseElementViewCast.getColor();
				// read viewModel.Model.text
				viewModelModelGetTextBaseElementViewCast = viewModelModelBaseElementViewCast.getText();
			}

      // Despite its name, this flag is true when the color is present, that is, non-null.
      viewModelModelGetColorBaseElementViewCastJavaLangObjectNull = (viewModelModelGetColorBaseElementViewCast) != (null);
			// Records in the local flags whether the color was present (0x8) or absent (0x4).
			// mDirtyFlags is not touched.
			if((dirtyFlags & 0x3L) != 0) {
				if(viewModelModelGetColorBaseElementViewCastJavaLangObjectNull) {
						dirtyFlags |= 0x8L;
				}
				else {
						dirtyFlags |= 0x4L;
				}
			}
			if (viewModelModelGetColorBaseElementViewCast != null) {
				// read viewModel.Model.color.unbox()
				androidxDatabindingViewDataBindingSafeUnboxViewModelModelGetColorBaseElementViewCastViewModelModelGetColorInteger = ViewDataBinding.safeUnbox(viewModelModelGetColorBaseElementViewCast);
			}

      // The line limit is the color value when it exists and Integer.MAX_VALUE otherwise. For
      // example, a color of 2 gives maxLines 2, and a null color gives Integer.MAX_VALUE, which
      // puts no practical limit on the lines.
      maxLines = ((viewModelModelGetColorBaseElementViewCastJavaLangObjectNull) ? (androidxDatabindingViewDataBindingSafeUnboxViewModelModelGetColorBaseElementViewCastViewModelModelGetColorInteger) : (java.lang.Integer.MAX_VALUE));
    }
    // batch finished
    if ((dirtyFlags & 0x3L) != 0) {
      // Both the line limit and the styled text are rewritten together on every pass that has the
      // view-model bit or the forced bit set.
      this.mTitle.setMaxLines(maxLines);
      ViewBindings.bindStyledText(this.mTitle, viewModelModelGetTextBaseElementViewCast);
    }
  }
}
