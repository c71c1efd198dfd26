/*
 * Binds a card screen's action button to a NextActionListener. The constructor finds the views and
 * creates one ClickHandler listener. invalidateAll sets bit 2, so executeBindings attaches that
 * listener to actionButton, and each click calls onNextButtonClick on the listener held at that
 * moment. setDetailListener only stores the listener and sets bit 1, which executeBindings does
 * not act on.
 */
package app.ui.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;

import app.ui.callback.ClickHandler;
import app.callbacks.NextActionListener;

import hr.telleza.android.jimba.mUCI.bg.R;
import app.flags.BindingVariables;

public class ScreenNextBinding extends CardActionBinding implements ClickHandler.ClickCallback {
  /**
   * Views with the ids title, image and info go to slots 2, 3 and 4; slot 1 holds the
   * AppCompatButton cast in the constructor.
   */
  @Nullable
  public static final SparseIntArray sViewsWithIds;
  @NonNull
  public final ScrollView scrollView;
  @Nullable public final View.OnClickListener nextClickListener;
  public long mDirtyFlags = -1L;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.title, 2);
    sViewsWithIds.put(hr.telleza.android.jimba.mUCI.bg.R.id.image, 3);
    sViewsWithIds.put(hr.telleza.android.jimba.mUCI.bg.R.id.info, 4);
  }

  public ScreenNextBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
    // mapBindings sizes the array at 5, covering slots 0 to 4.
    this(
        bindingComponent,
        root,
        mapBindings(bindingComponent, root, 5, null, sViewsWithIds)
    );
  }

  public ScreenNextBinding(
      @NonNull final DataBindingComponent bindingComponent,
      @NonNull final View root,
      @NonNull final Object[] bindings
  ) {
    super(
        bindingComponent,
        root,
        0,
        (CardView) bindings[3],
        (AppCompatTextView) bindings[4],
        (AppCompatButton) bindings[1],
        (AppCompatTextView) bindings[2]
    );

    this.actionButton.setTag(null);
    this.scrollView = (ScrollView) bindings[0];
    this.scrollView.setTag(null);

    this.setRootTag(root);
    this.nextClickListener = new ClickHandler(this, 1);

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
    // sourceId is ignored because only one listener exists; a null listener makes the click a
    // no-op.
    final NextActionListener eventListener = this.detailListener;
    if (eventListener != null) {
      eventListener.onNextButtonClick();
    }
  }

  @Override
  public boolean setVariable(final int variableId, @Nullable final Object variable) {
    final boolean variableSet;

    // 24 is the id of the listener variable in the generated binding ids
    if (BindingVariables.viewModel == variableId) {
      this.setDetailListener((NextActionListener) variable);
      variableSet = true;
    } else {
      variableSet = false;
    }

    return variableSet;
  }

  @Override
  public void setDetailListener(@Nullable final NextActionListener eventListener) {
    // For example, flags 0 become 1 here. Since 1 & 2 is 0, the requested pass only clears the
    // flags, and the attached listener reads the new value on the next click.
    this.detailListener = eventListener;

    synchronized (this) {
      this.mDirtyFlags = mDirtyFlags | 1L;
    }
    this.notifyPropertyChanged(BindingVariables.viewModel);
    super.requestRebind();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Assigning 2 replaces any pending bit 1, which no view update depends on.
      this.mDirtyFlags = 2L;
    }
    this.requestRebind();
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized (this) {
      dirtyFlags = this.mDirtyFlags;
      this.mDirtyFlags = 0;
    }

    if ((dirtyFlags & 2L) != 0L) {
      this.actionButton.setOnClickListener(this.nextClickListener);
    }
  }

}
