/*
 * Binds the token options screen: two radio options with titles and info text, an option layout, a
 * container, a bottom label and a confirm button, all reporting to one FormListener held in
 * presenter. Four ClickHandler instances route clicks into onClick, which picks the FormListener
 * method by source id. A shared wrapper forwards check changes from both radio buttons. setHandler
 * raises bit 1 and invalidateAll sets bit 2. executeBindings re-attaches the check listener when
 * either bit is set, but attaches click listeners and reads the label's visibility resource only
 * on a full pass.
 */
package app.ui.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;

import app.callbacks.FormListener;
import app.ui.callback.ClickHandler;
import hr.telleza.android.jimba.mUCI.bg.R;
import app.flags.BindingVariables;

public class TokenOptionsBinding extends RadioGroupBinding implements ClickHandler.ClickCallback {

    public static final SparseIntArray sViewsWithIds;

    /**
     * Created on the first pass that has a non-null handler and reused afterwards, so both radio
     * buttons share one wrapper.
     */
    public OptionCheckListenerAndroidWidgetCompoundButtonOnCheckedChangeListener optionCheckListener;
    public final View.OnClickListener firstListener;
    public final View.OnClickListener secondListener;

    /**
     * The bottom label, taken from slot 5; its visibility follows a boolean resource.
     */
    public final AppCompatTextView mboundView1;
    public final View.OnClickListener thirdListener;
    public final View.OnClickListener fourthListener;

    // 1: handler changed, 2: everything needs rebinding
    public long pendingFlags = -1L;

    static {
        // Slots 7 to 14 come from ids and slots 0 to 6 come from binding tags. The 15 passed to
        // mapBindings is one more than the highest slot, 14.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(hr.telleza.android.jimba.mUCI.bg.R.id.title, 7);
        sViewsWithIds.put(hr.telleza.android.jimba.mUCI.bg.R.id.image, 8);
        sViewsWithIds.put(R.id.optionsGroup, 9);
        sViewsWithIds.put(R.id.optionsContainer, 10);
        sViewsWithIds.put(R.id.optionFirstTitle, 11);
        sViewsWithIds.put(R.id.optionFirstInfo, 12);
        sViewsWithIds.put(R.id.optionSecondTitle, 13);
        sViewsWithIds.put(R.id.optionSecondInfo, 14);
    }

    public TokenOptionsBinding(
            DataBindingComponent bindingComponent,
            View root
    ) {
        this(
                bindingComponent,
                root,
                ViewDataBinding.mapBindings(bindingComponent, root, 15, null,
                        sViewsWithIds
                )
        );
    }

    public TokenOptionsBinding(
            DataBindingComponent bindingComponent,
            View root,
            Object[] bindings
    ) {
        // Arguments follow the inherited constructor's order, so the slot numbers are not in
        // sequence. Each cast must match the view type at its slot, for example slots 1 and 2 for
        // the two radio buttons.
        super(
                bindingComponent,
                root, 0,
                (LinearLayout) bindings[4],
                (ConstraintLayout) bindings[0],
                (ImageView) bindings[8],
                (AppCompatRadioButton) bindings[1],
                (LinearLayout) bindings[3],
                (AppCompatTextView) bindings[12],
                (AppCompatTextView) bindings[11],
                (AppCompatRadioButton) bindings[2],
                (AppCompatTextView) bindings[14],
                (AppCompatTextView) bindings[13],
                (LinearLayout) bindings[10],
                (RadioGroup) bindings[9],
                (AppCompatButton) bindings[6],
                (AppCompatTextView) bindings[7]
        );

        // Clears the binding tags that mapBindings used to find the tagged views.
        this.containerLayout.setTag(null);
        this.contentLayout.setTag(null);
        this.mboundView1 = (AppCompatTextView) bindings[5];
        this.mboundView1.setTag(null);

        this.radioButtonFirst.setTag(null);
        this.optionLayout.setTag(null);
        this.radioButtonSecond.setTag(null);
        this.confirmButton.setTag(null);

        setRootTag(root);
        // Source ids come back in handleClick: 1 is optionLayout (onFinish), 2 is containerLayout
        // (onRetry), 3 is mboundView1 (onCancel) and 4 is confirmButton (onClose). They are
        // assigned before requestUpdate because executeBindings() attaches them.
        this.firstListener = new ClickHandler(this, 1);
        this.fourthListener = new ClickHandler(this, 4);
        this.secondListener = new ClickHandler(this, 2);
        this.thirdListener = new ClickHandler(this, 3);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (pendingFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Sets bit 2 rather than ORing it in, which drops bit 1. Nothing is lost, because executeBindings() tests
     * both bits together with & 3.
     */
    public void invalidateAll() {
        synchronized (this) {
            pendingFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setHandler(FormListener handler) {
        // Stored before the flag is raised, so a pass that sees bit 1 reads the new handler; the
        // click handlers read presenter at click time.
        this.presenter = handler;
        synchronized (this) {
            pendingFlags |= 1L;
        }
        notifyPropertyChanged(BindingVariables.viewModel);
        super.requestRebind();
    }


    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only the viewModel id is accepted, as a FormListener; other ids return false.
        if (BindingVariables.viewModel == variableId) {
            setHandler((FormListener) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }


    /**
     * Forwards CompoundButton check changes to the FormListener in value. setValue returns null
     * for a null value and this otherwise, so the result can be passed on as the listener.
     */
    public static class OptionCheckListenerAndroidWidgetCompoundButtonOnCheckedChangeListener implements android.widget.CompoundButton.OnCheckedChangeListener {
        public FormListener value;

        public OptionCheckListenerAndroidWidgetCompoundButtonOnCheckedChangeListener setValue(FormListener value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onCheckedChanged(android.widget.CompoundButton buttonView, boolean isChecked) {
            // value is non-null whenever this wrapper is attached here, because executeBindings
            // installs it only after setting a non-null handler.
            this.value.onCheckedChanged(buttonView, isChecked);
        }
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Takes a snapshot of the flags and clears them under the lock; bits raised during the
            // pass are kept for the next one.
            dirtyFlags = pendingFlags;
            pendingFlags = 0;
        }
        boolean androidAttrValueTokenHasBottomNoCodeLabelMboundView1GetResourcesGetBooleanHrTellezaAndroidJimbaMUCIBgRBoolActivationToken = false;
        FormListener handler = presenter;
        OptionCheckListenerAndroidWidgetCompoundButtonOnCheckedChangeListener optionCheckListenerInstance = null;
        // Runs when bit 1 or bit 2 is set. With a null handler, the wrapper is not touched and
        // both radio buttons get a null check listener below.
        if ((dirtyFlags & 3) != 0) {
            if (handler != null) {
                if (optionCheckListener == null) {
                    this.optionCheckListener = new OptionCheckListenerAndroidWidgetCompoundButtonOnCheckedChangeListener();
                }
                optionCheckListenerInstance = this.optionCheckListener.setValue(handler);
            }
        }
        if ((dirtyFlags & 2) != 0) {

            // Read only on a full pass. A handler-only pass (flags 1) leaves the label's
            // visibility and the click listeners as they were last set.
            androidAttrValueTokenHasBottomNoCodeLabelMboundView1GetResourcesGetBooleanHrTellezaAndroidJimbaMUCIBgRBoolActivationToken = this.mboundView1.getResources().getBoolean(R.bool.activation__token_has_bottom_no_code_label);
            if ((dirtyFlags & 2) != 0) {

                if (androidAttrValueTokenHasBottomNoCodeLabelMboundView1GetResourcesGetBooleanHrTellezaAndroidJimbaMUCIBgRBoolActivationToken) {
                        dirtyFlags |= 8L;
                }
                else {
                        dirtyFlags |= 4L;
                }
            }


            // The click handlers only need attaching once, because onClick reads presenter when a
            // click arrives.
            this.containerLayout.setOnClickListener(this.secondListener);
            this.mboundView1.setOnClickListener(this.thirdListener);
            this.mboundView1.setVisibility(androidAttrValueTokenHasBottomNoCodeLabelMboundView1GetResourcesGetBooleanHrTellezaAndroidJimbaMUCIBgRBoolActivationToken ? View.VISIBLE : View.GONE);
            this.optionLayout.setOnClickListener(this.firstListener);
            this.confirmButton.setOnClickListener(this.fourthListener);
        }


        if ((dirtyFlags & 3) != 0) {

            // Passing null as the third argument means there is no two-way checked-attribute
            // listener, so the adapter sets optionCheckListenerInstance as the plain check
            // listener, or removes the listener when it is null.
            CompoundButtonBindingAdapter.setListeners(this.radioButtonFirst, optionCheckListenerInstance, null);
            CompoundButtonBindingAdapter.setListeners(this.radioButtonSecond, optionCheckListenerInstance, null);
        }
    }

    @Override
    public final void onClick(int sourceId, View view) {
        // Unknown source ids match no case and do nothing. Each case copies presenter into a local
        // and skips the call when it is null.
        switch (sourceId) {
            case 1: {
                FormListener presenter = this.presenter;
                if (presenter != null)
                {
                    presenter.onFinish();
                }
                break;
            }
            case 2: {
                FormListener presenter = this.presenter;
                if (presenter != null)
                {
                    presenter.onRetry();
                }
                break;
            }
            case 3: {
                FormListener presenter = this.presenter;
                if (presenter != null)
                {
                    presenter.onCancel();
                }
                break;
            }
            case 4: {
                FormListener presenter = this.presenter;
                if (presenter != null)
                {
                    presenter.onClose();
                }
                break;
            }
        }
    }


}
