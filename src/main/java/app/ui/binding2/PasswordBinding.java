/*
 * Binds a password input layout. It looks up the card, the CustomTextInputLayout field, the submit
 * button, an inner ConstraintLayout and the title, and forwards submit clicks to the
 * NextActionListener in viewModel. The submit listener is attached by executeBindings once
 * invalidateAll, called from the constructor, sets bit 0b10; a later setViewModel only sets bit
 * 0b1.
 */
package app.ui.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import app.callbacks.NextActionListener;
import app.ui.callback.ClickHandler;
import hr.telleza.android.jimba.mUCI.bg.R;
import hr.telleza.android.muci.ui.widget.CustomTextInputLayout;
import app.flags.BindingVariables;

public class PasswordBinding extends InputFormBinding implements ClickHandler.ClickCallback {
	
	// view ids mapped to their index in the bindings array
	public static final SparseIntArray viewIndices;
	
	public long dirtyFlags_ = -1L;
	
	static {
		viewIndices = new SparseIntArray();
		viewIndices.put(R.id.rootView, 2);
		viewIndices.put(hr.telleza.android.jimba.mUCI.bg.R.id.title, 3);
		viewIndices.put(hr.telleza.android.jimba.mUCI.bg.R.id.image, 4);
		viewIndices.put(R.id.inputMasterPassword, 5);
	}
	
	public PasswordBinding(DataBindingComponent bindingComponent, View root) {
		// Six slots: 0 holds the root RelativeLayout, 1 the submit button, and 2 to 5 the views
		// listed in viewIndices.
		this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, viewIndices));
	}
	
	public PasswordBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		super(bindingComponent, root, 0,
				(CardView) bindings[4],
				(CustomTextInputLayout) bindings[5],
				(AppCompatButton) bindings[1],
				(ConstraintLayout) bindings[2],
				(AppCompatTextView) bindings[3]);
		this.rootLayout = (RelativeLayout) bindings[0];
		this.rootLayout.setTag(null);
		submitButton.setTag(null);
		setRootTag(root);
		// The single handler uses number 1; onClick ignores the number because no other view is
		// wired.
		callback = new ClickHandler(this, 1);
		invalidateAll();
	}
	
	public final RelativeLayout rootLayout;
	public final View.OnClickListener callback;
	
	@Override
	public void onClick(int trackedElement, View view) {
		// Reading viewModel at click time means no rebind is needed when it changes; with none
		// set, the tap is ignored.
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
		// Any other variable id returns false, and a value of another type fails the cast.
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
		// Example: the constructor leaves 0b10, so the first pass sets callback on submitButton.
		// After setViewModel the flags are 0b1, and the pass only resets them.
		long dirtyFlags;
		synchronized (this) {
			dirtyFlags = this.dirtyFlags_;
			this.dirtyFlags_ = 0;
		}
		// the click listener is attached only on a full rebind
		if ((dirtyFlags & 0b10) != 0) {
			this.submitButton.setOnClickListener(callback);
		}
	}
}
