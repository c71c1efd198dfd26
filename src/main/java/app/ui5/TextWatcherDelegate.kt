package app.ui5

import android.text.Editable
import android.text.TextWatcher

/** A text watcher that reacts only to what its implementer overrides; the rest does nothing. */
interface TextWatcherDelegate : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(editable: Editable?) {}
}
