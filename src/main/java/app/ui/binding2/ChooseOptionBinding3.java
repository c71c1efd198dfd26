/*
 * Wires a card layout's close and confirm controls to a CardViewModel. The constructor finds the
 * views, makes two ClickHandler listeners with ids 1 and 2, and calls invalidateAll.
 * executeBindings attaches the listeners, and onClick sends each id to onClose or onConfirm on
 * whatever view model is current at click time. mDirtyFlags is guarded by the instance lock: bit 1
 * marks a new view model and bit 2 a full refresh.
 */
package app.ui.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;

import app.ui.callback.ClickHandler;
import app.ui2.CardViewModel;

import hr.telleza.android.jimba.mUCI.bg.R;
import app.flags.BindingVariables;

public class ChooseOptionBinding3 extends ImageActionCardBinding implements ClickHandler.ClickCallback {
  /**
   * Views with these ids are placed at slots 3 to 6 of the array that mapBindings fills.
   */
  @Nullable
  public static final SparseIntArray sViewsWithIds;
  @NonNull
  public final ScrollView scrollView;
  @Nullable public final View.OnClickListener firstClickListener;
  @Nullable public final View.OnClickListener secondClickListener;
  public long mDirtyFlags = -1L;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.titleLayout, 3);
    sViewsWithIds.put(hr.telleza.android.jimba.mUCI.bg.R.id.image, 4);
    sViewsWithIds.put(R.id.errorMessage, 5);
    sViewsWithIds.put(R.id.chooseOptionText, 6);
  }

  public ChooseOptionBinding3(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
    this(
        bindingComponent,
        root,
        mapBindings(bindingComponent, root, 7, null, sViewsWithIds)
    );
  }

  public ChooseOptionBinding3(
      @NonNull final DataBindingComponent bindingComponent,
      @NonNull final View root,
      @NonNull final Object[] bindings
  ) {
    // Each cast must match the view at its slot, or construction fails with a ClassCastException.
    super(
        bindingComponent,
        root,
        0,
        (AppCompatTextView) bindings[6],
        (AppCompatImageButton) bindings[1],
        (AppCompatButton) bindings[2],
        (AppCompatTextView) bindings[5],
        (CardView) bindings[4],
        (LinearLayout) bindings[3]
    );

    this.closeButton.setTag(null);
    this.confirmButton.setTag(null);
    this.scrollView = (ScrollView) bindings[0];
    this.scrollView.setTag(null);

    this.setRootTag(root);
    // These ids come back as sourceId in onClick.
    this.firstClickListener = new ClickHandler(this, 1);
    this.secondClickListener = new ClickHandler(this, 2);

    this.invalidateAll();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (this.mDirtyFlags != 0L) {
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
  public final void onClick(final int sourceId, final View callbackArg_0) {

    // A null view model turns the click into a no-op.
    switch (sourceId) {

      case 1: {
        final CardViewModel clickHandler = this.clickHandler;
        if (clickHandler != null) {
          clickHandler.onClose();
        }
        break;
      }

      case 2: {
        final CardViewModel clickHandler = this.clickHandler;
        if (clickHandler != null) {
          clickHandler.onConfirm();
        }
        break;
      }

    }
  }

  @Override
  public boolean setVariable(final int variableId, @Nullable final Object variable) {
    final boolean variableSet;

    // 24 is the id of the view model variable in the generated binding ids
    if (BindingVariables.viewModel == variableId) {
      this.setViewModel((CardViewModel) variable);
      variableSet = true;
    } else {
      variableSet = false;
    }

    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable final CardViewModel viewModel) {
    // Sets bit 1 and requests a rebind, but executeBindings acts only on bit 2: flags 0 become 1,
    // and 1 & 2 is 0, so no view changes.
    this.clickHandler = viewModel;

    synchronized (this) {
      this.mDirtyFlags = mDirtyFlags | 1L;
    }
    this.notifyPropertyChanged(BindingVariables.viewModel);
    super.requestRebind();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Overwrites the mask instead of OR-ing it, so a pending bit 1 is dropped; no view update
      // depends on that bit.
      this.mDirtyFlags = 2L;
    }
    this.requestRebind();
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    // Copying and clearing under the lock lets a setter that runs meanwhile leave its bit for the
    // next pass.
    synchronized (this) {
      dirtyFlags = this.mDirtyFlags;
      this.mDirtyFlags = 0;
    }

    // Listeners are attached only on a full refresh. They need no update when the view model
    // changes, since onClick reads the field on each click.
    if ((dirtyFlags & 2L) != 0L) {
      this.closeButton.setOnClickListener(this.firstClickListener);
      this.confirmButton.setOnClickListener(this.secondClickListener);
    }
  }

}
