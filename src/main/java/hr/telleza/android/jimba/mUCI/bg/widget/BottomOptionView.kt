/*
 * Wraps one option button, inflated into this ConstraintLayout, and lets callers set its label and
 * its horizontal position.
 */
package hr.telleza.android.jimba.mUCI.bg.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater

import androidx.constraintlayout.widget.ConstraintLayout

import app.ui.binding2.ViewBottomOptionBinding

class BottomOptionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding = ViewBottomOptionBinding.inflate(LayoutInflater.from(context), this, true)

    fun setHorizontalBias(bias: Float) {
        // Update the horizontal bias
        val params = binding.btnOption.layoutParams as ConstraintLayout.LayoutParams
        // A bias of 0 puts the button at the start, 1 at the end and 0.5 in the center.
        params.horizontalBias = bias
        // Assigning the params back makes the view lay itself out again; changing the field alone
        // would not.
        binding.btnOption.layoutParams = params
    }

    fun setText(text: String) {
        binding.btnOption.text = text
    }
}
