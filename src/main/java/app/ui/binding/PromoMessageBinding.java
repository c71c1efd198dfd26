/*
 * Binds a PromoMessageItem to a PromoMessageView. setMessage stores the item and sets bit 0x1,
 * invalidateAll sets 0x2, and executeBindings passes the item's AEPromoMessage data to the view.
 * The view's action click is wired to an IndexedAction built around this binding, and its
 * onIndexSelected triggers the current item's primary action.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.flags.BindingVariables;
import app.model.BaseElementView;
import ae.tormerix.PromoMessageItem;
import hr.telleza.android.muci.ui.widget.adaptive.PromoMessageView;
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.AEPromoMessage;
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.PromoMessageData;
import listeners.IndexedAction;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class PromoMessageBinding extends ItemModelBinding implements IndexedAction.IndexedCallback  {

    @Nullable
    public static final SparseIntArray sIncludes2 = null;
    // dirty flags
    public long mDirtyFlags = -1L;
    // views
    @NonNull
    public final PromoMessageView promoMessage;
    // listeners
    public final Function0 callback;

    public PromoMessageBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, null, sIncludes2));
    }
    public PromoMessageBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings) {
        super(bindingComponent, root, 0
            );

        this.promoMessage = (PromoMessageView) bindings[0];
        this.promoMessage.setTag(null);

        // set this binding as root
        setRootTag(root);

        // The IndexedAction is built once per binding, with this binding as its callback and index
        // 1, and the same instance is handed to the view on each full rebind.
        this.callback = new IndexedAction(this, 1);

        invalidateAll();
    }

    @Override
    public final Unit onIndexSelected(int index) {
        // Reads itemModel at click time, so a click after setMessage acts on the newest item. A
        // null item makes the click do nothing, and the index is not used.
        PromoMessageItem item = itemModel;
        if (item != null){
            item.triggerPrimaryAction();
        }
        return null;
    }

    public void invalidateAll(){
        synchronized (this) {
            mDirtyFlags = 0x2L;
        } requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyBehavior2;
        synchronized(this) {
            dirtyBehavior2 = mDirtyFlags;
            mDirtyFlags = 0x0L;
        }
        BaseElementView messageDirty = itemModel;
        PromoMessageData messageData = null;

        // The model is cast to AEPromoMessage. A null item or a null model leaves messageData
        // null, which is still passed to the view.
        if ((dirtyBehavior2 & 0x3L) != 0) {
            AEPromoMessage msgModel2;
            if (messageDirty != null) {
                msgModel2 = (AEPromoMessage) messageDirty.getModel();
            } else {
                msgModel2 = null;
            }
            if (msgModel2 != null) {
                messageData = msgModel2.getData();
            }
        }
        if ((dirtyBehavior2 & 0x3L) != 0) {
            this.promoMessage.setMessageData(messageData);
        }
        // the click listener is only set on the first full rebind
        if ((dirtyBehavior2 & 0x2L) != 0) {
            this.promoMessage.setOnActionClick(callback);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId2){
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object object) {
        if ((BindingVariables.model == variableId)) {
            // Accepts the model id only, and the object is cast to PromoMessageItem.
            setMessage(((PromoMessageItem) object));
            return true;
        } else {
            return false;
        }
    }

    public void setMessage(@Nullable PromoMessageItem message) {
        // Bit 0x1 refreshes the message data but does not set the click callback again, which only
        // happens when 0x2 is set.
        this.itemModel = message;
        synchronized(this) {
            mDirtyFlags 
                |= 0x1L;
        }
        notifyPropertyChanged(BindingVariables.model);
        super.requestRebind();
    }
}
