/*
 * Binds a numeric keypad to a BulBankKeyboard. On each rebind it asks the keyboard for a list of
 * digit labels and writes element i onto key i. It also points every key, the backspace button and
 * the confirm button at one shared KeyboardClickListener, which forwards clicks to the keyboard's
 * onKeyClick. setKeyboard() stores the keyboard and sets bit 1 of pendingFlags, and
 * invalidateAll() sets bit 2. executeBindings() consumes both under the object's lock and redoes
 * all labels and listeners when either bit is set. With no keyboard, the same pass sets null text
 * and null listeners on all twelve buttons.
 */
package app.ui.binding2;

import android.text.SpannableString;
import android.view.View;
import android.widget.ImageButton;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.adapters.TextViewBindingAdapter;

import hr.telleza.android.jimba.mUCI.bg.widget.BulBankKeyboard;

import java.util.List;
import app.flags.BindingVariables;

public class KeyboardScreenBinding extends KeyboardBinding {

    /**
     * Null because no view is looked up by id: all 13 slots of the bindings array come from the
     * views' binding tags.
     */
    public static final android.util.SparseIntArray sViewsWithIds = null;

    /**
     * Created on the first rebind that has a keyboard and kept afterwards, so every button shares
     * one listener object across rebinds.
     */
    public KeyboardClickListener listenerHolder;

    // bit 1: bound variable changed, bit 2: full rebind requested
    public long pendingFlags = -1L;

    public final ConstraintLayout rootLayout;

    public KeyboardScreenBinding(androidx.databinding.DataBindingComponent bindingComponent, View component) {
        this(bindingComponent, component, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, component, 13, null, sViewsWithIds));
    }

    public KeyboardScreenBinding(androidx.databinding.DataBindingComponent bindingComponent, View component, Object[] bindings) {
        // Slot 11 is key 0, slots 1 to 9 are keys 1 to 9, slot 10 is backspace and slot 12 is
        // confirm. Slot 0 is the root layout.
        super(bindingComponent, component, 0
                , (AppCompatButton) bindings[11]
                , (AppCompatButton) bindings[1]
                , (AppCompatButton) bindings[2]
                , (AppCompatButton) bindings[3]
                , (AppCompatButton) bindings[4]
                , (AppCompatButton) bindings[5]
                , (AppCompatButton) bindings[6]
                , (AppCompatButton) bindings[7]
                , (AppCompatButton) bindings[8]
                , (AppCompatButton) bindings[9]
                , (ImageButton) bindings[10]
                , (AppCompatButton) bindings[12]
        );

        this.keyButton0.setTag(null);
        this.keyButton1.setTag(null);
        this.keyButton2.setTag(null);
        this.keyButton3.setTag(null);
        this.keyButton4.setTag(null);
        this.keyButton5.setTag(null);
        this.keyButton6.setTag(null);
        this.keyButton7.setTag(null);
        this.keyButton8.setTag(null);
        this.keyButton9.setTag(null);
        this.backspaceButton.setTag(null);
        this.confirmButton.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);

        setRootTag(component);
        // There are no per-source click handlers. Every button gets the KeyboardClickListener set
        // in executeBindings().
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Bit 2 forces executeBindings() to fetch labels and wire buttons even before a keyboard is set.
            pendingFlags = 2;
        }

        requestRebind();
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

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        List<SpannableString> keyboardNumbers = null;
        SpannableString keyboardNumbers6 = null;
        SpannableString keyboardNumbers8 = null;
        SpannableString keyboardNumbers4 = null;
        SpannableString keyboardNumbers2 = null;
        SpannableString keyboardNumbers5 = null;
        SpannableString keyboardNumbers7 = null;
        SpannableString keyboardNumbers3 = null;
        SpannableString keyboardNumbers1 = null;
        SpannableString keyboardNumbers9 = null;
        KeyboardClickListener keyboardListener = null;
        SpannableString keyboardNumbers0 = null;
        synchronized (this) {
            dirtyFlags = pendingFlags;
            pendingFlags = 0;
        }
        // localize variables for thread safety
        BulBankKeyboard keyboard = this.keyboard;

        // Mask 3 means either a new keyboard or a full invalidate. getRandomKeyboardNumbers() is
        // called on every such pass, so the labels are fetched again each time, not cached.
        if ((dirtyFlags & 3) != 0 && keyboard != null) {

            keyboardNumbers = keyboard.getRandomKeyboardNumbers();
            keyboardListener = this.listenerHolder;
            if (keyboardListener == null) {
                keyboardListener = new KeyboardClickListener();
                this.listenerHolder = keyboardListener;
            }

            // bind() returns this for the non-null keyboard checked above, so keyboardListener
            // stays the cached holder, now pointing at the current keyboard.
            keyboardListener = keyboardListener.bind(keyboard);

        }

        if ((dirtyFlags & 3) != 0) {
            // getFromList returns null for an index outside the list, so a list of 8 labels leaves
            // keys 8 and 9 with null text. A null list skips the reads, and all ten labels stay
            // null.
            if (keyboardNumbers != null) {
                // read keyboardNumbers[0]
                keyboardNumbers0 = androidx.databinding.ViewDataBinding.getFromList(keyboardNumbers, 0);
                // read keyboardNumbers[6]
                keyboardNumbers6 = androidx.databinding.ViewDataBinding.getFromList(keyboardNumbers, 6);
                // read keyboardNumbers[8]
                keyboardNumbers8 = androidx.databinding.ViewDataBinding.getFromList(keyboardNumbers, 8);
                // read keyboardNumbers[4]
                keyboardNumbers4 = androidx.databinding.ViewDataBinding.getFromList(keyboardNumbers, 4);
                // read keyboardNumbers[2]
                keyboardNumbers2 = androidx.databinding.ViewDataBinding.getFromList(keyboardNumbers, 2);
                // read keyboardNumbers[5]
                keyboardNumbers5 = androidx.databinding.ViewDataBinding.getFromList(keyboardNumbers, 5);
                // read keyboardNumbers[7]
                keyboardNumbers7 = androidx.databinding.ViewDataBinding.getFromList(keyboardNumbers, 7);
                // read keyboardNumbers[3]
                keyboardNumbers3 = androidx.databinding.ViewDataBinding.getFromList(keyboardNumbers, 3);
                // read keyboardNumbers[1]
                keyboardNumbers1 = androidx.databinding.ViewDataBinding.getFromList(keyboardNumbers, 1);
                // read keyboardNumbers[9]
                keyboardNumbers9 = androidx.databinding.ViewDataBinding.getFromList(keyboardNumbers, 9);
            }
        }
        // Runs even when keyboard is null. Then keyboardListener and all labels are still null, so
        // every button loses its click listener and gets null text. For example, invalidateAll()
        // before setKeyboard() gives flags 2, 2 & 3 is 2, and the keys stay cleared until a
        // keyboard arrives.
        if ((dirtyFlags & 3) != 0) {
            this.keyButton0.setOnClickListener(keyboardListener);
            TextViewBindingAdapter.setText(this.keyButton0, keyboardNumbers0);
            this.keyButton1.setOnClickListener(keyboardListener);
            TextViewBindingAdapter.setText(this.keyButton1, keyboardNumbers1);
            this.keyButton2.setOnClickListener(keyboardListener);
            TextViewBindingAdapter.setText(this.keyButton2, keyboardNumbers2);
            this.keyButton3.setOnClickListener(keyboardListener);
            TextViewBindingAdapter.setText(this.keyButton3, keyboardNumbers3);
            this.keyButton4.setOnClickListener(keyboardListener);
            TextViewBindingAdapter.setText(this.keyButton4, keyboardNumbers4);
            this.keyButton5.setOnClickListener(keyboardListener);
            TextViewBindingAdapter.setText(this.keyButton5, keyboardNumbers5);
            this.keyButton6.setOnClickListener(keyboardListener);
            TextViewBindingAdapter.setText(this.keyButton6, keyboardNumbers6);
            this.keyButton7.setOnClickListener(keyboardListener);
            TextViewBindingAdapter.setText(this.keyButton7, keyboardNumbers7);
            this.keyButton8.setOnClickListener(keyboardListener);
            TextViewBindingAdapter.setText(this.keyButton8, keyboardNumbers8);
            this.keyButton9.setOnClickListener(keyboardListener);
            TextViewBindingAdapter.setText(this.keyButton9, keyboardNumbers9);
            // Backspace and confirm get no label, only the same listener as the digit keys, and
            // the clicked view is what reaches onKeyClick.
            this.backspaceButton.setOnClickListener(keyboardListener);
            this.confirmButton.setOnClickListener(keyboardListener);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (BindingVariables.viewModel == variableId) {
            // A value that is not a BulBankKeyboard throws ClassCastException. Null is accepted
            // and clears the keypad on the next pass.
            setKeyboard((BulBankKeyboard) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setKeyboard(BulBankKeyboard Keyboard) {
        // The field is stored before bit 1 is raised under the lock, so the rebind that follows
        // reads the new keyboard.
        this.keyboard = Keyboard;

        synchronized (this) {
            pendingFlags |= 1;
        }

        notifyPropertyChanged(BindingVariables.viewModel);
        super.requestRebind();
    }

    /**
     * Adapts the platform click interface to the keyboard, and one instance is reused by all
     * twelve buttons.
     */
    public static class KeyboardClickListener implements android.view.View.OnClickListener {
        public BulBankKeyboard value;

        @Override
        public void onClick(android.view.View view) {
            // Reached only after bind with a non-null keyboard, since executeBindings() otherwise sets a null
            // listener instead of this object.
            this.value.onKeyClick(view);
        }

        /**
         * Stores the value even when it is null. The null return is what keeps this object off the
         * buttons in that case.
         */
        public KeyboardClickListener bind(BulBankKeyboard value) {
            this.value = value;

            return value == null ? null : this;
        }
    }

}
