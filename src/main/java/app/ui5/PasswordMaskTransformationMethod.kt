/*
 * Masks password text except spaces and listed indexes, briefly showing the last character after
 * each edit. getTransformation wraps the source in a MaskedCharSequence and stores the view.
 * onTextChanged reveals the last character and schedules a main-thread runnable that hides it
 * after revealDelay, cancelling the previous runnable. getTransformation must run before
 * onTextChanged, because both lateinit fields are read there.
 */
package app.ui5

import android.os.Handler
import android.os.Looper
import android.text.method.PasswordTransformationMethod
import android.view.View

class PasswordMaskTransformationMethod(
    private val unmaskedIndexes: List<Int>
) : PasswordTransformationMethod() {
    /**
     * Milliseconds that the last typed character stays visible.
     */
    private var revealDelay: Long = 1000

    private val handler: Handler by lazy { Handler(Looper.getMainLooper()) }

    private lateinit var mPasswordCharSequence: MaskedCharSequence
    private lateinit var mView: View

    private var hideRunnable: Runnable? = null

    /**
     * The runnable reads mPasswordCharSequence and mView, so it does nothing until
     * getTransformation has run.
     */
    init {
        val runnable = Runnable {
            if (!::mPasswordCharSequence.isInitialized || !::mView.isInitialized) return@Runnable
            mPasswordCharSequence.revealLast = false
            mView.requestLayout()
        }
        handler.postDelayed(runnable, 0)
        hideRunnable = runnable
    }

    override fun getTransformation(source: CharSequence, view: View): CharSequence {

        mPasswordCharSequence = MaskedCharSequence(source)
        mView = view

        return mPasswordCharSequence
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

        super.onTextChanged(s, start, before, count)

        mPasswordCharSequence.revealLast = true

        // Cancelling the previous runnable means only the latest edit's timer hides the character,
        // so fast typing keeps it shown.
        hideRunnable?.let { handler.removeCallbacks(it) }

        val runnable = Runnable {
            mPasswordCharSequence.revealLast = false
            mView.requestLayout()
        }

        handler.postDelayed(runnable, revealDelay)

        hideRunnable = runnable
    }

    companion object {
        private const val DEFAULT_MASK_CHAR = '\u2022' // Large dot
    }

    inner class MaskedCharSequence(
        private val mSource: CharSequence
    ) : CharSequence {

        var revealLast = true

        override val length: Int
            get() = mSource.length

        override operator fun get(index: Int) = maskedCharAt(index)

        override fun subSequence(startIndex: Int, endIndex: Int): CharSequence {
            // Builds a new String by the same rules as get, so copied ranges are masked the same
            // way.
            return String(CharArray(endIndex - startIndex) { maskedCharAt(startIndex + it) })
        }

        /**
         * With source "1234" and unmaskedIndexes [0], this reads "1••4" while revealLast is true
         * and "1•••" after the timer fires.
         */
        private fun maskedCharAt(index: Int): Char {
            return if (mSource[index] == ' ' || index in unmaskedIndexes) {
                mSource[index]
            } else if (index != mSource.length - 1 || !revealLast) {
                DEFAULT_MASK_CHAR
            } else {
                mSource[index]
            }

        }
    }
}
