/*
 * Binds a card to a PromoMessageView: its PromoMessageData supplies an icon image, styled body and
 * caption text, and a secondary action whose label and color fill the title text, while the size
 * of the data's action list decides whether the arrow image shows. executeBindings() reads the
 * dirty word once, derives every value, and adds bits to its local copy to record which
 * conditional branches apply. Taps on the title and the arrow go through two click listeners to
 * onViewClicked, which forwards them to the current promo message.
 */
package app.ui.binding;

import android.graphics.Color;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.binding.ViewBindings;
import app.flags.BindingVariables;
import app.flags.ColorIds;
import hr.telleza.android.muci.ui.widget.adaptive.PromoMessageView;
import hr.telleza.services.ae.core.android.model.ActionAbstract;
import hr.telleza.services.ae.core.android.model.ImageInfo;
import hr.telleza.services.ae.core.android.model.StyledString;
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.PromoMessageData;

import java.util.List;

public class PromoMessageBindingImpl extends PromoMessageBinding4 implements listeners.ClickListener.ClickCallback {

    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        // No child is looked up by id; the six slots are the card root and five views that the
        // layout marks for binding.
        sViewsWithIds = null;
    }

    // views
    @NonNull
    public final androidx.cardview.widget.CardView mboundView0;
    // listeners
    @Nullable
    public final android.view.View.OnClickListener mCallback2;
    @Nullable
    public final android.view.View.OnClickListener mCallback1;

    public PromoMessageBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root,
                mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }

    public PromoMessageBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings) {
        super(bindingComponent, root, 0
                , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
                , (android.widget.ImageView) bindings[1]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
                , (android.widget.ImageView) bindings[5]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
        );
        this.titleText.setTag(null);
        this.iconImage.setTag(null);
        this.mboundView0 = (androidx.cardview.widget.CardView) bindings[0];
        this.mboundView0.setTag(null);
        this.bodyText.setTag(null);
        this.arrowImage.setTag(null);
        this.actionText.setTag(null);
        setRootTag(root);
        // listeners
        this.mCallback2 = new listeners.ClickListener(this, 2);
        this.mCallback1 = new listeners.ClickListener(this, 1);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x2 is the full-rebind bit: it both rereads the promo message and attaches the
            // two click listeners.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BindingVariables.viewModel == variableId) {
            // A value that is not a PromoMessageView fails the cast; any other id returns false
            // and changes nothing.
            setPromoMessage((PromoMessageView) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setPromoMessage(@Nullable PromoMessageView PromoMessage) {
        this.promoMessage = PromoMessage;
        synchronized (this) {
            // The bit is set before requestRebind(), so the scheduled pass sees the new promoMessage.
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
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Taking and clearing the flags under one lock means a setPromoMessage during this
            // pass requests another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        PromoMessageView PromoMessage = this.promoMessage;
        // Bits 0x1 (new promo message) and 0x2 (full rebind) both require rereading the data; bits
        // 0x4 to 0x20 are set only in the local copy, to mark branches.
        long promoMessageDirty = dirtyFlags & 0x3L;
        PromoMessageData data;
        boolean hasData;
        StyledString message;
        String textColor;
        boolean hasSecondaryAction;
        boolean hasTextColor;
        ImageInfo image;
        StyledString caption;
        String label;
        if (promoMessageDirty != 0) {
            if (PromoMessage != null) {
                data = PromoMessage.getData();
            } else {
                data = null;
            }
            hasData = data != null;
            if (promoMessageDirty != 0) {
                // 0x20 marks that data is present and gates the lookup of the action list below.
                dirtyFlags |= hasData ? 0x20L : 0x10L;
            }
            ActionAbstract secondaryAction;
            if (data != null) {
                message = data.getMessage();
                secondaryAction = data.getSecondaryAction();
                image = data.getImage();
                caption = data.getCaption();
            } else {
                message = null;
                secondaryAction = null;
                image = null;
                caption = null;
            }
            // With no secondary action, label and textColor are null, so the title is hidden and
            // its color falls back to the default.
            if (secondaryAction != null) {
                textColor = secondaryAction.getTextColor();
                label = secondaryAction.getLabel();
            } else {
                textColor = null;
                label = null;
            }
            hasSecondaryAction = secondaryAction != null;
            hasTextColor = textColor != null;
            if ((dirtyFlags & 0x3L) != 0) {
                // 0x8 marks that the action supplies a color string, which is parsed below; 0x4
                // marks the default-color case.
                dirtyFlags |= hasTextColor ? 0x8L : 0x4L;
            }
        } else {
            data = null;
            message = null;
            image = null;
            label = null;
            caption = null;
            hasData = false;
            hasSecondaryAction = false;
            textColor = null;
            hasTextColor = false;
        }
        boolean hasActions;
        if ((dirtyFlags & 0x20L) != 0) {
            List actions;
            if (data != null) {
                actions = data.getActions();
            } else {
                actions = null;
            }
            // A null list and an empty list both give false; for example, a list of two actions
            // gives 2 > 0, so the arrow is shown.
            hasActions = (actions != null ? actions.size() : 0) > 0;
        } else {
            hasActions = false;
        }
        // Color.parseColor throws IllegalArgumentException for a string it does not recognise, and
        // that exception propagates out of executeBindings().
        int textColorValue = (dirtyFlags & 0x8L) != 0 ? Color.parseColor(textColor) : 0;
        long bindingDirty = dirtyFlags & 0x3L;
        if (bindingDirty != 0) {
            // without an action color the default text color is used
            if (!hasTextColor) {
                textColorValue = androidx.databinding.ViewDataBinding.getColorFromResource(this.titleText, ColorIds.textPrimary);
            }
            // Keeps the arrow hidden whenever the promo message has no data.
            if (!hasData) {
                hasActions = false;
            }
        } else {
            textColorValue = 0;
            hasActions = false;
        }
        // Listeners are attached only on full passes; a new promo message alone does not reattach
        // them.
        if ((dirtyFlags & 0x2L) != 0) {
            this.titleText.setOnClickListener(this.mCallback1);
            this.arrowImage.setOnClickListener(this.mCallback2);
        }
        // Example: data with a coloured secondary action, an image and two actions shows the title
        // in that color, the icon, body and caption, and the arrow; with null data all text and
        // the image are bound to null, and both title and arrow are hidden.
        if (bindingDirty != 0) {
            TextViewBindingAdapter.setText(this.titleText, label);
            this.titleText.setTextColor(textColorValue);
            ViewBindings.setVisibleOrGone(this.titleText, hasSecondaryAction);
            ViewBindings.bindImage(this.iconImage, image, null, null, null);
            ViewBindings.bindStyledText(this.bodyText, message);
            ViewBindings.setVisibleOrGone(this.arrowImage, hasActions);
            ViewBindings.bindStyledText(this.actionText, caption);
        }
    }
    // callback impls
    @Override
    public final void onViewClicked(int sourceId, android.view.View callbackArg_0) {
        // The promo message is read at tap time, so a tap with none set is ignored, and an id
        // other than 1 or 2 matches no case and does nothing.
        PromoMessageView PromoMessage = this.promoMessage;
        // promoMessage != null
        boolean promoMessageJavaLangObjectNull = false;

        switch (sourceId) {
            // Id 2 comes from the arrow image's listener.
            case 2: {
                promoMessageJavaLangObjectNull = (PromoMessage) != (null);
                if (promoMessageJavaLangObjectNull) {
                    PromoMessage.invokeThreeDotsClick();
                }
                break;
            }
            // Id 1 comes from the title's listener.
            case 1: {
                promoMessageJavaLangObjectNull = (PromoMessage) != (null);
                if (promoMessageJavaLangObjectNull) {
                    PromoMessage.invokeActionClick();
                }
                break;
            }
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
