/*
 * Binds a confirmation layout to a RootConfirmationFragment through two click listeners. The
 * constructor finds the views, creates ClickHandler listeners with ids 2 and 1, and calls
 * invalidateAll. executeBindings attaches the first listener to confirmButton and the second to
 * infoTitleText. onClick maps id 1 to confirmAction and id 2 to cancelAction on the fragment held
 * at click time. Bit 1 of mDirtyFlags marks a new fragment and bit 2 a full refresh, both under
 * the instance lock.
 */
package app.ui.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;

import app.ui.callback.ClickHandler;

import hr.telleza.android.jimba.mUCI.bg.commons.RootConfirmationFragment;

import hr.telleza.android.jimba.mUCI.bg.R;
import app.flags.BindingVariables;

public class RootConfirmationBinding2 extends RootConfirmationBinding implements ClickHandler.ClickCallback {
  /**
   * Views with the ids title, image and infoTitle fill slots 3, 4 and 5 of the six-slot array.
   */
  @Nullable
  public static final SparseIntArray sViewsWithIds;
  @NonNull
  public final ScrollView scrollView;
  @NonNull
  public final AppCompatTextView infoTitleText;
  @Nullable public final View.OnClickListener firstClickListener;
  @Nullable public final View.OnClickListener secondClickListener;
  public long mDirtyFlags = -1L;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.title, 3);
    sViewsWithIds.put(hr.telleza.android.jimba.mUCI.bg.R.id.image, 4);
    sViewsWithIds.put(hr.telleza.android.jimba.mUCI.bg.R.id.infoTitle, 5);
  }

  public RootConfirmationBinding2(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
    this(
        bindingComponent,
        root,
        mapBindings(bindingComponent, root, 6, null, sViewsWithIds)
    );
  }

  public RootConfirmationBinding2(
      @NonNull final DataBindingComponent bindingComponent,
      @NonNull final View root,
      @NonNull final Object[] bindings
  ) {
    super(
        bindingComponent,
        root,
        0,
        (ImageView) bindings[4],
        (AppCompatTextView) bindings[3],
        (AppCompatButton) bindings[2],
        (AppCompatTextView) bindings[5]
    );

    this.confirmButton.setTag(null);
    this.scrollView = (ScrollView) bindings[0];
    this.scrollView.setTag(null);
    // Slot 1, not the infoTitle view at slot 5, becomes infoTitleText; slot 5 goes to the
    // superclass.
    this.infoTitleText = (AppCompatTextView) bindings[1];
    this.infoTitleText.setTag(null);

    this.setRootTag(root);
    // Traced through onClick: id 2 runs cancelAction and id 1 runs confirmAction. So a tap on
    // confirmButton calls cancelAction, and a tap on infoTitleText calls confirmAction.
    this.firstClickListener = new ClickHandler(this, 2);
    this.secondClickListener = new ClickHandler(this, 1);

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

    // Each case reads the fragment field at click time and does nothing when it is null.
    switch (sourceId) {

      case 1: {
        final RootConfirmationFragment confirmationFragment = this.confirmationFragment;
        if (confirmationFragment != null) {
          confirmationFragment.confirmAction();
        }
        break;
      }

      case 2: {
        final RootConfirmationFragment confirmationFragment = this.confirmationFragment;
        if (confirmationFragment != null) {
          confirmationFragment.cancelAction();
        }
        break;
      }

    }
  }

  @Override
  public boolean setVariable(final int variableId, @Nullable final Object variable) {
    final boolean variableSet;

    // 24 is the id of the fragment variable in the generated binding ids
    if (BindingVariables.viewModel == variableId) {
      // A value of another type for this id fails the cast with a ClassCastException.
      this.setConfirmationFragment((RootConfirmationFragment) variable);
      variableSet = true;
    } else {
      variableSet = false;
    }

    return variableSet;
  }

  @Override
  public void setConfirmationFragment(@Nullable final RootConfirmationFragment confirmationFragment) {
    // Bit 1 is set, but executeBindings checks only bit 2. The listeners stay as they are, and
    // onClick picks up the new fragment.
    this.confirmationFragment = confirmationFragment;

    synchronized (this) {
      this.mDirtyFlags = mDirtyFlags | 1L;
    }
    this.notifyPropertyChanged(BindingVariables.viewModel);
    super.requestRebind();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      this.mDirtyFlags = 2L;
    }
    this.requestRebind();
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized (this) {
      // Copying and clearing under the lock keeps a concurrent setter's bit for the following
      // pass.
      dirtyFlags = this.mDirtyFlags;
      this.mDirtyFlags = 0;
    }

    if ((dirtyFlags & 2L) != 0L) {
      this.confirmButton.setOnClickListener(this.firstClickListener);
      this.infoTitleText.setOnClickListener(this.secondClickListener);
    }
  }

}
