/*
 * Binds one row of a contact picker: a presenter item supplies the name text and a subtitle, and a
 * listener receives taps on the root layout. Each setter stores its value, ORs in its own dirty
 * bit and requests a rebind. executeBindings takes a snapshot of the flags, clears them and
 * rewrites the two texts when the presenter bit or the forced bit is set. A tap reaches
 * onViewClicked through the ClickListener built in the constructor. onViewClicked then passes the
 * contact and the text to whichever listener is set at that moment.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.contacts.ContactEntry;
import app.flags.BindingVariables;
import app.flags.ViewIds2;
import hr.telleza.android.muci.ui.actions.contactpicker.ContactPickerAdapter;
import hr.telleza.android.muci.ui.actions.contactpicker.ContactPickerItem;
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.CommunityContact;
import listeners.ClickListener;

public class CommunityContactBinding extends ContactPickerBindingBase implements ClickListener.ClickCallback {

  /**
   * Slots 3 to 6 are views that are found by id but receive no bound values. Slots 1 and 2 hold
   * the name and subtitle views, and slot 0 is the root.
   */
  @Nullable
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(ViewIds2.layout, 3);
    sViewsWithIds.put(ViewIds2.avatar, 4);
    sViewsWithIds.put(ViewIds2.divider, 5);
    sViewsWithIds.put(ViewIds2.action, 6);
  }
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout mRoot;

  @Nullable
  public final android.view.View.OnClickListener mClickListener;

  /**
   * Bits: 0x1 means the listener changed, 0x2 means the presenter changed and 0x4 forces a full
   * bind through invalidateAll. The initial -1 leaves every bit set until the first
   * executeBindings.
   */
  public long mDirtyFlags = -1L;

  public CommunityContactBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
  }

  public CommunityContactBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (androidx.appcompat.widget.AppCompatTextView) bindings[1]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
        , (hr.telleza.android.muci.ui.widget.CircularImageView) bindings[4]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[6]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
        );
    this.mName.setTag(null);
    this.mSubtitle.setTag(null);
    this.mRoot =
        (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mRoot.setTag(null);

    setRootTag(root);
    // One listener object is created per binding, with this binding as its callback. It is final
    // and is attached to the root only on the forced pass.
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
      // 0x4 falls inside both masks used in executeBindings: 0x6 for the texts and 0x4 for the
      // click listener. One invalidateAll therefore redraws everything.
      mDirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  public void setPresenter(@Nullable ContactPickerItem.ContactItem Presenter) {
    this.mPresenter = Presenter;
    synchronized (this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BindingVariables.presenter);
    super.requestRebind();
  }

  @Override
  public void setViewModel(@Nullable ContactPickerAdapter.ContactActionListener ViewModel) {
    this.mViewModel = ViewModel;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BindingVariables.listener);
    super.requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
    if (BindingVariables.listener == variableId) {
      setViewModel((ContactPickerAdapter.ContactActionListener) variable);
    }
    else if (BindingVariables.presenter == variableId) {
      setPresenter((ContactPickerItem.ContactItem) variable);
    }
    else {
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
    ContactPickerItem.ContactItem presenter = mPresenter;
    CommunityContact presenterGetContactWrapperGetContactContextItem = null;
    java.lang.String presenterGetContactWrapperGetContactGetIdentifierForDisplayContactWrapperView = null;
    ContactEntry presenterGetContactWrapperContext = null;
    java.lang.String presenterTextAppCompatTextViewNameView = null;

    // 0x6 is the presenter bit 0x2 plus the forced bit 0x4. A change to the listener alone (0x1)
    // skips the text reads, because the listener is read only when a tap happens.
    if ((dirtyFlags & 0x6L) != 0) {

			// Each read is guarded, so a null presenter, contact wrapper or contact leaves every
			// later value null, and setText receives null. For example, a presenter with a null
			// contact wrapper still gets its name shown but gets a null subtitle.
			if (presenter != null) {
				// read presenter.text
				presenterTextAppCompatTextViewNameView = presenter.getText();
				// read presenter.contactWrapper
				presenterGetContactWrapperContext = presenter.getContactWrapper();
			}

			if (presenterGetContactWrapperContext != null) {
				// read presenter.contactWrapper.Contact
				presenterGetContactWrapperGetContactContextItem = presenterGetContactWrapperContext.getContact();
			}

			if (presenterGetContactWrapperGetContactContextItem != null) {
				// read presenter.contactWrapper.Contact.identifierForDisplay
				presenterGetContactWrapperGetContactGetIdentifierForDisplayContactWrapperView = presenterGetContactWrapperGetContactContextItem.getIdentifierForDisplay();
			}
    }
    // batch finished
    if ((dirtyFlags & 0x6L) != 0) {
      TextViewBindingAdapter.setText(this.mName, presenterTextAppCompatTextViewNameView);
      TextViewBindingAdapter.setText(this.mSubtitle, presenterGetContactWrapperGetContactGetIdentifierForDisplayContactWrapperView);
    }
    // The listener field never changes, so it is attached only when the forced bit is set, from
    // the constructor or from invalidateAll.
    if ((dirtyFlags & 0x4L) != 0) {
      this.mRoot.setOnClickListener(mClickListener);
    }
  }
  // Listener Stub Implementations
  @Override
  public final void onViewClicked(int callbackArg_0, android.view.View callbackArg_1) {
        {
                ContactPickerAdapter.ContactActionListener viewModelContactModelPickerAdapterContactActionListener = mViewModel;
                ContactPickerItem.ContactItem presenter = mPresenter;

                // Nothing is sent when the listener, the presenter or the contact wrapper is null.
                // If only the contact inside the wrapper is null, the listener still receives null
                // for it.
                if (viewModelContactModelPickerAdapterContactActionListener != null && presenter != null) {
                        ContactEntry contactWrapper = presenter.getContactWrapper();
                        if (contactWrapper != null) {
                                viewModelContactModelPickerAdapterContactActionListener.onContactAction(contactWrapper.getContact(), presenter.getText());
                        }
                } } }

}
