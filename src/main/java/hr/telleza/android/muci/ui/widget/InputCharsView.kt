package hr.telleza.android.muci.ui.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * Shows a code of [numberOfChars] characters, one box a character: the characters given so far,
 * masked unless [setMaskChars] turns masking off, then placeholders for the rest.
 */
class InputCharsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {

    var numberOfChars: Int = 4
        set(value) {
            field = value
            render()
        }

    // Set by setText, which the text view's constructor already calls.
    private lateinit var chars: CharSequence
    private var masked = true

    init {
        render()
    }

    override fun setText(text: CharSequence?, type: BufferType?) {
        chars = text ?: ""
        super.setText(shown(), type)
    }

    fun setMaskChars(mask: Boolean) {
        masked = mask
        render()
    }

    private fun render() = super.setText(shown(), BufferType.NORMAL)

    private fun shown(): String {
        val given = chars.take(numberOfChars).map { if (masked) MASK else it }
        return (given + List(numberOfChars - given.size) { EMPTY }).joinToString(" ")
    }

    private companion object {
        const val MASK = '\u2022'
        const val EMPTY = '_'
    }
}
