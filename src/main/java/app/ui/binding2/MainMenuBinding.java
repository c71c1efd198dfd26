/*
 * Binds the main menu layout. It looks up the root, the action button and nineteen views listed in
 * viewIndices: a title, an image, a subtitle and four entries (personal id, ac, pin and mtoken),
 * each a box with an icon, a title and a subtitle. Only the action button gets a click listener
 * here, and it forwards to the NextActionListener in viewModel. The listener is attached in
 * executeBindings after invalidateAll sets bit 0b10.
 */
package app.ui.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;

import app.callbacks.NextActionListener;
import app.ui.callback.ClickHandler;
import app.flags.BindingVariables;

public class MainMenuBinding extends ContentBinding implements ClickHandler.ClickCallback {
	
	// view ids mapped to their index in the bindings array
	public static final SparseIntArray viewIndices;
	
	public long dirtyFlags_ = -1L;
	
	static {
		viewIndices = new SparseIntArray();
		viewIndices.put(hr.telleza.android.jimba.mUCI.bg.R.id.title, 2);
		viewIndices.put(hr.telleza.android.jimba.mUCI.bg.R.id.image, 3);
		viewIndices.put(hr.telleza.android.jimba.mUCI.bg.R.id.subtitle, 4);
		viewIndices.put(hr.telleza.android.jimba.mUCI.bg.R.id.personal_id_box, 5);
		viewIndices.put(hr.telleza.android.jimba.mUCI.bg.R.id.enter_personal_id, 6);
		viewIndices.put(hr.telleza.android.jimba.mUCI.bg.R.id.enter_personal_id_title, 7);
		viewIndices.put(hr.telleza.android.jimba.mUCI.bg.R.id.enter_personal_id_subtitle, 8);
		viewIndices.put(hr.telleza.android.jimba.mUCI.bg.R.id.enter_ac_box, 9);
		viewIndices.put(hr.telleza.android.jimba.mUCI.bg.R.id.enter_ac_id, 10);
		viewIndices.put(hr.telleza.android.jimba.mUCI.bg.R.id.enter_ac_title, 11);
		viewIndices.put(hr.telleza.android.jimba.mUCI.bg.R.id.enter_ac_subtitle, 12);
		viewIndices.put(hr.telleza.android.jimba.mUCI.bg.R.id.enter_pin_box, 13);
		viewIndices.put(hr.telleza.android.jimba.mUCI.bg.R.id.enter_pin_id, 14);
		viewIndices.put(hr.telleza.android.jimba.mUCI.bg.R.id.enter_pin_title, 15);
		viewIndices.put(hr.telleza.android.jimba.mUCI.bg.R.id.enter_pin_subtitle, 16);
		viewIndices.put(hr.telleza.android.jimba.mUCI.bg.R.id.open_mtoken_box, 17);
		viewIndices.put(hr.telleza.android.jimba.mUCI.bg.R.id.open_mtoken, 18);
		viewIndices.put(hr.telleza.android.jimba.mUCI.bg.R.id.open_mtoken_title, 19);
		viewIndices.put(hr.telleza.android.jimba.mUCI.bg.R.id.open_mtoken_subtitle, 20);
	}
	
	public MainMenuBinding(DataBindingComponent bindingComponent, View root) {
		// 21 slots: 0 holds the root, 1 the action button, and 2 to 20 the views listed in
		// viewIndices.
		this(bindingComponent, root, mapBindings(bindingComponent, root, 21, null, viewIndices));
	}
	
	public MainMenuBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		// The casts follow the parent constructor's parameter order, not slot order. The ac and
		// pin groups pass box, icon, subtitle, title, the token group passes its icon before its
		// box, and the personal id box comes after all of them. RelativeLayout, ImageView and
		// AppCompatTextView arguments repeat, so a wrong index still compiles.
		super(bindingComponent, root, 0,
				(RelativeLayout) bindings[0],
				(RelativeLayout) bindings[9],
				(ImageView) bindings[10],
				(AppCompatTextView) bindings[12],
				(AppCompatTextView) bindings[11],
				(ImageView) bindings[6],
				(AppCompatTextView) bindings[8],
				(AppCompatTextView) bindings[7],
				(RelativeLayout) bindings[13],
				(ImageView) bindings[14],
				(AppCompatTextView) bindings[16],
				(AppCompatTextView) bindings[15],
				(ImageView) bindings[3],
				(ImageView) bindings[18],
				(RelativeLayout) bindings[17],
				(AppCompatTextView) bindings[20],
				(AppCompatTextView) bindings[19],
				(RelativeLayout) bindings[5],
				(AppCompatButton) bindings[1],
				(AppCompatTextView) bindings[4],
				(AppCompatTextView) bindings[2]);
		headerLayout.setTag(null);
		actionButton.setTag(null);
		setRootTag(root);
		// Number 1 reaches onClick, which ignores it because the action button is the only view
		// wired to a handler.
		callback = new ClickHandler(this, 1);
		invalidateAll();
	}
	
	public final View.OnClickListener callback;
	
	@Override
	public void onClick(int trackedElement, View view) {
		// A null viewModel turns the click into a no-op; the listener is read on each click, so
		// changing viewModel needs no rebind.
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
		// Example: construction leaves 0b10, so the first pass attaches callback to actionButton.
		// A later setViewModel leaves 0b1, and the pass attaches nothing. Copying and clearing the
		// flags under the lock lets a setter called during the pass schedule a fresh one.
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
