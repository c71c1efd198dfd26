/*
 * Binds a ScrollView-rooted layout to a CancelListener held in state, routing clicks on three
 * views to it. Construction maps the views into an array, clears their binding tags, creates three
 * ClickHandler instances and calls invalidateAll. Its 0x2 flag makes the next executeBindings
 * attach those handlers. setState only stores the listener and sets flag 0x1. onClick reads state
 * at click time, so a new listener works without reattaching anything, and clicks are dropped
 * while state is null.
 */
package app.ui.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;

import app.listener.CancelListener;
import app.ui.callback.ClickHandler;
import hr.telleza.android.jimba.mUCI.bg.R;
import app.flags.BindingVariables;

public class ChooseOptionBindingImpl extends ChooseOptionBindingBase implements ClickHandler.ClickCallback  {

  /**
   * Maps view ids to slots of the bindings array. The ids placed here land in slots 4 to 6, while
   * slots 0 to 3 are filled from views carrying binding tags.
   */
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();

  /**
   * Bit 0x1 records a new state and bit 0x2 a full invalidation. The initial -1 sets every bit, so
   * the binding reports pending work until executeBindings clears it.
   */
  public long mDirtyFlags = -1L;

  public final ScrollView root;

  /**
   * Field names do not follow the ids: this one is built with id 3, so check the number passed to
   * ClickHandler rather than the name.
   */
  public final View.OnClickListener mCallback2;

  public final View.OnClickListener mCallback1;

  public final View.OnClickListener mCallback3;

  static {
    sViewsWithIds.put(R.id.title, 4);
    sViewsWithIds.put(hr.telleza.android.jimba.mUCI.bg.R.id.image, 5);
    sViewsWithIds.put(hr.telleza.android.jimba.mUCI.bg.R.id.chooseOptionText, 6);
  }

  public ChooseOptionBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
  }

  public ChooseOptionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Each slot is cast to the type the base constructor expects. A layout change that puts a
    // different view type in a slot throws ClassCastException here.
    super(bindingComponent, root, 0
        , (AppCompatTextView) bindings[6]
        , (AppCompatImageButton) bindings[1]
        , (AppCompatTextView) bindings[2]
        , (CardView) bindings[5]
        , (AppCompatButton) bindings[3]
        , (AppCompatTextView) bindings[4]
        );
    // Clears the binding tags on the tagged views now that fields hold them; the root's tag is
    // cleared below.
    this.closeButton.setTag(null);
    this.subtitleView.setTag(null);
    this.confirmButton.setTag(null);

    this.root = (ScrollView) bindings[0];
    this.root.setTag(null);

    setRootTag(root);
    // listeners
    mCallback2 = new ClickHandler(this, 3);
    // The second ClickHandler argument is the sourceId that onClick branches on. Id 1
    // (closeButton) and id 2 (subtitleView) call onCancel, and id 3 (confirmButton) calls
    // onComplete.
    mCallback1 = new ClickHandler(this, 1);
    mCallback3 = new ClickHandler(this, 2);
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
    // Only the viewModel id is accepted, and it feeds setState. Other ids return false, and a
    // value that is not a CancelListener throws ClassCastException.
    if (BindingVariables.viewModel == variableId) {
        setState((CancelListener) variable);
    }
    else {
        variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setState(@Nullable CancelListener State) {
    this.state = State;
    synchronized(this) {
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
    // Listeners are attached only on a full invalidation, never for flag 0x1 alone.
    if ((dirtyFlags & 0x2L) != 0) {
        this.closeButton.setOnClickListener(mCallback1);
        this.subtitleView.setOnClickListener(mCallback3);
        this.confirmButton.setOnClickListener(mCallback2);
    }
  }
  // Listener Stub Implementations
  @Override
  public final void onClick(int sourceId , android.view.View callbackArg_0) {
    if(sourceId == 1) {
        // localize variables for thread safety
        CancelListener state = this.state;
        // state != null
        boolean stateJavaLangObjectNull;



        stateJavaLangObjectNull = (state) != (null);
        if (stateJavaLangObjectNull) {




            state.onCancel();
        }
    }
    else if(sourceId == 2) {
        // localize variables for thread safety
        CancelListener state = this.state;
        // state != null
        boolean stateJavaLangObjectNull;



        stateJavaLangObjectNull = (state) != (null);
        if (stateJavaLangObjectNull) {




            state.onCancel();
        }
    }
    else if(sourceId == 3) {
        // localize variables for thread safety
        CancelListener state = this.state;
        // state != null
        boolean stateJavaLangObjectNull;



        stateJavaLangObjectNull = (state) != (null);
        if (stateJavaLangObjectNull) {




            state.onComplete();
        }
    }
  }
}
