/*
 * Holds the views of a PIN entry layout (a toolbar, title, hint and error text, two spacers, a PIN
 * field inside a TextInputLayout and a BulBankKeyboard) plus a BankKeyboardActionListener
 * variable. PinEntryBinding maps its inflated layout into this constructor. Its setViewModel
 * stores the listener in mViewModel, which it then reads when rebinding the keyboard and when the
 * title is clicked.
 */
package app.ui.binding2;

import android.view.View;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputLayout;

import app.callbacks.BankKeyboardActionListener;

import hr.telleza.android.jimba.mUCI.bg.widget.BulBankKeyboard;
import hr.telleza.android.jimba.mUCI.bg.widget.NoKeyboardEditText;
import hr.telleza.android.muci.ui.widget.ToolbarView;

public abstract class BasePinBinding extends ViewDataBinding   {

    // views
    @NonNull
    public final TextInputLayout inputPin;
    @NonNull
    public final Space topSpacer;
    @NonNull
    public final ToolbarView toolbar;
    @NonNull
    public final Space bottomSpacer;
    @NonNull
    public final AppCompatTextView hintText;
    @NonNull
    public final NoKeyboardEditText editFieldNewPin;
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final AppCompatTextView errorText;
    @NonNull
    public final BulBankKeyboard keyboard;
    @NonNull
    public final AppCompatTextView titleText;
    /**
     * Null until a setViewModel call stores a listener. The readers in PinEntryBinding check it
     * for null before each use.
     */
    public BankKeyboardActionListener mViewModel;

    /**
     * Some parameter names differ from the fields they fill: pinInput goes to editFieldNewPin and
     * inputLayout goes to inputPin. Callers pass views by position, so three AppCompatTextView
     * arguments in the wrong order would still compile.
     */
    public BasePinBinding(Object bindingComponent, View root, int localFieldCount
        , NoKeyboardEditText pinInput
        , AppCompatTextView titleText
        , TextInputLayout inputLayout
        , BulBankKeyboard keyboard
        , ConstraintLayout rootLayout
        , Space topSpacer
        , Space bottomSpacer
        , AppCompatTextView hintText
        , AppCompatTextView errorText
        , ToolbarView toolbar
        ) {
        super(bindingComponent, root, localFieldCount);
        this.inputPin = inputLayout;
        this.topSpacer = topSpacer;
        this.toolbar = toolbar;
        this.bottomSpacer = bottomSpacer;
        this.hintText = hintText;
        this.editFieldNewPin = pinInput;
        this.rootLayout = rootLayout;
        this.errorText = errorText;
        this.keyboard = keyboard;
        this.titleText = titleText;
    }
    public abstract void setViewModel(@Nullable BankKeyboardActionListener ViewModel);
}
