/*
 * Concrete binding for the card personalization screen that locates the layout's views, wires
 * three of them to click handlers and forwards those clicks to the presenter. The constructor maps
 * views into a 30-slot array, hands most of them to the base class and creates ClickHandler
 * listeners with ids 1 to 3. It then calls invalidateAll so that executeBindings attaches those
 * listeners. A dirtyFlags bitmask, guarded by synchronizing on this, records pending work, and
 * executeBindings reads and clears it in one locked step. Clicks arrive in onClick, which reads
 * the current presenter and does nothing while it is null.
 */
package app.ui.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;

import com.google.android.material.textfield.TextInputEditText;

import hr.telleza.android.jimba.mUCI.bg.R;
import hr.telleza.android.jimba.mUCI.bg.prelogin.onboarding.CardPersonalizationPresenter;
import hr.telleza.android.muci.ui.widget.ActionImageView;
import hr.telleza.android.muci.ui.widget.CustomTextInputLayout;
import hr.telleza.android.muci.ui.widget.input.AlignedTextInputLayout;
import app.ui.callback.ClickHandler;
import app.flags.BindingVariables;

public class CardPersonalizationBindingImpl extends CardPersonalizationBindingBase implements ClickHandler.ClickCallback {

	/**
	 * Maps layout view ids to their slot in the bindings array, covering slots 4 to 29. Slots 0 to
	 * 3 (scroll root, root layout, action icon, next button) are not listed and come from tagged
	 * views.
	 */
	public static final SparseIntArray viewIds;

	static {
		viewIds = new SparseIntArray();
		viewIds.put(hr.telleza.android.jimba.mUCI.bg.R.id.title, 4);
		viewIds.put(R.id.cardBox, 5);
		viewIds.put(R.id.cardBox1, 6);
		viewIds.put(hr.telleza.android.jimba.mUCI.bg.R.id.image, 7);
		viewIds.put(R.id.imageBox, 8);
		viewIds.put(R.id.cardType, 9);
		viewIds.put(R.id.cardNumber, 10);
		viewIds.put(R.id.cardHolder, 11);
		viewIds.put(R.id.desc, 12);
		viewIds.put(R.id.descAmount, 13);
		viewIds.put(R.id.cardHolderName, 14);
		viewIds.put(R.id.title1, 15);
		viewIds.put(R.id.branchDetails, 16);
		viewIds.put(R.id.textInputLayout, 17);
		viewIds.put(R.id.input, 18);
		viewIds.put(R.id.clickArea, 19);
		viewIds.put(R.id.settlementNameCity, 20);
		viewIds.put(R.id.settlementNameVillage, 21);
		viewIds.put(R.id.postCode, 22);
		viewIds.put(R.id.address, 23);
		viewIds.put(R.id.virtualBranch, 24);
		viewIds.put(R.id.enter_personal_id, 25);
		viewIds.put(R.id.enter_personal_id_title, 26);
		viewIds.put(R.id.branchSubtitle, 27);
		viewIds.put(hr.telleza.android.jimba.mUCI.bg.R.id.divider, 28);
		viewIds.put(R.id.service_branch, 29);
	}
	public final ScrollView scrollRoot;

	public final RelativeLayout rootLayout;

	public final android.view.View.OnClickListener cityClickListener;

	public final View.OnClickListener settlementClickListener;

	public final View.OnClickListener nextClickListener;

	/**
	 * Starts at -1 (all bits set), so hasPendingBindings is true even before the constructor's
	 * invalidateAll. Bit 0x1 marks a presenter change and bit 0x2 marks that the listeners must be
	 * attached.
	 */
	public long dirtyFlags = -1;
	
	
	public CardPersonalizationBindingImpl(DataBindingComponent bindingComponent, View root) {
		// 30 is the slot count, one past the highest slot in viewIds (29).
		this(bindingComponent, root, mapBindings(bindingComponent, root, 30, null, viewIds));
	}
	
	public CardPersonalizationBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		super(bindingComponent, root, 0, (ActionImageView) bindings[2], (CustomTextInputLayout) bindings[23], (LinearLayout) bindings[16], (AppCompatTextView) bindings[27], (CardView) bindings[5], (RelativeLayout) bindings[6], (AppCompatTextView) bindings[11], (CustomTextInputLayout) bindings[14], (AppCompatTextView) bindings[10], (AppCompatTextView) bindings[9], (View) bindings[19], (AppCompatTextView) bindings[12], (AppCompatTextView) bindings[13], (View) bindings[28], (ImageView) bindings[25], (AppCompatTextView) bindings[26], (ImageView) bindings[7], (RelativeLayout) bindings[8], (TextInputEditText) bindings[18], (CustomTextInputLayout) bindings[22], (AppCompatTextView) bindings[29], (CustomTextInputLayout) bindings[20], (CustomTextInputLayout) bindings[21], (AppCompatButton) bindings[3], (AlignedTextInputLayout) bindings[17], (AppCompatTextView) bindings[4], (AppCompatTextView) bindings[15], (RelativeLayout) bindings[24]);
		// Clears the binding tag that mapBindings used to locate each tagged view; the views found
		// by id are not touched here.
		actionIcon.setTag(null);
		scrollRoot = (ScrollView) bindings[0];
		scrollRoot.setTag(null);
		rootLayout = (RelativeLayout) bindings[1];
		rootLayout.setTag(null);
		nextButton.setTag(null);
		setRootTag(root);
		// listeners
		settlementClickListener = new ClickHandler(this, 2);
		// Each int passed to ClickHandler is the callbackId that onClick switches on: 1 for the
		// root layout, 2 for the action icon and 3 for the next button.
		nextClickListener = new ClickHandler(this, 3);
		cityClickListener = new ClickHandler(this,1);
		// invalidate target instances
		invalidateAll();
	}

	@Override
	public boolean hasPendingBindings() {
		// Reads dirtyFlags under the same lock as its writers. Any set bit counts as pending,
		// including the 0x1 presenter bit that executeBindings does no work for.
		synchronized (this) {
			if (dirtyFlags != 0) {
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		// No observable fields are tracked (local field count 0), so no field change ever asks for
		// a rebind.
		return false;
	}

	@Override
	public boolean setVariable(int variableId, Object variable) {
		// Only BindingVariables.viewModel is accepted. For any other id nothing is stored and
		// false is returned.
		boolean variableSet = true;
		// 24 is the id of the bound presenter variable
		if (BindingVariables.viewModel == variableId) { setPresenter((CardPersonalizationPresenter) variable);
			
		} else {
			variableSet = false;
		}
		return variableSet;
	}
		
	@Override
	public void setPresenter(CardPersonalizationPresenter presenter) {
		this.presenter = presenter;
		synchronized(this) {
			// executeBindings does no work for this bit, because the listeners read this.presenter
			// when clicked. A new presenter therefore takes effect without re-attaching anything.
			dirtyFlags |= 0x1L;
		} 
		notifyPropertyChanged(BindingVariables.viewModel);
		super.requestRebind();
	}
	
	public void invalidateAll() {
		synchronized (this) {
			// Assigns instead of ORing, so a pending 0x1 bit is replaced by 0x2, the only bit
			// executeBindings acts on.
			dirtyFlags = 0x2L;
		} 
		requestRebind();
	}

	@Override
	public void executeBindings() {
		long dirtyFlags = 0;
		// Copying and clearing under the lock means a change made during the pass sets a fresh bit
		// and requests another pass rather than being lost.
		synchronized(this) {
			dirtyFlags = this.dirtyFlags;
			this.dirtyFlags = 0;
		}
		// Example: flags of 0x1 alone, from a presenter swap, skip this block, while 0x2 or 0x3
		// attach all three listeners.
		if ((dirtyFlags & 0x2L) != 0) {
			this.actionIcon.setOnClickListener(this.settlementClickListener);
			this.rootLayout.setOnClickListener(this.cityClickListener);
			this.nextButton.setOnClickListener(this.nextClickListener);
		}
	}

	@Override
	public final void onClick(int callbackId, android.view.View callbackArg_0) {
		// callbackId is the int given to ClickHandler in the constructor; an id outside 1 to 3
		// matches no case and does nothing.
		switch(callbackId) {
			case 2: {
				// localize variables for thread safety
				// presenter != null
				boolean presenterJavaLangObjectNull = false;
				// presenter
				CardPersonalizationPresenter presenter = this.presenter;


				presenterJavaLangObjectNull = (presenter) != (null);
				reactLabel1label2(presenterJavaLangObjectNull, presenter);
				break;
			}
			case 3: {
				// localize variables for thread safety
				// presenter != null
				boolean presenterJavaLangObjectNull = false;
				// presenter
				CardPersonalizationPresenter presenter = this.presenter;


				presenterJavaLangObjectNull = (presenter) != (null);
				reactLabel1label3(presenterJavaLangObjectNull, presenter);
				break;
			}
			case 1:{
				// Same null guard as cases 2 and 3, so a click before setPresenter is ignored.
				CardPersonalizationPresenter presenter = this.presenter;
				
				boolean presenterJavaLangObjectNull = (presenter != null);
				
				reactLabel1inlineCityListener(presenterJavaLangObjectNull,presenter);
				break;
			}
		}
	}

	/**
	 * Runs for clicks on the root layout and calls the same presenter method as the action icon's
	 * handler.
	 */
	private void reactLabel1inlineCityListener(boolean presenterJavaLangObjectNull, CardPersonalizationPresenter presenter) {
		if(presenterJavaLangObjectNull){
			presenter.onSettlementSelect();
		}
	}

	private void reactLabel1label2(boolean presenterJavaLangObjectNull, CardPersonalizationPresenter presenter) {
		// is presenter != null
		if (presenterJavaLangObjectNull) {

			presenter.onSettlementSelect();
		}
	}
	/**
	 * The only route to onNextButtonClick from this binding; nothing happens while the presenter
	 * is null.
	 */
	private void reactLabel1label3(boolean presenterJavaLangObjectNull, CardPersonalizationPresenter presenter) {
		// is presenter != null
		if (presenterJavaLangObjectNull) {

			presenter.onNextButtonClick();
		}
	}
}
