/*
 * Fills a promo card with a main image, an optional secondary image with a spacer, a styled title
 * and subtitle, and an action label whose color comes from the action. setViewModel ORs in bit 0x1
 * and requests a rebind. executeBindings reads every value from the card model, works out
 * visibility and text color, then writes them to the views. A tap on the container goes through
 * one ClickListener to onViewClicked, which calls triggerAction on the view model that is set at
 * tap time.
 */
package app.ui.binding;

import android.graphics.Color;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.binding.ViewBindings;
import app.flags.BindingVariables;
import app.flags.ColorIds;
import app.model.BaseElementView;
import ae.tormerix.PromoCardItem;
import hr.telleza.services.ae.core.android.model.ActionAbstract;
import hr.telleza.services.ae.core.android.model.ImageInfo;
import hr.telleza.services.ae.core.android.model.StyledString;
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.AEPromoCard;
import listeners.ClickListener;

public class PromoCardBinding extends CardBindingBase implements ClickListener.ClickCallback {

  /**
   * With no id map, mapBindings fills the 8 slots in layout order: card 0, icon 1, container 2,
   * secondary image 3, spacer 4, then title 5, subtitle 6 and action text 7.
   */
  @Nullable
  public static final SparseIntArray sIncludes = null;

  @NonNull
  public final android.widget.ImageView mPromoIcon;

  @NonNull
  public final android.widget.LinearLayout mContainer;

  @NonNull
  public final android.widget.ImageView mPromoImage;

  @NonNull
  public final android.widget.Space mSpacer;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView mTitleText;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView mSubtitleText;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView mActionText;

  /**
   * Bits: 0x1 means the view model changed and 0x2 forces a bind. The bits 0x4 and 0x8 are set
   * only on the local copy to choose how the action color is resolved.
   */
  public long mDirtyFlags = -1L;

  @Nullable
  public final android.view.View.OnClickListener mClickListener;

  public PromoCardBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, null, sIncludes));
  }

  public PromoCardBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (androidx.cardview.widget.CardView) bindings[0]
        );
    this.mCard.setTag(null);
    this.mPromoIcon = (android.widget.ImageView) bindings[1];
    this.mPromoIcon.setTag(null);
    this.mContainer = (android.widget.LinearLayout) bindings[2];
    this.mContainer.setTag(null);
    this.mPromoImage = (android.widget.ImageView) bindings[3];
    this.mPromoImage.setTag(null);
    this.mSpacer = (android.widget.Space) bindings[4];
    this.mSpacer.setTag(null);
    this.mTitleText = (androidx.appcompat.widget.AppCompatTextView) bindings[5];
    this.mTitleText.setTag(null);
    this.mSubtitleText = (androidx.appcompat.widget.AppCompatTextView) bindings[6];
    this.mSubtitleText.setTag(null);
    this.mActionText = (androidx.appcompat.widget.AppCompatTextView) bindings[7];
    this.mActionText.setTag(null);

    setRootTag(root);
    // One listener object is created per binding, with this binding as its callback, and it is
    // attached only on the forced pass.
    mClickListener = new ClickListener(this, 1);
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

  public void setViewModel(@Nullable PromoCardItem ViewModel) {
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
      setViewModel((PromoCardItem) variable);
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
    ImageInfo viewModelSecondaryImageView = null;
    StyledString viewModelTitleView = null;
    ImageInfo viewModelImageView = null;
    StyledString viewModelSubtitleView = null;
    ActionAbstract viewModelActionView = null;
    AEPromoCard viewModelAEPromoCardView = null;
    String viewModelActionLabelView = null;
    String viewModelActionColorView = null;
    boolean viewModelSecondaryImageViewJavaLangObjectNull = false;
    boolean viewModelActionViewJavaLangObjectNull = false;
    boolean viewModelActionColorViewJavaLangObjectNull = false;
    int parsedActionColor = 0;
    int textColor = 0;

    if ((dirtyFlags & 0x3L) != 0) {

			// The model is cast to AEPromoCard without a type check, so a model of another type
			// throws ClassCastException. A null view model or a null model leaves every value
			// below null or false.
			if (viewModel != null) {
				// read (viewModel.Model) cast (AEPromoCard)
				viewModelAEPromoCardView = ((AEPromoCard) viewModel.getModel());
			}

			if (viewModelAEPromoCardView != null) {
				// read viewModel.Model.secondaryImage
				viewModelSecondaryImageView = viewModelAEPromoCardView.getSecondaryImage();
				// read viewModel.Model.title
				viewModelTitleView = viewModelAEPromoCardView.getTitle();
				// read viewModel.Model.image
				viewModelImageView = viewModelAEPromoCardView.getImage();
				// read viewModel.Model.subtitle
				viewModelSubtitleView = viewModelAEPromoCardView.getSubtitle();
				// read viewModel.Model.action
				viewModelActionView = viewModelAEPromoCardView.getAction();
			}

      // The spacer's visibility flag is true exactly when there is no secondary image.
      viewModelSecondaryImageViewJavaLangObjectNull = (viewModelSecondaryImageView) == (null);

      // The action text's visibility flag is true only when the card has an action.
      viewModelActionViewJavaLangObjectNull = (viewModelActionView) != (null);

			if (viewModelActionView != null) {
				// read viewModel.Model.action.label
				viewModelActionLabelView = viewModelActionView.getLabel();
				// read viewModel.Model.action.color
				viewModelActionColorView = viewModelActionView.getTextColor();
			}

      // A non-null color string sets the local bit 0x8, which is the bit that triggers parsing
      // below. A null color sets 0x4 instead.
      viewModelActionColorViewJavaLangObjectNull = (viewModelActionColorView) != (null);
			if((dirtyFlags & 0x3L) != 0) {
				if(viewModelActionColorViewJavaLangObjectNull) {
						dirtyFlags |= 0x8L;
				}
				else {
						dirtyFlags |= 0x4L;
				}
			}
    }
    // Color.parseColor accepts strings such as "#FF0000", which gives 0xFFFF0000. A string it
    // cannot parse throws IllegalArgumentException during binding.
    if ((dirtyFlags & 0x8L) != 0) {
      // action color given as a color string
      parsedActionColor = Color.parseColor(viewModelActionColorView);
    }
    // For example, an action with color "#00FF00" gets that parsed color. An action without a
    // color, or no action at all, gets the inactive color resource read through the action text
    // view.
    if ((dirtyFlags & 0x3L) != 0) {
      // without an action color the inactive color is used
      textColor = ((viewModelActionColorViewJavaLangObjectNull) ? (parsedActionColor) : (ViewDataBinding.getColorFromResource(mActionText, ColorIds.inactiveColor)));
    }
    // batch finished
    if ((dirtyFlags & 0x3L) != 0) {
      // Both images are passed to bindImage even when null, so a card without a secondary image
      // still passes null for it.
      ViewBindings.bindImage(this.mPromoIcon, viewModelImageView, null, null, null);
      ViewBindings.bindImage(this.mPromoImage, viewModelSecondaryImageView, null, null, null);
      ViewBindings.setVisibleOrGone(this.mSpacer, viewModelSecondaryImageViewJavaLangObjectNull);
      ViewBindings.bindStyledText(this.mTitleText, viewModelTitleView);
      ViewBindings.bindStyledText(this.mSubtitleText, viewModelSubtitleView);
      TextViewBindingAdapter.setText(this.mActionText, viewModelActionLabelView);
      this.mActionText.setTextColor(textColor);
      ViewBindings.setVisibleOrGone(this.mActionText, viewModelActionViewJavaLangObjectNull);
    }
    if ((dirtyFlags & 0x2L) != 0) {
      // The listener never changes, so it is attached only on the forced pass (0x2) from the
      // constructor or invalidateAll.
      this.mContainer.setOnClickListener(mClickListener);
    }
  }
  // Listener Stub Implementations
  @Override
  public final void onViewClicked(int callbackArg_0, android.view.View callbackArg_1) {
        {
                // The view model is read at tap time, so a tap while it is null does nothing.
                PromoCardItem ViewModelView = mViewModel;
                if (ViewModelView != null) {
                        ViewModelView.triggerAction();
                } } }

}
