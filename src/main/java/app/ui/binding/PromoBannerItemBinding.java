/*
 * A promo banner card is bound to a PromoBannerWithButtonItem whose model is an
 * AEPromoBannerWithButton. setViewModel raises dirty bit 0x1 and invalidateAll sets bit 0x2.
 * executeBindings then reads the model fields and pushes text, images and visibility flags to the
 * views, and only bit 0x2 attaches the two click listeners. Clicks come back through
 * onViewClicked, which forwards them to the view model's actions. A fifteen-slot array from
 * mapBindings is split by the constructor between the parent's fields and this class's own.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.adapters.TextViewBindingAdapter;

import ae.tormerix.PromoBannerWithButtonItem;
import app.binding.ViewBindings;
import app.flags.BindingVariables;
import app.flags.ViewIds2;
import app.model.BaseElementView;
import hr.telleza.android.muci.ui.widget.RoundedProgressButton;
import hr.telleza.services.ae.core.android.model.ActionAbstract;
import hr.telleza.services.ae.core.android.model.ImageInfo;
import hr.telleza.services.ae.core.android.model.StyledString;
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.AEPromoBannerWithButton;
import listeners.ClickListener;

public class PromoBannerItemBinding extends PromoBannerBinding3 implements ClickListener.ClickCallback
{
    
    /**
     * Only slots 13 and 14 come from view ids; mapBindings finds slots 0 to 12 itself.
     */
    public static final SparseIntArray viewIdMap;
    
    static
    {
        viewIdMap = new SparseIntArray();
        viewIdMap.put(ViewIds2.promoBannerCard, 13);

        viewIdMap.put(ViewIds2.promoBannerSpace, 14);
    }

    /**
     * Starts at -1, but invalidateAll in the constructor replaces it with 0x2 before any pass
     * runs.
     */
    public long dirtyFlags = -1L;

    @NonNull
    public final CardView promoCard;
    
    @NonNull
    public final ConstraintLayout container;
    
    @NonNull
    public final View divider;
    
    @NonNull
    public final View secondDivider;
    
    @NonNull
    public final AppCompatTextView captionView;

    /**
     * Both listeners are attached only during a pass in which bit 0x2 is set.
     */
    @NonNull
    public final View.OnClickListener buttonClickListener;
    @NonNull
    public final View.OnClickListener containerClickListener;

    public PromoBannerItemBinding(androidx.databinding.DataBindingComponent component, View root)
    {
        this(component, root, mapBindings(component, root, 15, null, viewIdMap));
    }

    public PromoBannerItemBinding(androidx.databinding.DataBindingComponent component, View root, Object[] bindings)
    {
        // Slot order follows the parent's parameter list: 10 is the background, 9 the button, 13
        // the card, 11, 2 and 8 the three images, 14 the spacer, 12 the caption, 6 the title and 5
        // the subtitle.
        super(component, root, 0, (View) bindings[10], (RoundedProgressButton) bindings[9]
                , (CardView) bindings[13], (AppCompatImageView) bindings[11], (AppCompatImageView) bindings[2], (AppCompatImageView) bindings[8], (Space) bindings[14]
                , (AppCompatTextView) bindings[12], (AppCompatTextView) bindings[6], (AppCompatTextView) bindings[5]);
        
        background.setTag(null);
        submitButton.setTag(null);
        imageFirst.setTag(null);
        imageSecond.setTag(null);
        imageThird.setTag(null);

        // Slots 0, 1, 3, 4 and 7 are the views this class adds: the card, the clickable container,
        // the two dividers and the lead caption.
        this.promoCard = (CardView) bindings[0];
        this.promoCard.setTag(null);

        this.container = (ConstraintLayout) bindings[1];
        this.container.setTag(null);

        this.divider = (View) bindings[3];
        this.divider.setTag(null);

        this.secondDivider = (View) bindings[4];
        this.secondDivider.setTag(null);

        this.captionView = (AppCompatTextView) bindings[7];
        this.captionView.setTag(null);
        
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        this.captionText.setTag(null);
        
        setRootTag(root);
        
        // 2: submit button, 1: banner container
        buttonClickListener = new ClickListener(this, 2);
        containerClickListener = new ClickListener(this, 1);

        // Called last, after both listeners exist, because the pass it triggers with bit 0x2
        // attaches them.
        invalidateAll();
    }

    @Override
    public final void onViewClicked(int viewId, View view) {
        switch (viewId)
        {
            case 2:
            {
                // The field is read once, so the null check and the call use the same reference
                // even if setViewModel runs in between; with no view model the click is ignored.
                final PromoBannerWithButtonItem itemBase = viewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = itemBase != null;

                if (viewModelJavaLangObjectNull)
                {
                    itemBase.triggerAction();
                }
                break;
            }
            case 1:
            {
                // A container click runs the default action rather than the button action.
                final PromoBannerWithButtonItem itemBase = viewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = itemBase != null;

                if (viewModelJavaLangObjectNull)
                {
                    itemBase.triggerDefaultAction();
                }
                break;
            }
        }
    }

    @Override
    public boolean setVariable(int fieldId, Object value)
    {
        // Only the viewModel id is accepted; the value must be a PromoBannerWithButtonItem or
        // null.
        if (BindingVariables.viewModel == fieldId)
        {
            setViewModel((PromoBannerWithButtonItem) value);
            return true;
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0L) {
                return true;
            }
            else {
                return false;
            }
        }
    }

    @Override
    public void executeBindings()
    {
        long dirtyFlags;
        synchronized (this) {
            // The flags are copied and cleared under the lock, so a setViewModel during this pass
            // leaves bit 0x1 for the next pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        BaseElementView modelView = this.viewModel;

        // Either bit means the model must be read again: 0x1 after setViewModel, 0x2 after
        // invalidateAll.
        long lowest2Bits = dirtyFlags & (0x1L | 0x2L);

        StyledString modelHeading;
        ImageInfo leadImage;
        StyledString modelFooterText;
        StyledString modelLeadText;
        boolean modelVisible;
        boolean modelFooterImageJavaLangObjectNull;
        boolean modelFootnoteJavaLangObjectNull;
        boolean visibleInverseFooterModel;
        String modelButtonActionLabel;
        ImageInfo modelImage;
        ImageInfo modelFooterImage;
        StyledString modelTitle;

        if (lowest2Bits != 0L)
        {
            // viewModel.model
            AEPromoBannerWithButton model;
            if (modelView != null)
            {
                // The view model's model must be an AEPromoBannerWithButton; otherwise the cast
                // throws ClassCastException.
                model = (AEPromoBannerWithButton) modelView.getModel();
            }
            else
            {
                model = null;
            }
            String modelFootnote;
            ActionAbstract modelButtonAction;
            if (model != null)
            {
                modelHeading = model.getHeading();
                leadImage = model.getLeadImage();
                modelFooterText = model.getFooterText();
                modelLeadText = model.getLeadText();
                modelFootnote = model.getFootnote();
                modelImage = model.getImage();
                modelFooterImage = model.getFooterImage();
                modelVisible = model.isVisible();
                modelTitle = model.getTitle();
                modelButtonAction = model.getButtonAction();
            }
            else
            {
                // With no model, every value falls back to null or false, so a null view model
                // clears the banner. For example, visible becomes false, which later sends false
                // for divider and true for secondDivider.
                modelButtonAction = null;
                modelHeading = null;
                leadImage = null;
                modelFooterText = null;
                modelLeadText = null;
                modelFootnote = null;
                modelImage = null;
                modelFooterImage = null;
                modelTitle = null;
                modelVisible = false;
            }

            // model.footnote != null
            modelFootnoteJavaLangObjectNull = modelFootnote != null;
            // model.footerImage != null
            modelFooterImageJavaLangObjectNull = modelFooterImage != null;
            // !model.visible
            visibleInverseFooterModel = !modelVisible;

            if (lowest2Bits != 0L)
            {
                dirtyFlags |= modelFooterImageJavaLangObjectNull ? 0x8L : 0x4L;
            }

            // model.buttonAction.label
            modelButtonActionLabel = modelButtonAction != null ? modelButtonAction.getLabel() : null;
        }
        else
        {
            modelButtonActionLabel = null;
            modelImage = null;
            modelFooterImage = null;
            modelHeading = null;
            leadImage = null;
            modelFooterText = null;
            modelLeadText = null;
            modelTitle = null;
            modelFootnoteJavaLangObjectNull = false;
            modelVisible = false;
            modelFooterImageJavaLangObjectNull = false;
            visibleInverseFooterModel = false;
        }

        long changedBits = dirtyFlags & (0x1L | 0x2L);
        // the footer image is shown only when it is set and a footnote exists
        boolean imageFirstVisible = changedBits != 0L && modelFooterImageJavaLangObjectNull ? modelFootnoteJavaLangObjectNull : false;

        if (changedBits != 0L)
        {
            // The presence of a footnote drives both the background and captionText, while
            // captionText shows the footer text rather than the footnote itself.
            ViewBindings.setVisibleOrGone(background, modelFootnoteJavaLangObjectNull);
            TextViewBindingAdapter.setText(submitButton, modelButtonActionLabel);
            ViewBindings.setVisibleOrGone(imageFirst, imageFirstVisible);
            ViewBindings.bindImage(imageFirst, modelFooterImage, null, null, null);
            ViewBindings.bindImage(imageSecond, modelImage, null, null, null);
            ViewBindings.bindImage(imageThird, leadImage, null, null, null);
            // divider follows model.visible and secondDivider its inverse, so exactly one of them
            // receives true.
            ViewBindings.setVisibleOrGone(divider, modelVisible);
            ViewBindings.setVisibleOrGone(secondDivider, visibleInverseFooterModel);
            ViewBindings.bindStyledText(captionView, modelLeadText);
            ViewBindings.bindStyledText(captionText, modelFooterText);
            ViewBindings.setVisibleOrGone(captionText, modelFootnoteJavaLangObjectNull);
            ViewBindings.bindStyledText(titleText, modelTitle);
            ViewBindings.bindStyledText(subtitleText, modelHeading);
        }
        
        // Bit 0x2 comes only from invalidateAll, which the constructor calls; setViewModel never
        // sets it, so the listeners are not attached again on every model change.
        if ((dirtyFlags & 0x2L) != 0L)
        {
            this.submitButton.setOnClickListener(buttonClickListener);
            this.container.setOnClickListener(containerClickListener);
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, so a pending 0x1 is dropped; 0x2 alone still makes the next
            // pass rebind every view and attach the listeners.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    public void setViewModel(@Nullable PromoBannerWithButtonItem viewModel)
    {
        // The field is written before the flag is raised, so the scheduled pass reads the new view
        // model; notifyPropertyChanged then tells observers of the viewModel variable.
        this.viewModel = viewModel;
        synchronized (this)
        {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BindingVariables.viewModel);
        super.requestRebind();
    }
}
