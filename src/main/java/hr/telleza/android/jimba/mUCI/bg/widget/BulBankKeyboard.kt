/*
 * A numeric on-screen keyboard view that writes into an InputConnection it is given, rather than
 * going through the system IME. onKeyClick takes the clicked key view: digit keys commit their
 * first character, backspace deletes one character before the cursor, and the confirm key hands
 * the full extracted text to the listener. Callers must set inputConnection first, or key presses
 * are ignored. They may also dim the confirm key and swap the delete icon. Key labels are
 * spannable strings with the digit above smaller black letters.
 */
package hr.telleza.android.jimba.mUCI.bg.widget

import android.content.Context
import android.graphics.Color
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.ExtractedTextRequest
import android.view.inputmethod.InputConnection
import android.widget.Button

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil

import app.ui.binding2.KeyboardBinding

import hr.telleza.android.jimba.mUCI.bg.R

class BulBankKeyboard @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding: KeyboardBinding =
        DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.view_bulbank_keyboard, this, true)
    /**
     * Stays null until a caller sets it, and while it is null onKeyClick does nothing.
     */
    var inputConnection : InputConnection? = null
    private var listener : BulBankKeyboardListener? = null

    init {
        binding.setKeyboard(this)
    }

    fun onKeyClick(view : View) {
        val ic = inputConnection ?: return

        // Clicks are told apart by comparing against the bound confirm and backspace views; any
        // other view is treated as a Button.
        if (view == binding.confirmButton) {
            //special case for OK
            listener?.onInputSubmitted(ic.getExtractedText(ExtractedTextRequest(), 0).text)
        } else if (view == binding.backspaceButton) {
            // Removes one character before the cursor and none after it.
            ic.deleteSurroundingText(1, 0)
        } else {
            // Only the label's first character is committed, so a key labelled "2\nABC" types "2".
            ic.commitText((view as Button).text.subSequence(0, 1), 1)
        }

        val noteText = ic.getExtractedText(ExtractedTextRequest(), 0).text
    }

    fun setButtonEnabled(enabled : Boolean) {
        binding.confirmButton.run {
            // A disabled confirm key is dimmed to 30% opacity.
            alpha = if (enabled) 1.0f else 0.3f
            isEnabled = enabled
        }
    }

    fun setDeleteEnabled(enabled : Boolean) {
        val backspaceButton = binding.backspaceButton
        // Only the icon changes; the backspace key still deletes either way.
        if (enabled) {
            backspaceButton.setImageResource(R.drawable.ic_navigation_delete_blue)
        } else {
            backspaceButton.setImageResource(R.drawable.ic_navigation_delete)
        }
    }

    fun setListener(bulBankKeyboardListener: BulBankKeyboardListener) {
        listener = bulBankKeyboardListener
    }

    fun setOkButtonText(text : String) {
        binding.confirmButton.text = text
    }

    /**
     * Index i holds the label for digit i: 0 is plain, and the others put the digit above its
     * letters.
     */
    val randomKeyboardNumbers: List<SpannableString> = mutableListOf(
        SpannableString("0"),
        createStyledText("1\n   "),
        createStyledText("2\nABC"),
        createStyledText("3\nDEF"),
        createStyledText("4\nGHI"),
        createStyledText("5\nJKL"),
        createStyledText("6\nMNO"),
        createStyledText("7\nPQRS"),
        createStyledText("8\nTUV"),
        createStyledText("9\nWXYZ")
    )

    /**
     * For "2\nABC", characters 0 and 1 are the digit and the line break, so spans 2 to 5 make
     * "ABC" half size and black; text must be at least two characters long.
     */
    fun createStyledText(text: String): SpannableString {
        val spannableString = SpannableString(text)

        // Skip the digit and the line break
        val regularStartIndex = 2

        // Apply RelativeSizeSpan to the substring after the first two characters
        spannableString.setSpan(
            RelativeSizeSpan(0.5f),
            regularStartIndex,
            text.length,
            0
        )

        spannableString.setSpan(
            ForegroundColorSpan(Color.BLACK),  // Set text color to black
            regularStartIndex,
            text.length,
            0
        )

        return spannableString
    }

    interface BulBankKeyboardListener {
        fun onInputSubmitted(noteText : CharSequence)
    }
}
