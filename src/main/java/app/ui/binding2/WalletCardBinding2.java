/*
 * Binds a wallet card layout to a SybeTraData model and two integer visibility values. The 25-slot
 * view array from mapBindings is handed to the WalletCardBinding superclass, except the scroll
 * view kept here. The three setters each raise one dirtyFlags bit, notify their property id and
 * request a rebind. invalidateAll raises the 0x8 bit. executeBindings then uses combined masks so
 * that a single change touches only the views that depend on it, while a full invalidation
 * refreshes everything.
 */
package app.ui.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.binding.ViewBindings;
import hr.telleza.services.ae.core.android.model.StyledString;
import hr.fenlevik.mobile.smap.services.muci.ae.bulbank.android.model.SybeTraData;

public class WalletCardBinding2 extends WalletCardBinding {

    /**
     * Slots 8 to 24 are located by layout id through these entries; slots 0 to 7 are found by
     * their binding tags.
     */
    public static final SparseIntArray viewIds = new SparseIntArray();

    // 0x1 walletData, 0x2 selectedIndex, 0x4 displayMode, 0x8 everything
    public long dirtyFlags = -1L;

    public final ScrollView scrollView;

    static {
        viewIds.put(hr.telleza.android.jimba.mUCI.bg.R.id.image, 14);
        viewIds.put(hr.telleza.android.jimba.mUCI.bg.R.id.info, 22);
        viewIds.put(hr.telleza.android.jimba.mUCI.bg.R.id.desc, 19);
        viewIds.put(hr.telleza.android.jimba.mUCI.bg.R.id.tmp, 9);
        viewIds.put(hr.telleza.android.jimba.mUCI.bg.R.id.descAmount, 20);
        viewIds.put(hr.telleza.android.jimba.mUCI.bg.R.id.timerText, 8);
        viewIds.put(hr.telleza.android.jimba.mUCI.bg.R.id.status, 23);
        viewIds.put(hr.telleza.android.jimba.mUCI.bg.R.id.cancel, 24);
        viewIds.put(hr.telleza.android.jimba.mUCI.bg.R.id.cardHolder, 18);
        viewIds.put(hr.telleza.android.jimba.mUCI.bg.R.id.cardType, 17);
        viewIds.put(hr.telleza.android.jimba.mUCI.bg.R.id.productName, 16);
        viewIds.put(hr.telleza.android.jimba.mUCI.bg.R.id.cardBox1, 13);
        viewIds.put(hr.telleza.android.jimba.mUCI.bg.R.id.imageBox, 15);
        viewIds.put(hr.telleza.android.jimba.mUCI.bg.R.id.imageBoxH, 11);
        viewIds.put(hr.telleza.android.jimba.mUCI.bg.R.id.imageH, 10);
        viewIds.put(hr.telleza.android.jimba.mUCI.bg.R.id.logo, 21);
        viewIds.put(hr.telleza.android.jimba.mUCI.bg.R.id.logoH, 12);
    }

    public WalletCardBinding2(DataBindingComponent _bindingComponent, View root, Object[] bindings) {
        super(_bindingComponent, root, 0,
                (AppCompatTextView) bindings[24],
                (CardView) bindings[6],
                (RelativeLayout) bindings[13],
                (RelativeLayout) bindings[1],
                (AppCompatTextView) bindings[18],
                (AppCompatTextView) bindings[5],
                (AppCompatTextView) bindings[7],
                (AppCompatTextView) bindings[4],
                (AppCompatTextView) bindings[17],
                (AppCompatTextView) bindings[3],
                (AppCompatTextView) bindings[19],
                (AppCompatTextView) bindings[20],
                (ImageView) bindings[14],
                (RelativeLayout) bindings[15],
                (RelativeLayout) bindings[11],
                (ImageView) bindings[10],
                (AppCompatTextView) bindings[22],
                (ImageView) bindings[21],
                (ImageView) bindings[12],
                (AppCompatTextView) bindings[16],
                (AppCompatTextView) bindings[2],
                (AppCompatTextView) bindings[23],
                (AppCompatTextView) bindings[8],
                (RelativeLayout) bindings[9]);

        // Clears the binding tags on the tag-located views (slots 0 to 7) now that mapBindings has
        // found them.
        this.cardView.setTag(null);
        this.walletLabelRow.setTag(null);
        this.cardAccountId.setTag(null);
        this.detailText.setTag(null);
        this.dateForFX.setTag(null);
        this.bankIbanCode.setTag(null);
        this.scrollView = (ScrollView) bindings[0];
        this.scrollView.setTag(null);
        this.noteText.setTag(null);
        setRootTag(root);

        invalidateAll();
    }

    public WalletCardBinding2(DataBindingComponent _bindingComponent, View root) {
        // 25 slots, indices 0 to 24, the highest index read above being 24.
        this(_bindingComponent, root, ViewDataBinding.mapBindings(_bindingComponent, root, 25, null, viewIds));
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId,
                                 Object object,
                                 int fieldId) {
        // No observable fields are registered, so field changes never trigger a rebind.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The ids 21, 14 and 15 match the notifyPropertyChanged calls in the setters. For ids 14
        // and 15 a null value throws NullPointerException when unboxed, and a non-Integer throws
        // ClassCastException.
        if (21 == variableId) {
            setWalletData((SybeTraData) variable);
        } else if (14 == variableId) {
            setDisplayMode((Integer) variable);
        } else if (15 == variableId) {
            setSelectedIndex((Integer) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void setDisplayMode(int displayMode) {
        this.selectedIndex = displayMode;
        synchronized (this) {
            // Bit 0x2 is the one executeBindings pairs with the walletLabelRow visibility.
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    public void setSelectedIndex(int selectedIndex) {
        this.displayMode = selectedIndex;
        synchronized (this) {
            // Bit 0x4 is the one executeBindings pairs with the cardView visibility.
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    public void setWalletData(SybeTraData walletData) {
        this.walletData = walletData;
        synchronized (this) {
            // Bit 0x1 selects only the styled-text group in executeBindings.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }

    public void invalidateAll() {
        synchronized (this) {
            // 0x8 is part of every mask tested in executeBindings (0x9, 0xc, 0xa), so one full
            // pass refreshes texts and both visibilities.
            dirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Reads and zeroes the flags under the lock the setters also take, so a change
            // arriving mid-pass leaves a bit for the next pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        // Fields are copied into locals so the whole pass works from one snapshot even if a setter
        // runs meanwhile.
        hr.fenlevik.mobile.smap.services.muci.ae.bulbank.android.model.SybeTraData walletData = this.walletData;
        int selectedIndex = this.selectedIndex;
        int displayMode = this.displayMode;
        StyledString noteText = null;
        StyledString subtitleText = null;
        StyledString titleText = null;
        StyledString footerText = null;
        // 0x9 is the data bit 0x1 or the full bit 0x8. If walletData is null the four strings stay
        // null and are bound as null below.
        if ((dirtyFlags & 0x9L) != 0) {
            if (walletData != null) {
                noteText = walletData.getNoteText();
                subtitleText = walletData.getSubtitleText();
                titleText = walletData.getTitleText();
                footerText = walletData.getFooterText();
            }
        }

        // 0xc is 0x4 or 0x8. The int goes straight to setVisibility, so it is used as a View
        // visibility constant.
        if ((dirtyFlags & 0xcL) != 0) {
            this.cardView.setVisibility(displayMode);
        }

        // 0xa is 0x2 or 0x8. Example: flags 0x2 passes this test but fails 0x9 and 0xc, so only
        // walletLabelRow changes.
        if ((dirtyFlags & 0xaL) != 0) {
            this.walletLabelRow.setVisibility(selectedIndex);
        }

        // Example: after only setWalletData the flags are 0x1. 0x1 & 0x9 is nonzero, so all five
        // text views are rebound, while 0x1 & 0xc and 0x1 & 0xa are zero, so both visibilities
        // stay as they were.
        if ((dirtyFlags & 0x9L) != 0) {
            ViewBindings.bindStyledText(this.cardAccountId, footerText);
            ViewBindings.bindStyledText(this.detailText, noteText);
            ViewBindings.bindStyledText(this.dateForFX, noteText);
            ViewBindings.bindStyledText(this.bankIbanCode, subtitleText);
            ViewBindings.bindStyledText(this.noteText, titleText);
        }
    }
}
