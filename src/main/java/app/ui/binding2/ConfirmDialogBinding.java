/*
 * Binds a confirmation dialog layout: it looks up the root, title, message, dividers and three
 * buttons. Clicks on those buttons go to onPrimaryAction, onSecondaryAction or onCancel of the
 * DialogListener in viewModel. Each ClickHandler carries the number that onClick switches on. The
 * constructor's invalidateAll sets bit 0b10, which makes executeBindings attach the three
 * listeners, while setViewModel sets only bit 0b1.
 */
package app.ui.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;

import app.ui.callback.ClickHandler;
import app.handlers.DialogListener;
import hr.telleza.android.jimba.mUCI.bg.R;
import app.flags.BindingVariables;

public class ConfirmDialogBinding extends TokenPromptBinding implements ClickHandler.ClickCallback {
	
	// view ids mapped to their index in the bindings array
	public static final SparseIntArray viewIndices;
	
	/**
	 * Bit 0b1 marks a new viewModel and bit 0b10 a full rebind; the starting -1 is overwritten by
	 * invalidateAll in the constructor.
	 */
	public long dirtyFlags_ = -1L;
	
	static {
		viewIndices = new SparseIntArray();
		viewIndices.put(R.id.title, 4);
		viewIndices.put(hr.telleza.android.jimba.mUCI.bg.R.id.message, 5);
		viewIndices.put(hr.telleza.android.jimba.mUCI.bg.R.id.divider1, 6);
		viewIndices.put(hr.telleza.android.jimba.mUCI.bg.R.id.divider2, 7);
		viewIndices.put(hr.telleza.android.jimba.mUCI.bg.R.id.divider3, 8);
	}
	
	public ConfirmDialogBinding(DataBindingComponent bindingComponent, View root) {
		// Nine slots: 0 holds the root, 1 to 3 the buttons that viewIndices does not list, and 4
		// to 8 the views it does list.
		this(bindingComponent, root, mapBindings(bindingComponent, root, 9, null, viewIndices));
	}
	
	public ConfirmDialogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		super(bindingComponent, root, 0,
				(AppCompatButton) bindings[3],
				(View) bindings[6],
				(View) bindings[7],
				(View) bindings[8],
				(AppCompatTextView) bindings[5],
				(AppCompatButton) bindings[1],
				(AppCompatButton) bindings[2],
				(AppCompatTextView) bindings[4]);
		this.cancelButton.setTag(null);
		this.rootLayout = (RelativeLayout) bindings[0];
		this.rootLayout.setTag(null);
		this.confirmButton.setTag(null);
		this.secondaryButton.setTag(null);
		setRootTag(root);
		// These numbers must match the cases in onClick: 1 primary, 2 secondary, 3 cancel.
		cancelCallback = new ClickHandler(this, 3);
		primaryCallback = new ClickHandler(this, 1);
		secondaryCallback = new ClickHandler(this, 2);
		invalidateAll();
	}
	
	public final RelativeLayout rootLayout;
	public final View.OnClickListener primaryCallback;
	public final View.OnClickListener secondaryCallback;
	public final View.OnClickListener cancelCallback;
	
	@Override
	public void onClick(int trackedElement, View view) {
		// Each case reads viewModel at click time and skips a null one, so changing it needs no
		// rebind and taps before it is set are ignored.
		switch (trackedElement) {
			case 1: {
				final DialogListener uiListener = this.viewModel;
				if (uiListener != null) {
					uiListener.onPrimaryAction();
				}
				break;
			}
			case 2: {
				final DialogListener uiListener = this.viewModel;
				if (uiListener != null) {
					uiListener.onSecondaryAction();
				}
				break;
			}
			case 3: {
				final DialogListener uiListener = this.viewModel;
				if (uiListener != null) {
					uiListener.onCancel();
				}
			}
		}
	}
	
	@Override
	public boolean hasPendingBindings() {
		synchronized (this) {
			return this.dirtyFlags_ != 0;
		}
	}
	
	@Override
	public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		return false;
	}
	
	@Override
	public boolean setVariable(int variableId, Object variable) {
		// Only the viewModel id is accepted; other ids return false, and a value that is not a
		// DialogListener fails the cast.
		boolean _value = false;
		if (BindingVariables.viewModel == variableId) {
			setViewModel((DialogListener) variable);
			_value = true;
			
		}
		return _value;
	}
	
	@Override
	public void setViewModel(DialogListener listener) {
		this.viewModel = listener;
		synchronized (this) {
			dirtyFlags_ |= 0b1;
		}
		notifyPropertyChanged(BindingVariables.viewModel);
		super.requestRebind();
	}
	
	public void invalidateAll() {
		synchronized (this) {
			dirtyFlags_ = 0b10;
		}
		requestRebind();
	}
	
	@Override
	public void executeBindings() {
		// Example: after construction the flags are 0b10, so this pass attaches the listeners. A
		// later setViewModel leaves 0b1, and the pass only clears it.
		long dirtyFlags;
		synchronized (this) {
			dirtyFlags = this.dirtyFlags_;
			this.dirtyFlags_ = 0;
		}
		// the click listeners are attached only on a full rebind
		if ((dirtyFlags & 0b10) != 0) {
			this.cancelButton.setOnClickListener(cancelCallback);
			this.confirmButton.setOnClickListener(primaryCallback);
			this.secondaryButton.setOnClickListener(secondaryCallback);
		}
	}
}
