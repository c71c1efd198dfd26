/*
 * Binds a digital wallet toggle row to a nullable checked flag and a wallet view model.
 * executeBindings turns the changed bits into derived bits: 0x40 or 0x20 for whether checked is
 * non-null, then 0x10 or 0x8 for whether it is true, which decide whether the wallet model's
 * subtitle or title is read. The checked value also chooses which of the two icons is shown.
 * Clicks on the icon and on the whole row go through two ClickListeners to the view model's
 * primary and secondary actions.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.binding.ViewBindings;
import hr.telleza.services.ae.core.android.model.StyledString;
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.AEDigitalWallet;
import ae.tormerix.DigitalWalletBaseItem;
import listeners.ClickListener;
import app.model.BaseElementView;
import app.flags.BindingVariables;

public class DigitalWalletBinding extends ToggleBinding implements ClickListener.ClickCallback {

    public static final SparseIntArray viewIds = null;
    // bit 0: checked, bit 1: view model, bit 2: full rebind; higher bits select the label source
    public long dirtyFlags = -1L;
    /**
     * Slot 0; clicks on the whole row go to secondaryClickListener.
     */
    public final ConstraintLayout rootLayout;
    public final AppCompatImageView iconView2;
    /**
     * Source id 2 leads to onPrimaryAction and source id 1 (secondaryClickListener) to
     * onSecondaryAction; both read the view model at click time.
     */
    public final View.OnClickListener primaryClickListener;
    public final View.OnClickListener secondaryClickListener;

    public DigitalWalletBinding(final DataBindingComponent component,
                                final View root) {
        // Four slots, all read from the layout's binding tags because viewIds is null.
        this(component, root, ViewDataBinding.mapBindings(component, root, 4, null, viewIds));
    }

    public DigitalWalletBinding(final DataBindingComponent component,
                                final View root,
                                final Object[] bindingComponents) {
        super(component, root, 0,
                (AppCompatImageView) bindingComponents[2],
                (AppCompatTextView) bindingComponents[1]);
        this.iconView.setTag(null);
        this.rootLayout = (ConstraintLayout) bindingComponents[0];
        this.rootLayout.setTag(null);
        this.iconView2 = (AppCompatImageView) bindingComponents[3];
        this.iconView2.setTag(null);
        this.labelView.setTag(null);

        setRootTag(root);
        primaryClickListener = new ClickListener(this, 2);
        secondaryClickListener = new ClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        Boolean value = this.checked;
        BaseElementView wallet = this.viewModel;

        // Any change adds 0x40 when checked is non-null or 0x20 when it is null; only 0x40 lets a
        // title or subtitle bit be set later, so a null checked leaves the label empty.
        long changedFlags = dirtyFlags & 0x7L;
        boolean checkedNotNull = false;
        boolean showUncheckedIcon;
        boolean checkedSafeUnbox;
        if (changedFlags != 0L) {
            if (value != null) {
                checkedNotNull = true;
            } else {
                checkedNotNull = false;
            }
            if (changedFlags != 0L) {
                if (checkedNotNull) {
                    dirtyFlags |= 0x40L;
                } else {
                    dirtyFlags |= 0x20L;
                }
            }
            // Icon visibility depends only on checked or a full rebind (mask 0x5); safeUnbox turns
            // null into false, so a null checked shows iconView.
            if ((dirtyFlags & 0x5L) != 0L) {
                checkedSafeUnbox = ViewDataBinding.safeUnbox(value);
                if ((dirtyFlags & 0x40L) != 0L) {
                    if (checkedSafeUnbox) {
                        dirtyFlags |= 0x10L;
                    } else {
                        dirtyFlags |= 0x8L;
                    }
                }
                showUncheckedIcon = !checkedSafeUnbox;
            } else {
                checkedSafeUnbox = false;
                showUncheckedIcon = false;
            }
        } else {
            checkedSafeUnbox = false;
            showUncheckedIcon = false;
        }
        // Repeats the 0x10/0x8 choice for passes where only the view model changed: bit 0x2 alone
        // skips the 0x5 block, yet the label must still pick title or subtitle. Example: checked
        // FALSE and a new view model turn the bits 0x2 into 0x42 and then 0x4A, so only
        // getTitleStyledString is called.
        long checkedSetFlags = dirtyFlags & 0x40L;
        if (checkedSetFlags != 0L) {
            checkedSafeUnbox = ViewDataBinding.safeUnbox(value);
            if (checkedSetFlags != 0L) {
                if (checkedSafeUnbox) {
                    dirtyFlags |= 0x10L;
                } else {
                    dirtyFlags |= 0x8L;
                }
            }
        }

        StyledString emptyText = null;
        StyledString titleText;
        StyledString subtitleText;
        // The wallet model is read only when a text bit is set; getModel() must return an
        // AEDigitalWallet, or the cast throws ClassCastException.
        if ((dirtyFlags & 0x18L) != 0L) {
            AEDigitalWallet walletModel;
            if (wallet != null) {
                walletModel = (AEDigitalWallet) wallet.getModel();
            } else {
                walletModel = null;
            }
            titleText = (dirtyFlags & 0x8L) != 0L && walletModel != null ? walletModel.getTitleStyledString() : null;
            subtitleText = (dirtyFlags & 0x10L) != 0L && walletModel != null ? walletModel.getSubtitleStyledString() : null;
        } else {
            subtitleText = null;
            titleText = null;
        }
        // Merges the texts into one value: true keeps the subtitle, false takes the title, and
        // without 0x40 the value is null.
        if ((dirtyFlags & 0x40L) != 0L) {
            if (!checkedSafeUnbox) {
                subtitleText = titleText;
            }
        } else {
            subtitleText = null;
        }
        long labelFlags = dirtyFlags & 0x7L;
        // emptyText is always null, so the label is bound to null when checked is null.
        StyledString labelText = labelFlags != 0L && checkedNotNull ? subtitleText : emptyText;

        // The listeners stay the same for the binding's life, so they are attached only on a full
        // rebind.
        if ((dirtyFlags & 0x4L) != 0) {
            this.iconView.setOnClickListener(primaryClickListener);
            this.rootLayout.setOnClickListener(secondaryClickListener);
        }
        // Visibility is refreshed when checked changes or on a full rebind, not when only the view
        // model changes; iconView2 receives the Boolean itself.
        if ((dirtyFlags & 0x5L) != 0) {
            ViewBindings.setVisibleOrGone(this.iconView, showUncheckedIcon);
            ViewBindings.setVisibleOrGone(this.iconView2, value);
        }
        if (labelFlags != 0) {
            ViewBindings.bindStyledText(this.labelView, labelText);
        }
    }

    @Override
    public final void onViewClicked(final int sourceId, final View viewSource) {
        // Any source id other than 1 or 2 is ignored.
        switch(sourceId) {
            case 1:
            {
                final DigitalWalletBaseItem walletOnSecondaryAction = this.viewModel;
                if (walletOnSecondaryAction != null) {
                    walletOnSecondaryAction.onSecondaryAction();
                }
                break;
            }
            case 2:
            {
                final DigitalWalletBaseItem walletOnPrimaryAction = this.viewModel;
                if (walletOnPrimaryAction != null) {
                    walletOnPrimaryAction.onPrimaryAction();
                }
                break;
            }
        }
    }

    public void invalidateAll() {
        synchronized(this) {
            // The full-rebind bit 0x4 sets the listeners and falls within 0x7 and 0x5, so
            // visibility and label are bound again.
            dirtyFlags = 0x4L;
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
        if (BindingVariables.checked == variableId) {
            setChecked((Boolean) variable);
        }
        else if (BindingVariables.viewModel == variableId) {
            // The view model variable is stored through setClickHandler, which also marks bit 0x2.
            setClickHandler((DigitalWalletBaseItem) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setChecked(final Boolean Value) {
        // The field is written first and bit 0x1 second, so the scheduled pass reads the new
        // value; null is allowed.
        this.checked = Value;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BindingVariables.checked);
        super.requestRebind();
    }

    public void setClickHandler(final DigitalWalletBaseItem Value) {
        this.viewModel = Value;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BindingVariables.viewModel);
        super.requestRebind();
    }
}
