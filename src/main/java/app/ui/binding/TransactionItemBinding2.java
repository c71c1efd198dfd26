/*
 * Binds a transaction row to a TransactionHolder: a date block, several labels, images and a
 * background color, all read from the holder's element cast to LETransaction. Setting the holder
 * marks bit 0x1, and invalidateAll marks bit 0x2. executeBindings takes both bits, reads the
 * element's labels, image, date, action and color, and shows each label or image only when its
 * value is present. The two click listeners are attached only under bit 0x2 and call back into
 * onViewClicked, where the source id chooses the holder method.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.flags.BindingVariables;
import app.flags.ViewIds2;
import app.binding.ViewBindings;
import app.ui.holder.BaseListViewHolder;
import app.ui.holder.TransactionHolder;
import hr.telleza.services.ae.core.android.model.ActionAbstract;
import hr.telleza.services.ae.core.android.model.ImageInfo;
import hr.telleza.services.ae.core.android.model.StyledString;
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.FormattedDate;
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.LETransaction;
import listeners.ClickListener;

public class TransactionItemBinding2 extends ProductItemBinding2 implements ClickListener.ClickCallback {
  @Nullable
  public static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    // Only spacerEnd is found by id, at slot 13. Slots 0 to 12 are tagged views, and slot 0 is the
    // root ConstraintLayout.
    sViewsWithIds.put(ViewIds2.spacerEnd, 13);
  }

  // views
  @NonNull
  public final ConstraintLayout itemLayout;

  // listeners
  @Nullable
  public final View.OnClickListener secondaryClickListener;

  @Nullable
  public final View.OnClickListener primaryClickListener;
  public long mDirtyFlags = -1L;

  public TransactionItemBinding2(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // 14 slots: the root, twelve tagged views and spacerEnd.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 14, null, sViewsWithIds));
  }

  public TransactionItemBinding2(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Views are passed in the superclass's parameter order, not by slot number. For example, slot
    // 1 goes first as the LinearLayout, and slot 13 is the twelfth argument.
    super(bindingComponent, root, 0, (LinearLayout) bindings[1], (AppCompatTextView) bindings[2], (AppCompatTextView) bindings[3], (AppCompatTextView) bindings[9], (AppCompatTextView) bindings[10], (AppCompatTextView) bindings[11], (ImageView) bindings[8], (AppCompatImageView) bindings[12], (AppCompatTextView) bindings[7], (Space) bindings[4], (Space) bindings[6], (Space) bindings[13], (ImageView) bindings[5]);
    this.container.setTag(null);
    this.titleText.setTag(null);
    this.subtitleText.setTag(null);
    this.priceText.setTag(null);
    this.discountText.setTag(null);
    this.badgeText.setTag(null);
    this.logoImage.setTag(null);
    this.arrowImage.setTag(null);
    this.amountText.setTag(null);
    this.itemLayout = (ConstraintLayout) bindings[0];
    this.itemLayout.setTag(null);
    this.spacerStart.setTag(null);
    this.spacerMiddle.setTag(null);
    this.iconImage.setTag(null);
    setRootTag(root);
    // listeners
    this.secondaryClickListener = new ClickListener(this, 2);
    // Source ids pick the case in onViewClicked: id 1 calls onSecondaryActionClick and id 2 calls
    // onPrimaryActionClick.
    this.primaryClickListener = new ClickListener(this, 1);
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

  @Override
  public final void onViewClicked(int sourceId, @Nullable View callbackArg_0) {
    switch(sourceId) {
      // Each case reads the holder at click time and does nothing while it is null.
      case 1: {
        // viewModel
        final TransactionHolder viewModel = this.mViewModel;
        // callback viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel != null
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {



          viewModel.onSecondaryActionClick();
        }
        break;
      }
      case 2: {
        // viewModel
        final TransactionHolder viewModel = this.mViewModel;
        // callback viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel != null
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {



          viewModel.onPrimaryActionClick();
        }
        break;
      }
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    // Only the holder id is accepted; other ids return false and leave the binding unchanged.
    if (BindingVariables.holder == variableId) {
      setViewModel((TransactionHolder) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  public void setViewModel(@Nullable TransactionHolder viewModel) {
    this.mViewModel = viewModel;
    // OR keeps the full-rebind bit if it is still pending.
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BindingVariables.holder);
    super.requestRebind();
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized (this) {
      // Copied and cleared under the lock, so a setter running meanwhile marks the next pass
      // instead of being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // viewModel
    final BaseListViewHolder viewModel = this.mViewModel;
    // local field declarations
    StyledString viewModelElementTitle = null;
    StyledString viewModelElementHeader = null;
    StyledString viewModelElementPrice = null;
    java.lang.String viewModelElementDescription = null;
    boolean viewModelElementModuleLogo = false;
    java.lang.String viewModelElementBackgroundColor = null;
    ImageInfo viewModelElementIcon = null;
    FormattedDate viewModelElementDate = null;
    StyledString viewModelElementAmount = null;
    // viewModel.element.action.image
    ImageInfo viewModelElementActionImage = null;
    boolean viewModelElementTitleNotNull = false;
    boolean viewModelElementHeaderNotNull = false;
    boolean viewModelElementPriceNotNull = false;
    boolean viewModelElementIconNotNull = false;
    boolean viewModelElementDateNotNull = false;
    boolean viewModelElementAmountNotNull = false;
    boolean viewModelElementActionImageNotNull = false;

    if ((dirtyFlags & 0x3L) != 0) {
      // read viewModel != null ? viewModel.element : null
      LETransaction viewModelElement = viewModel != null ? (LETransaction) viewModel.getElement() : null;
      // viewModel.element.action
      ActionAbstract viewModelElementAction = null;
      // With no holder or element, every value below stays null or false. Each setVisibleOrGone
      // call then gets false, and each text or image binding gets null.
      if (viewModelElement != null) {
        viewModelElementTitle = viewModelElement.getPrimaryLabel();
        viewModelElementHeader = viewModelElement.getSecondaryLabel();
        viewModelElementPrice = viewModelElement.getStatusLabel();
        viewModelElementDescription = viewModelElement.getLabel();
        // getSelected is a boolean that drives the visibility of logoImage.
        viewModelElementModuleLogo = viewModelElement.getSelected();
        viewModelElementBackgroundColor = viewModelElement.getBackgroundColor();
        viewModelElementIcon = viewModelElement.getImage();
        viewModelElementDate = viewModelElement.getFormattedDate();
        viewModelElementAmount = viewModelElement.getTertiaryLabel();
        viewModelElementAction = viewModelElement.getAction();
      }
      viewModelElementTitleNotNull = (viewModelElementTitle) != (null);
      viewModelElementHeaderNotNull = (viewModelElementHeader) != (null);
      viewModelElementPriceNotNull = (viewModelElementPrice) != (null);
      viewModelElementIconNotNull = (viewModelElementIcon) != (null);
      // This test also picks the bits added to the local flag copy next, which are never written
      // back to mDirtyFlags. With a date, 0x8 and 0x20 are added so the day and month reads run.
      // Without one, 0x4 and 0x10 are added and both strings stay null.
      viewModelElementDateNotNull = (viewModelElementDate) != (null);
      viewModelElementAmountNotNull = (viewModelElementAmount) != (null);
      // the day and month of the date are read only while a date is set
      dirtyFlags |= viewModelElementDateNotNull ? 0x28L : 0x14L;
      // read viewModel.element.action != null ? viewModel.element.action.image : null
      viewModelElementActionImage = viewModelElementAction != null ? viewModelElementAction.getImage() : null;
      // When the element has no action, its image is null and spacerMiddle gets false below.
      viewModelElementActionImageNotNull = (viewModelElementActionImage) != (null);
    }
    // viewModel.element.date.month
    java.lang.String viewModelElementDateMonth = (dirtyFlags & 0x20L) != 0 && viewModelElementDate != null ? viewModelElementDate.getMonth() : null;
    // viewModel.element.date.day
    java.lang.String viewModelElementDateDay = (dirtyFlags & 0x8L) != 0 && viewModelElementDate != null ? viewModelElementDate.getDay() : null;
    // Without bit 0x1 or 0x2 the read block is skipped, no date bits are added and day and month
    // are never read.
    java.lang.String shownDateMonth = null;
    java.lang.String shownDateDay = null;
    if ((dirtyFlags & 0x3L) != 0) {
      // The extra date check keeps both strings null when no date is set, matching the false
      // passed for container below.
      shownDateMonth = viewModelElementDateNotNull ? viewModelElementDateMonth : null;
      shownDateDay = viewModelElementDateNotNull ? viewModelElementDateDay : null;
    }
    if ((dirtyFlags & 0x3L) != 0) {
      // container and spacerStart follow whether a date exists; titleText shows the day and
      // subtitleText the month.
      ViewBindings.setVisibleOrGone(this.container, viewModelElementDateNotNull);
      TextViewBindingAdapter.setText(this.titleText, shownDateDay);
      TextViewBindingAdapter.setText(this.subtitleText, shownDateMonth);
      // Each label pairs a styled-text binding with a visibility taken from its own null check;
      // for example, a null primary label gives priceText null text and false.
      ViewBindings.bindStyledText(this.priceText, viewModelElementTitle);
      ViewBindings.setVisibleOrGone(this.priceText, viewModelElementTitleNotNull);
      ViewBindings.bindStyledText(this.discountText, viewModelElementHeader);
      ViewBindings.setVisibleOrGone(this.discountText, viewModelElementHeaderNotNull);
      ViewBindings.bindStyledText(this.badgeText, viewModelElementPrice);
      ViewBindings.setVisibleOrGone(this.badgeText, viewModelElementPriceNotNull);
      ViewBindings.setVisibleOrGone(this.logoImage, viewModelElementModuleLogo);
      ViewBindings.setVisibleOrGone(this.arrowImage, viewModelElementIconNotNull);
      // arrowImage shows the element's own image, while iconImage below shows the action's image.
      ViewBindings.bindImage(this.arrowImage, viewModelElementIcon, null, null, null);
      ViewBindings.bindStyledText(this.amountText, viewModelElementAmount);
      ViewBindings.setVisibleOrGone(this.amountText, viewModelElementAmountNotNull);
      // Applies the element's background color string to the row.
      ViewExtensionsKt.setBackgroundColorHex(this.itemLayout, viewModelElementBackgroundColor);
      ViewBindings.setVisibleOrGone(this.spacerStart, viewModelElementDateNotNull);
      ViewBindings.setVisibleOrGone(this.spacerMiddle, viewModelElementActionImageNotNull);
      ViewBindings.bindImage(this.iconImage, viewModelElementActionImage, null, null, null);
      // Sets the row's content description from the element's label only when the build SDK int is
      // at least 4.
      if (getBuildSdkInt() >= 4) {
        this.itemLayout.setContentDescription(viewModelElementDescription);
      }
    }
    if ((dirtyFlags & 0x2L) != 0) {
      // The listeners never change, so they are attached only on a full invalidation. The row
      // carries the primary listener and iconImage the secondary one.
      this.itemLayout.setOnClickListener(this.primaryClickListener);
      this.iconImage.setOnClickListener(this.secondaryClickListener);
    }
  }
  /* flag mapping
      flag 0 (0x1L): viewModel
      flag 1 (0x2L): null
    flag mapping end*/
}
