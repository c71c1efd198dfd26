/*
 * Connects the one next button of a RelativeLayout-rooted layout to a NextActionListener view
 * model. The constructor maps six views, clears the button's binding tag and calls invalidateAll,
 * whose 0x2 flag makes executeBindings attach a single ClickHandler. setViewModel only stores the
 * listener and sets flag 0x1, since the click path reads viewModel when the button is pressed.
 */
package app.ui.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import app.callbacks.NextActionListener;
import app.ui.callback.ClickHandler;
import hr.telleza.android.jimba.mUCI.bg.R;
import hr.telleza.android.muci.ui.widget.CustomTextInputLayout;
import app.flags.BindingVariables;

public class EgnInputBindingImpl extends PersonalIdEntryBindingBase implements ClickHandler.ClickCallback {

  /**
   * Supplies slots 2 to 5. Slot 0 (the root) and slot 1 (the next button) are found through their
   * binding tags.
   */
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();

  /**
   * Starts with every bit set, so hasPendingBindings is true before the constructor's
   * invalidateAll replaces the value with 0x2.
   */
  public long mDirtyFlags = -1L;

  public final RelativeLayout root;

  public final View.OnClickListener mCallback1;

  static {
    sViewsWithIds.put(R.id.rootView, 2);
    sViewsWithIds.put(hr.telleza.android.jimba.mUCI.bg.R.id.title, 3);
    sViewsWithIds.put(hr.telleza.android.jimba.mUCI.bg.R.id.image, 4);
    sViewsWithIds.put(R.id.inputEgn, 5);
  }

  public EgnInputBindingImpl(DataBindingComponent bindingComponent, View root) {
    // Six slots, indices 0 to 5, which is one more than the largest index placed in sViewsWithIds.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
  }

  public EgnInputBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (CardView) bindings[4]
        , (CustomTextInputLayout) bindings[5]
        , (AppCompatButton) bindings[1]
        , (ConstraintLayout) bindings[2]
        , (AppCompatTextView) bindings[3]
        );

    this.root = (RelativeLayout) bindings[0];
    this.root.setTag(null);

    nextButton.setTag(null);

    setRootTag(root);
    // listeners
    mCallback1 = new ClickHandler(this, 1);
    // invalidate target instances
    invalidateAll();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
        return mDirtyFlags != 0L;
    }
  }

  public void invalidateAll() {
    synchronized (this) {
        mDirtyFlags = 2L;
    }
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Any other variable id is refused with false, and a value that is not a NextActionListener
    // throws ClassCastException.
    if (BindingVariables.viewModel == variableId) {
        setViewModel((NextActionListener) variable);
    }
    else {
        variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable NextActionListener ViewModel) {
    this.viewModel = ViewModel;
    synchronized(this) {
        // Recorded so hasPendingBindings turns true, but executeBindings acts only on 0x2.
        mDirtyFlags |= 1L;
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
    synchronized(this) {
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    // Set only by invalidateAll, so a setViewModel call alone leaves the button's listener
    // untouched.
    if ((dirtyFlags & 0x2L) != 0) {
        this.nextButton.setOnClickListener(mCallback1);
    }
  }
  // Listener Stub Implementations
  @Override
  public final void onClick(int sourceId , android.view.View callbackArg_0) {
    // localize variables for thread safety
    NextActionListener viewModel = this.viewModel;
    // viewModel != null
    boolean viewModelJavaLangObjectNull;



    // sourceId is not checked because only one handler, id 1, is ever created. With no viewModel
    // set, the press does nothing.
    viewModelJavaLangObjectNull = (viewModel) != (null);
    if (viewModelJavaLangObjectNull) {




        viewModel.onNextButtonClick();
    }
  }
}
