/*
 * Binds a card layout of image and text views inside a ConstraintLayout, with no variables, so it
 * only wires view references and tracks whether a pass is pending. The static table maps eight
 * view ids to slots 1 to 8 of the array that mapBindings fills, and slot 0 is the root layout. The
 * second constructor casts each slot to the type the superclass expects and passes the views in
 * that superclass's parameter order. invalidateAll then schedules one pass, which executeBindings
 * spends by zeroing the flags.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.flags.ViewIds2;

public class CardContentBinding extends ListItemBinding2 {
  @Nullable
  public static final SparseIntArray sViewsWithIds;

  static {
    // Each id's number is its index in the bindings array; for example, cardGuideline lands in
    // slot 7 and reaches super as the first view argument.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(ViewIds2.cardLogo, 1);
    sViewsWithIds.put(ViewIds2.cardBackground, 2);
    sViewsWithIds.put(ViewIds2.cardChip, 3);
    sViewsWithIds.put(ViewIds2.cardNumber, 4);
    sViewsWithIds.put(ViewIds2.cardHolder, 5);
    sViewsWithIds.put(ViewIds2.cardExpiry, 6);
    sViewsWithIds.put(ViewIds2.cardGuideline, 7);
    sViewsWithIds.put(ViewIds2.cardLabel, 8);
  }

  public long mDirtyFlags = -1L;

  public CardContentBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // 9 slots: the root plus the eight ids above.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, null, sViewsWithIds));
  }

  public CardContentBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0, (Guideline) bindings[7], (AppCompatImageView) bindings[2], (ConstraintLayout) bindings[0], (AppCompatImageView) bindings[1], (AppCompatTextView) bindings[8], (AppCompatImageView) bindings[3], (AppCompatTextView) bindings[4], (AppCompatTextView) bindings[6], (AppCompatTextView) bindings[5]);
    this.rootLayout.setTag(null);
    setRootTag(root);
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

  @Override
  public boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    return true;
  }

  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public void executeBindings() {
    synchronized (this) {
      mDirtyFlags = 0;
    }
  }
  /* flag mapping
      flag 0 (0x1L): null
    flag mapping end*/
}
