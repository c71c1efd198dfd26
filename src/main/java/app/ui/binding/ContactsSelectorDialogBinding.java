/*
 * Binds a contact-picker dialog layout. The dialog's texts, button and icon visibility come from
 * the fragment's action, and a click on the button goes to the view model. setFragment and
 * setModel store their variable, set a dirty bit and request a rebind. executeBindings then reads
 * the flags and updates only the views tied to the bits that are set. The bits are 0x1 for the
 * fragment, 0x2 for the view model and 0x4 for a full invalidation, and every flag access is
 * synchronized on the binding.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.ViewBindings;
import app.flags.BindingVariables;
import app.flags.ViewIds2;
import hr.telleza.android.muci.ui.actions.contactpicker.ActionContactsSelectorDialogFragment;
import hr.telleza.android.muci.ui.actions.contactpicker.ContactPickerViewModel;
import hr.telleza.services.ae.core.android.model.ImageInfo;
import hr.telleza.services.ae.core.android.model.StyledString;
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.ActionContactsSelectorDialog;
import listeners.ClickListener;

public class ContactsSelectorDialogBinding extends ContactsPickerBinding implements ClickListener.ClickCallback {
    public static final SparseIntArray viewIdMap = new SparseIntArray();
    static {
        // These views have ids but no binding tags, so mapBindings places them by id in slots 6 to
        // 10 of the eleven-slot bindings array; slots 0 to 5 are the tagged views.
        viewIdMap.put(ViewIds2.toolbar, 6);
        viewIdMap.put(ViewIds2.barrier, 7);
        viewIdMap.put(ViewIds2.searchView, 8);
        viewIdMap.put(ViewIds2.contactsList, 9);
        viewIdMap.put(ViewIds2.contentFrame, 10);
    }
    // views
    public final ConstraintLayout rootLayout;
    // listeners
    public final android.view.View.OnClickListener clickHandler;

    public ContactsSelectorDialogBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the root view tree and fills an 11-element array whose index 0 is the
        // ConstraintLayout root.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, null, viewIdMap));
    }
    public ContactsSelectorDialogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (Barrier) bindings[7]
            , (AppCompatButton) bindings[5]
            , (FrameLayout) bindings[10]
            , (AppCompatImageView) bindings[4]
            , (AppCompatImageView) bindings[3]
            , (RecyclerView) bindings[9]
            , (SearchView) bindings[8]
            , (AppCompatTextView) bindings[2]
            , (AppCompatTextView) bindings[1]
            , (Toolbar) bindings[6]
            );
        // Clear the binding tags once the views are mapped; the views found by id are not touched
        // here.
        this.button.setTag(null);
        this.closeImage.setTag(null);
        this.searchIcon.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        setRootTag(root);
        // listeners
        clickHandler = new listeners.ClickListener(this, 1);
        // Field initializers run before this body, so the all-ones starting value is overwritten
        // here with 0x4. The first executeBindings then refreshes every view and attaches the
        // click handler created just above, whose source id 1 onViewClicked does not inspect.
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        // Copy and clear the flags under the lock, so a setter that runs during this pass sets a
        // bit that the next pass will see.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        final ActionContactsSelectorDialogFragment contactsFragment = this.contactsFragment;
        ActionContactsSelectorDialog contactsFragmentAction = null;
        Object contactsFragmentActionRightImage5 = null;
        String contactsFragmentActionDialogNote7 = null;
        StyledString contactsFragmentActionDialogHeader8 = null;
        ImageInfo contactsFragmentActionLeftImage9 = null;
        boolean contactsFragmentActionLeftImageJavaLangObjectNull10 = false;
        boolean contactsFragmentActionRightImageJavaLangObjectNull11 = false;
        String contactsFragmentActionDialogTitle13 = null;
        boolean contactsFragmentActionDialogHeaderJavaLangObjectNull15 = false;
        boolean contactsFragmentActionDialogNoteJavaLangObjectNull17 = false;

        // Mask 0x5 covers the fragment bit and the invalidation bit. Example: after setFragment
        // the flags are 0x1, and 0x1 & 0x5 = 0x1, so the action's fields are read. A null fragment
        // or action leaves them all null.
        if ((dirtyFlags & 0x5L) != 0) {

                if (contactsFragment != null) {
                    contactsFragmentAction = contactsFragment.getAction();
                }
                if (contactsFragmentAction != null) {
                    // read fragment.action.rightImage
                    contactsFragmentActionRightImage5 = contactsFragmentAction.getRightImage();
                    // read fragment.action.dialogTitle
                    contactsFragmentActionDialogTitle13 = contactsFragmentAction.getDialogTitle();
                    // read fragment.action.dialogNote
                    contactsFragmentActionDialogNote7 = contactsFragmentAction.getDialogNote();
                    // read fragment.action.dialogHeader
                    contactsFragmentActionDialogHeader8 = contactsFragmentAction.getDialogHeader();
                    // read fragment.action.leftImage
                    contactsFragmentActionLeftImage9 = contactsFragmentAction.getLeftImage();
                }


                // Each visibility flag is true only when its value is non-null, so a missing note,
                // header or image gives false for its view.
                contactsFragmentActionRightImageJavaLangObjectNull11 = (contactsFragmentActionRightImage5) != (null);
                contactsFragmentActionDialogNoteJavaLangObjectNull17 = (contactsFragmentActionDialogNote7) != (null);
                contactsFragmentActionDialogHeaderJavaLangObjectNull15 = (contactsFragmentActionDialogHeader8) != (null);
                contactsFragmentActionLeftImageJavaLangObjectNull10 = (contactsFragmentActionLeftImage9) != (null);
        }
        // The listener is attached only on a full invalidation (0x4), which the constructor
        // triggers, and not when the fragment or model changes.
        if ((dirtyFlags & 0x4L) != 0) {

            this.button.setOnClickListener(clickHandler);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            // The note text goes on the button and the dialog title on subtitleText, while the
            // header is bound as styled text to titleText.
            TextViewBindingAdapter.setText(this.button, contactsFragmentActionDialogNote7);
            ViewBindings.setVisibleOrGone(this.button, contactsFragmentActionDialogNoteJavaLangObjectNull17);
            ViewBindings.setVisibleOrGone(this.closeImage, contactsFragmentActionRightImageJavaLangObjectNull11);
            ViewBindings.setVisibleOrGone(this.searchIcon, contactsFragmentActionLeftImageJavaLangObjectNull10);
            ViewBindings.bindStyledText(this.titleText, contactsFragmentActionDialogHeader8);
            ViewBindings.setVisibleOrGone(this.titleText, contactsFragmentActionDialogHeaderJavaLangObjectNull15);
            TextViewBindingAdapter.setText(this.subtitleText, contactsFragmentActionDialogTitle13);
        }
    }
    // callback impls
    @Override
    public final void onViewClicked(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        final ContactPickerViewModel contactsModel = this.contactsModel;


        boolean contactsModelJavaLangObjectNull1 = false;

        // The null check is on a local copy, so a click while no view model is set does nothing.
        contactsModelJavaLangObjectNull1 = (contactsModel) != (null);
        if (contactsModelJavaLangObjectNull1) {

            contactsModel.close();
        }
    }
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
            // Returns true only for the fragment and viewModel ids; the casts throw
            // ClassCastException if a variable of another type is passed for either id.
            if (BindingVariables.fragment == variableId) {
                setFragment((ActionContactsSelectorDialogFragment) variable);
            }
            else if (BindingVariables.viewModel == variableId) {
                setModel((ContactPickerViewModel) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    @Override
    public void setFragment(ActionContactsSelectorDialogFragment Fragment) {
        this.contactsFragment = Fragment;
        synchronized(this) {
            // The bit is set under the lock before requestRebind, so the scheduled pass sees the
            // change.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BindingVariables.fragment);
        super.requestRebind();
    }
    @Override
    public void setModel(ContactPickerViewModel Model) {
        // Raises only 0x2, which executeBindings() masks out for views, so no text or visibility changes.
        this.contactsModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BindingVariables.viewModel);
        super.requestRebind();
    }

    /**
     * Replaces any pending bits with 0x4. Because 0x4 falls in both masks of executeBindings, the
     * next pass still refreshes the texts, the visibility and the listener.
     */
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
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
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
