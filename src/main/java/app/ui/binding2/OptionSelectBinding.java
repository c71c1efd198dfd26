/*
 * Binds an option selection layout with a ScrollView root. It looks up a title layout, an image
 * card, an error message and a choose-option text. The close and confirm buttons are routed to
 * onClose and onConfirm on the CardViewModel in viewModel. Handler numbers 1 and 2 select the case
 * in onClick, and executeBindings attaches both listeners only when invalidateAll's bit 0b10 is
 * set.
 */
package app.ui.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;

import app.ui.callback.ClickHandler;
import app.ui2.CardViewModel;
import hr.telleza.android.jimba.mUCI.bg.R;
import app.flags.BindingVariables;

public class OptionSelectBinding extends OptionsBinding implements ClickHandler.ClickCallback {
	
	// view ids mapped to their index in the bindings array
	public static final SparseIntArray viewIndices;
	
	public long dirtyFlags_ = -1L;
	
	static {
		viewIndices = new SparseIntArray();
		viewIndices.put(R.id.titleLayout, 3);
		viewIndices.put(hr.telleza.android.jimba.mUCI.bg.R.id.image, 4);
		viewIndices.put(R.id.errorMessage, 5);
		viewIndices.put(R.id.chooseOptionText, 6);
	}
	
	public OptionSelectBinding(DataBindingComponent bindingComponent, View root) {
		// Seven slots: 0 holds the root ScrollView, 1 and 2 the two buttons that viewIndices does
		// not list, and 3 to 6 the views it lists.
		this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, viewIndices));
	}
	
	public OptionSelectBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		super(bindingComponent, root, 0,
				(AppCompatTextView) bindings[6],
				(AppCompatImageButton) bindings[1],
				(AppCompatButton) bindings[2],
				(AppCompatTextView) bindings[5],
				(CardView) bindings[4],
				(LinearLayout) bindings[3]);
		this.closeButton.setTag(null);
		this.confirmButton.setTag(null);
		this.scrollView = (ScrollView) bindings[0];
		this.scrollView.setTag(null);
		setRootTag(root);
		// 1 maps to onClose and 2 to onConfirm in onClick; keep these numbers and the cases in
		// step.
		backCallback = new ClickHandler(this, 1);
		nextCallback = new ClickHandler(this, 2);
		invalidateAll();
	}
	
	public final ScrollView scrollView;
	public final View.OnClickListener backCallback;
	public final View.OnClickListener nextCallback;
	
	@Override
	public void onClick(int trackedElement, View view) {
		// Both cases skip the call when viewModel is null, so taps before setViewModel are
		// dropped.
		switch (trackedElement) {
			case 1: {
				final CardViewModel uiListener = this.viewModel;
				if (uiListener != null) {
					uiListener.onClose();
				}
				break;
			}
			case 2: {
				final CardViewModel uiListener = this.viewModel;
				if (uiListener != null) {
					uiListener.onConfirm();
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
		boolean _value = false;
		if (BindingVariables.viewModel == variableId) {
			setViewModel((CardViewModel) variable);
			_value = true;
			
		}
		return _value;
	}
	
	@Override
	public void setViewModel(CardViewModel viewModel) {
		this.viewModel = viewModel;
		synchronized (this) {
			// Bit 0b1 changes nothing in executeBindings; the listeners already attached read
			// viewModel afresh on each click.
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
		// Example: the flags are 0b10 after construction, so the first pass wires both buttons. A
		// setViewModel afterwards leaves 0b1, and the pass only clears it.
		long dirtyFlags;
		synchronized (this) {
			dirtyFlags = this.dirtyFlags_;
			this.dirtyFlags_ = 0;
		}
		// the click listeners are attached only on a full rebind
		if ((dirtyFlags & 0b10) != 0) {
			this.closeButton.setOnClickListener(backCallback);
			this.confirmButton.setOnClickListener(nextCallback);
		}
	}
}
