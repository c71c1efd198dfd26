/*
 * Binds two strings to two text views in a layout that has an icon and a CoordinatorLayout root.
 * setTitleText and setSubtitleText each store a string, set their own dirty bit (2 or 4) and
 * request a rebind. executeBindings then writes each string to one view, and invalidateAll sets
 * bit 8 so that both views are written. setVariable routes the three variable ids to the setters;
 * the model goes into itemListener without affecting the views.
 */
package app.ui.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.callbacks.PreloginCallback;

import hr.telleza.android.jimba.mUCI.bg.R;
import app.flags.BindingVariables;

public class NfcBinding extends TitledIconBinding  {
  /**
   * Views with the ids confirmed and nfc go to slots 3 and 4 of the five-slot array.
   */
  @Nullable
  public static final SparseIntArray sViewsWithIds;
  @NonNull
  public final CoordinatorLayout rootLayout;
  public long mDirtyFlags = -1L;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.confirmed, 3);
    sViewsWithIds.put(R.id.nfc, 4);
  }

  public NfcBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
    this(
        bindingComponent,
        root,
        mapBindings(bindingComponent, root, 5, null, sViewsWithIds)
    );
  }

  public NfcBinding(
      @NonNull final DataBindingComponent bindingComponent,
      @NonNull final View root,
      @NonNull final Object[] bindings
  ) {
    super(
        bindingComponent,
        root,
        0,
        (AppCompatTextView) bindings[3],
        (AppCompatTextView) bindings[2],
        (ImageView) bindings[4],
        (AppCompatTextView) bindings[1]
    );

    this.subtitleView.setTag(null);
    this.rootLayout = (CoordinatorLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.hintText.setTag(null);

    this.setRootTag(root);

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
  public boolean setVariable(final int variableId, @Nullable final Object variable) {
    boolean variableSet = true;

      // 24, 10 and 11 are the ids of this layout's variables in the generated binding ids
      if (BindingVariables.viewModel == variableId) {
        this.setModel((PreloginCallback) variable);
      } else if (10 == variableId) {
        this.setTitleText((String) variable);
      } else if (11 == variableId) {
        this.setSubtitleText((String) variable);
      } else {
        variableSet = false;
      }

    return variableSet;
  }

  @Override
  public void setTitleText(@Nullable final String subtitleText) {
    // The argument is kept in the subtitleText field, which executeBindings writes to
    // subtitleView. For example, setTitleText("A") sets the flags to 2, and 2 & 0xa is nonzero, so
    // subtitleView shows A.
    this.subtitleText = subtitleText;

    synchronized (this) {
      this.mDirtyFlags = mDirtyFlags | 2L;
    }
    this.notifyPropertyChanged(10);
    super.requestRebind();
  }

  @Override
  public void setSubtitleText(@Nullable final String titleText) {
    // The argument is kept in the titleText field, which reaches hintText through bit 4: 4 & 0xc
    // is nonzero, while 4 & 0xa is zero.
    this.titleText = titleText;

    synchronized (this) {
      this.mDirtyFlags = mDirtyFlags | 4L;
    }
    this.notifyPropertyChanged(11);
    super.requestRebind();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Bit 8 is in both masks, 0xa and 0xc, so a full refresh rewrites both text views.
      this.mDirtyFlags = 8L;
    }
    this.requestRebind();
  }

  // Stored only; the model does not mark the binding dirty.
  public void setModel(@Nullable final PreloginCallback model) {
    this.itemListener = model;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized (this) {
      dirtyFlags = this.mDirtyFlags;
      this.mDirtyFlags = 0;
    }

    // Both strings are read after the lock is released. A value set meanwhile may be shown now and
    // then shown again on the pass its own bit triggers.
    final String safeSubtitleText = this.subtitleText;
    final String safeTitleText = this.titleText;

    long secondDirtyFlag = dirtyFlags & 0xcL;

    if ((dirtyFlags & 0xaL) != 0L) {

      TextViewBindingAdapter.setText(this.subtitleView, safeSubtitleText);
    }

    if (secondDirtyFlag != 0L) {

      TextViewBindingAdapter.setText(this.hintText, safeTitleText);
    }
  }

}
