/*
 * Binds an error layout with a ScrollView root. It looks up the title, image card, message,
 * choose-option and support texts, and forwards clicks on the action button to the
 * NextActionListener in viewModel. The single ClickHandler uses number 1. The listener is attached
 * in the first executeBindings after invalidateAll sets bit 0b10.
 */
package app.ui.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;

import app.callbacks.NextActionListener;
import app.ui.callback.ClickHandler;
import hr.telleza.android.jimba.mUCI.bg.R;
import app.flags.BindingVariables;

public class ErrorBinding extends StatusCardBinding implements ClickHandler.ClickCallback {
	
	// view ids mapped to their index in the bindings array
	public static final SparseIntArray viewIndices;
	
	public long dirtyFlags_ = -1L;
	
	static {
		viewIndices = new SparseIntArray();
		viewIndices.put(R.id.title, 2);
		viewIndices.put(hr.telleza.android.jimba.mUCI.bg.R.id.image, 3);
		viewIndices.put(hr.telleza.android.jimba.mUCI.bg.R.id.errorMessage, 4);
		viewIndices.put(hr.telleza.android.jimba.mUCI.bg.R.id.chooseOptionText, 5);
		viewIndices.put(hr.telleza.android.jimba.mUCI.bg.R.id.getSupport, 6);
	}
	
	public ErrorBinding(DataBindingComponent bindingComponent, View root) {
		// Seven slots: 0 holds the root ScrollView, 1 the action button that viewIndices does not
		// list, and 2 to 6 the views listed there.
		this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, viewIndices));
	}
	
	public ErrorBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		super(bindingComponent, root, 0,
				(AppCompatTextView) bindings[5],
				(AppCompatTextView) bindings[4],
				(AppCompatTextView) bindings[6],
				(CardView) bindings[3],
				(AppCompatButton) bindings[1],
				(AppCompatTextView) bindings[2]);
		actionButton.setTag(null);
		this.scrollView = (ScrollView) bindings[0];
		this.scrollView.setTag(null);
		setRootTag(root);
		callback = new ClickHandler(this, 1);
		invalidateAll();
	}
	
	public final ScrollView scrollView;
	public final View.OnClickListener callback;
	
	@Override
	public void onClick(int trackedElement, View view) {
		// onClick ignores trackedElement because only one view is wired. The listener is read at
		// click time, so a viewModel set later is used without reattaching anything; with none
		// set, the tap does nothing.
		final NextActionListener uiListener = this.viewModel;
		if (uiListener != null) {
			uiListener.onNextButtonClick();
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
		boolean _value = false;
		if (BindingVariables.viewModel == variableId) {
			setViewModel((NextActionListener) variable);
			_value = true;
			
		}
		return _value;
	}
	
	@Override
	public void setViewModel(NextActionListener listener) {
		this.viewModel = listener;
		synchronized (this) {
			// This bit keeps hasPendingBindings true until the next executeBindings clears it,
			// though that pass changes no view.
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
		// Example: the constructor leaves the flags at 0b10, so the first pass attaches callback.
		// After setViewModel the flags are 0b1, and the pass only resets them to 0.
		long dirtyFlags;
		synchronized (this) {
			dirtyFlags = this.dirtyFlags_;
			this.dirtyFlags_ = 0;
		}
		// the click listener is attached only on a full rebind
		if ((dirtyFlags & 0b10) != 0) {
			this.actionButton.setOnClickListener(callback);
		}
	}
}
