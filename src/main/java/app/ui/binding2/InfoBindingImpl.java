/*
 * Connects the next button of a ScrollView-rooted info layout to a NextActionListener view model.
 * The constructor fills a six-slot array, clears the binding tags on the button and the root,
 * builds one ClickHandler and calls invalidateAll. executeBindings then attaches that handler when
 * flag 0x2 is set. setViewModel stores the listener and sets flag 0x1, and onClick reads the field
 * at click time, calling onNextButtonClick only when it is not null.
 */
package app.ui.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import app.callbacks.NextActionListener;
import app.ui.callback.ClickHandler;
import hr.telleza.android.jimba.mUCI.bg.R;
import app.flags.BindingVariables;

public class InfoBindingImpl extends NextButtonBindingBase implements ClickHandler.ClickCallback {

  /**
   * Slots 2 to 5 come from these view ids. Slot 0 is the root and slot 1 the next button, both
   * located by binding tags.
   */
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();

  public long mDirtyFlags = -1L;

  public final ScrollView root;

  public final View.OnClickListener mCallback5;

  static {
    sViewsWithIds.put(R.id.container, 2);
    sViewsWithIds.put(hr.telleza.android.jimba.mUCI.bg.R.id.title, 3);
    sViewsWithIds.put(hr.telleza.android.jimba.mUCI.bg.R.id.image, 4);
    sViewsWithIds.put(hr.telleza.android.jimba.mUCI.bg.R.id.info, 5);
  }

  public InfoBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
  }

  public InfoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slot 1 must hold a button, 2 a ConstraintLayout, 4 an ImageView, and 5 and 3 text views. A
    // layout that places another type in one of these slots fails here with ClassCastException.
    super(bindingComponent, root, 0
        , (AppCompatButton) bindings[1]
        , (ConstraintLayout) bindings[2]
        , (ImageView) bindings[4]
        , (AppCompatTextView) bindings[5]
        , (AppCompatTextView) bindings[3]
        );
    this.nextButton.setTag(null);

    this.root = (ScrollView) bindings[0];
    this.root.setTag(null);

    setRootTag(root);
    // listeners
    mCallback5 = new ClickHandler(this, 1);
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
        // Assigns instead of OR-ing, so a pending 0x1 is dropped; executeBindings reads only 0x2.
        mDirtyFlags = 2L;
    }
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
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
        mDirtyFlags |= 1L;
    }
    // Observers of the viewModel property hear of the change before a rebind is scheduled. That
    // rebind finds only flag 0x1 and binds nothing.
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
    // Only a full invalidation attaches the handler; replacing the view model does not need it,
    // because onClick looks the field up on each press.
    if ((dirtyFlags & 0x2L) != 0) {
        this.nextButton.setOnClickListener(mCallback5);
    }
  }
  // Listener Stub Implementations
  @Override
  public final void onClick(int sourceId , android.view.View callbackArg_0) {
    // localize variables for thread safety
    NextActionListener viewModel = this.viewModel;
    // viewModel != null
    boolean viewModelJavaLangObjectNull;



    viewModelJavaLangObjectNull = (viewModel) != (null);
    if (viewModelJavaLangObjectNull) {




        viewModel.onNextButtonClick();
    }
  }
}
