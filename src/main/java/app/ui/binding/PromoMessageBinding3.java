/*
 * Binds one promo message list row. The row's element is read as an LEPromoMessage, its data is
 * pushed into the PromoMessageView, and the view's action click runs the holder's default action.
 * setViewModel stores the holder in promo and marks bit 0x1, while invalidateAll marks bit 0x2.
 * executeBindings clears the bits under the lock, re-pushes the message data when either bit is
 * set, and installs the click callback only on bit 0x2.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import app.flags.BindingVariables;
import app.ui.holder.BaseListViewHolder;
import app.ui.holder.PromoMessageHolder;
import hr.telleza.android.muci.ui.widget.adaptive.PromoMessageView;
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.LEPromoMessage;
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.PromoMessageData;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import listeners.IndexedAction;

public class PromoMessageBinding3 extends PromoMessageBinding2 implements IndexedAction.IndexedCallback {

    @Nullable
    public static final SparseIntArray sViewsWithIds = null;
    /**
     * Built from this binding with index 1, and handed to setOnActionClick in executeBindings.
     */
    @NonNull
    public final Function0<Unit> mCallback = new IndexedAction(this, 1);
    public long mDirtyFlags = -1L;

    public PromoMessageBinding3(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, null, sViewsWithIds));
    }

    public PromoMessageBinding3(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (PromoMessageView) bindings[0]
        );
        this.promoMessage.setTag((Object) null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 2;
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
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BindingVariables.viewModel == variableId) {
            setViewModel((PromoMessageHolder) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Stores the holder in the promo field, which both executeBindings and onIndexSelected read.
     */
    public void setViewModel(@Nullable PromoMessageHolder viewModel) {
        this.promo = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BindingVariables.viewModel);
        super.requestRebind();
    }


    @Override
    public final Unit onIndexSelected(int index) {

        PromoMessageHolder promo = this.promo;
        if (promo != null) {
            promo.handleDefaultAction();
        }
        return null;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        BaseListViewHolder viewHolder = this.promo;
        PromoMessageData promoMessageDataPromo = null;

        if ((dirtyFlags & 0x3L) != 0) {
            // The element must be an LEPromoMessage or the cast throws. With no holder, the data
            // stays null and the view receives null.
            LEPromoMessage message = (viewHolder != null) ? (LEPromoMessage) viewHolder.getElement() : null;

            // read promo.getElement().getData()
            if (message != null) {
                promoMessageDataPromo = message.getData();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            this.promoMessage.setMessageData(promoMessageDataPromo);
        }
        // The callback object is final and reads promo when invoked, so it is installed only on a
        // full rebind.
        if ((dirtyFlags & 0x2L) != 0) {
            this.promoMessage.setOnActionClick(mCallback);
        }
    }
}
