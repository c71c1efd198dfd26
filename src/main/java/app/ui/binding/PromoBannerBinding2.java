/*
 * Binds a promo banner card with a progress button to a view model whose model is an
 * AEPromoBannerWithButton. On any change, executeBindings reads two images, three styled texts and
 * the button action's label from that model and binds them. It attaches two click listeners only
 * on a full rebind. Clicks on the left icon reach triggerAction on the view model, and clicks on
 * the progress button reach triggerDefaultAction, both through onViewClicked and the listeners'
 * source ids.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.binding.ViewBindings;
import hr.telleza.android.muci.ui.widget.RoundedProgressButton;
import hr.telleza.services.ae.core.android.model.ActionAbstract;
import hr.telleza.services.ae.core.android.model.ImageInfo;
import hr.telleza.services.ae.core.android.model.StyledString;
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.AEPromoBannerWithButton;
import ae.tormerix.PromoBannerWithButtonItem;
import listeners.ClickListener;
import app.model.BaseElementView;
import app.flags.BindingVariables;
import app.flags.ViewIds2;

public class PromoBannerBinding2 extends ProgressCardBinding implements ClickListener.ClickCallback {

    /**
     * Only the card view is found by id, into slot 7; slots 0 to 6 come from the layout's binding
     * tags.
     */
    public static final SparseIntArray viewIds = new SparseIntArray();
    // bit 0: view model, bit 1: full rebind
    public long dirtyFlags = -1L;
    public final ConstraintLayout rootLayout;
    /**
     * primaryClickListener carries source id 1 and secondaryClickListener carries id 2;
     * onViewClicked switches on that id.
     */
    public final View.OnClickListener primaryClickListener;
    public final View.OnClickListener secondaryClickListener;

    static {
        viewIds.put(ViewIds2.cardViewId, 7);
    }

    public PromoBannerBinding2(final DataBindingComponent component,
                               final View root) {
        // Eight slots, numbered 0 to 7.
        this(component, root, ViewDataBinding.mapBindings(component, root, 8, null, viewIds));
    }

    public PromoBannerBinding2(final DataBindingComponent component,
                               final View root,
                               final Object[] bindingComponents) {
        super(component, root, 0,
                (RoundedProgressButton) bindingComponents[6],
                (CardView) bindingComponents[7],
                (AppCompatImageView) bindingComponents[1],
                (AppCompatImageView) bindingComponents[5],
                (AppCompatTextView) bindingComponents[3],
                (AppCompatTextView) bindingComponents[2],
                (AppCompatTextView) bindingComponents[4]);
        this.progressButton.setTag(null);
        this.leftIcon.setTag(null);
        this.rightIcon.setTag(null);
        this.rootLayout = (ConstraintLayout) bindingComponents[0];
        this.rootLayout.setTag(null);
        this.titleView.setTag(null);
        this.subtitleView.setTag(null);
        this.valueView.setTag(null);

        setRootTag(root);
        // The listeners are final fields created before invalidateAll, so the full-rebind pass has
        // them to attach.
        primaryClickListener = new ClickListener(this, 1);
        secondaryClickListener = new ClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        BaseElementView value = this.viewModel;

        AEPromoBannerWithButton itemModel = null;
        StyledString itemSubheading = null;
        ImageInfo itemImageRight = null;
        StyledString itemHeading = null;
        StyledString itemDescription = null;
        ImageInfo itemImageLeft = null;
        ActionAbstract secondaryButtonAction = null;
        String secondaryButtonActionTitle = null;

        // Reads every value from the model; with a null view model or a null model every value
        // stays null. getModel() must return an AEPromoBannerWithButton, or the cast throws
        // ClassCastException.
        if ((dirtyFlags & 0x3L) != 0) {
            if (value != null) {
                itemModel = (AEPromoBannerWithButton) value.getModel();
            }

            if (itemModel != null) {
                itemSubheading = itemModel.getSubtitle();
                itemImageRight = itemModel.getSecondImage();
                itemHeading = itemModel.getHeading();
                // The model's getTitle goes to titleView, while getHeading goes to valueView.
                itemDescription = itemModel.getTitle();
                itemImageLeft = itemModel.getImage();
                secondaryButtonAction = itemModel.getButtonAction();
            }

            // The button text is the action's label; with no action the label is null.
            if (secondaryButtonAction != null) {
                secondaryButtonActionTitle = secondaryButtonAction.getLabel();
            }
        }
        // The listeners never change, so they are set only when the full-rebind bit 0x2 is set;
        // the card and the right icon get none here.
        if ((dirtyFlags & 0x2L) != 0) {
            this.progressButton.setOnClickListener(secondaryClickListener);
            this.leftIcon.setOnClickListener(primaryClickListener);
        }
        // All six values are bound together whenever the view model changed or a full rebind is
        // pending.
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.progressButton, secondaryButtonActionTitle);
            ViewBindings.bindImage(this.leftIcon, itemImageLeft, null, null, null);
            ViewBindings.bindImage(this.rightIcon, itemImageRight, null, null, null);
            ViewBindings.bindStyledText(this.titleView, itemDescription);
            ViewBindings.bindStyledText(this.subtitleView, itemSubheading);
            ViewBindings.bindStyledText(this.valueView, itemHeading);
        }
    }

    @Override
    public final void onViewClicked(final int sourceId, final View viewSource) {
        // Ids other than 1 and 2 are ignored; the view model is read at click time, so a null one
        // makes the click do nothing.
        switch(sourceId) {
            case 1:
            {
                final PromoBannerWithButtonItem viewModelTriggerAction = this.viewModel;
                if (viewModelTriggerAction != null) {
                    viewModelTriggerAction.triggerAction();
                }
                break;
            }
            case 2:
            {
                final PromoBannerWithButtonItem viewModelTriggerDefaultAction = this.viewModel;
                if (viewModelTriggerDefaultAction != null) {
                    viewModelTriggerDefaultAction.triggerDefaultAction();
                }
                break;
            }
        }
    }

    public void invalidateAll() {
        synchronized(this) {
            // Only 0x2, which runs both the listener step and the value step.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(final int variableId, final Object variable) {
        boolean variableSet = true;
        if (BindingVariables.viewModel == variableId) {
            // Any other id returns false.
            setViewModel((PromoBannerWithButtonItem) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(final PromoBannerWithButtonItem Value) {
        // The field is written first and bit 0x1 second, so the pass requested below reads the new
        // view model.
        this.viewModel = Value;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BindingVariables.viewModel);
        super.requestRebind();
    }
}
