/*
 * Wires three views of this layout to a PreloginCallback view model. The constructor maps an
 * eighteen-slot array, hands each slot to the base class, clears the binding tags on the arrow
 * view, root, delay button and link text, builds three ClickHandler instances and calls
 * invalidateAll. The 0x2 flag makes executeBindings attach the handlers. setViewModel only stores
 * the callback and sets 0x1, since onClick fetches the current viewModel when a view is pressed.
 * Clicks map to onPreloginResult with the collapsed state, onCancel2 or onRetry, and are dropped
 * while viewModel is null.
 */
package app.ui.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import app.callbacks.PreloginCallback;
import app.ui.callback.ClickHandler;
import hr.telleza.android.jimba.mUCI.bg.R;
import hr.telleza.android.jimba.mUCI.bg.widget.BottomOptionView;
import hr.telleza.android.muci.ui.widget.DelayButton;
import hr.telleza.android.muci.ui.widget.lbs.AnimatedArrowView;
import app.flags.BindingVariables;

public class PreloginLayoutBindingImpl extends PreloginLayoutBinding implements ClickHandler.ClickCallback {

  /**
   * Maps view ids to slots 4 to 17. Slots 0 to 3 (the FrameLayout root, arrow view, link text and
   * delay button) are found by binding tags.
   */
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.bgImage, 4);
    sViewsWithIds.put(R.id.containerOtherOptions, 5);
    sViewsWithIds.put(R.id.container, 6);
    sViewsWithIds.put(R.id.imgLogoUnicredit, 7);
    sViewsWithIds.put(R.id.languageUnderline, 8);
    sViewsWithIds.put(hr.telleza.android.jimba.mUCI.bg.R.id.title, 9);
    sViewsWithIds.put(R.id.subtitle, 10);
    sViewsWithIds.put(R.id.nonActivatedBg, 11);
    sViewsWithIds.put(R.id.nonActivatedBgPadding, 12);
    sViewsWithIds.put(R.id.nonActivatedBgBottom, 13);
    sViewsWithIds.put(R.id.barrier, 14);
    sViewsWithIds.put(R.id.btnBottomStart, 15);
    sViewsWithIds.put(R.id.btnBottomCenter, 16);
    sViewsWithIds.put(R.id.btnBottomEnd, 17);
  }

  /**
   * Bit 0x1 marks a new viewModel and 0x2 a full invalidation. The value -1 sets every bit until
   * the constructor's invalidateAll narrows it to 0x2.
   */
  public long mDirtyFlags = -1L;

  public final View.OnClickListener mCallback3;

  public final View.OnClickListener mCallback5;

  public final View.OnClickListener mCallback1;

  public PreloginLayoutBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View view) {
    // Eighteen slots, indices 0 to 17, which is the largest index in sViewsWithIds plus one.
    this(bindingComponent, view, mapBindings(bindingComponent, view, 18, null, sViewsWithIds));
  }

  public PreloginLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slot 0 becomes rootLayout, so the FrameLayout root is both the binding root and a named
    // field. Every cast must match the layout's view type or ClassCastException is thrown.
    super(bindingComponent, root, 0
        , (Barrier) bindings[14]
        , (ImageView) bindings[4]
        , (BottomOptionView) bindings[16]
        , (BottomOptionView) bindings[17]
        , (BottomOptionView) bindings[15]
        , (ConstraintLayout) bindings[6]
        , (LinearLayout) bindings[5]
        , (AnimatedArrowView) bindings[1]
        , (AppCompatImageView) bindings[7]
        , (View) bindings[8]
        , (FrameLayout) bindings[0]
        , (View) bindings[11]
        , (View) bindings[13]
        , (View) bindings[12]
        , (DelayButton) bindings[3]
        , (AppCompatTextView) bindings[2]
        , (AppCompatTextView) bindings[10]
        , (AppCompatTextView) bindings[9]
        );
    this.arrowView.setTag(null);
    this.rootLayout.setTag(null);
    this.delayButton.setTag(null);
    this.linkText.setTag(null);
    setRootTag(root);
    // Handler ids are the sourceId values in onClick: 1 for arrowView, 2 for linkText, 3 for
    // delayButton. The field names do not follow these ids.
    mCallback3 = new ClickHandler(this, 2);
    mCallback5 = new ClickHandler(this, 3);
    mCallback1 = new ClickHandler(this, 1);
    invalidateAll();
  }

  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      return mDirtyFlags != 0;
    }
  }


  @Override
  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
    // Only the viewModel id is accepted. Any other id returns false, and a value of another type
    // throws ClassCastException.
    if (BindingVariables.viewModel == variableId) {
      setViewModel((PreloginCallback)variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable PreloginCallback viewModel) {
    this.viewModel = viewModel;
    synchronized(this) {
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
    synchronized(this) {
      // Reading and clearing under one lock keeps a flag set by a concurrent setViewModel from
      // being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // Handlers are attached only after invalidateAll. setViewModel alone sets 0x1 and leaves them
    // as they are, since onClick reads the current callback.
    if ((dirtyFlags & 0x2L) != 0) {


      this.arrowView.setOnClickListener(mCallback1);
      this.delayButton.setOnClickListener(mCallback5);
      this.linkText.setOnClickListener(mCallback3);
    }
  }
  // Listeners
  @Override
  public final void onClick(int sourceId , View callbackArg_0) {
    // Case 1 reports the collapsed expand state, case 2 calls onCancel2 and case 3 onRetry. A null
    // viewModel or an unknown id makes the click a no-op.
    switch(sourceId) {
      case 1: {
        final PreloginCallback viewModel = this.viewModel;
        boolean viewModelJavaLangObjectNull;
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
          // INSTANCE is the single Collapsed object, so every arrow click passes the same
          // instance.
          viewModel.onPreloginResult(hr.telleza.android.jimba.mUCI.bg.prelogin.ExpandState.Collapsed.INSTANCE);
        }
        break;
      }
      case 2: {
        final PreloginCallback viewModel = this.viewModel;
        boolean viewModelJavaLangObjectNull;
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
          viewModel.onCancel2();
        }
        break;
      }
      case 3: {
        final PreloginCallback viewModel = this.viewModel;
        boolean viewModelJavaLangObjectNull;
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
          viewModel.onRetry();
        }
        break;
      }
    }
  }
}
