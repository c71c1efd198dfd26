/*
 * Keeps the Spanned produced by StyledTextParser for this string, parsing only on the first
 * request.
 */
package hr.telleza.android.ae.core.extensions

import android.text.Spanned
import app.styledtext.StyledTextParser
import hr.telleza.services.ae.core.android.model.StyledString

class StyledStringEx : StyledString() {
    private var parsedValue: Spanned? = null

    fun getParsedValue(): Spanned {
        // Field changes after the first call are not parsed again.
        if (parsedValue == null) {
            parsedValue = StyledTextParser.getInstance().toSpanned(this)
        }
        return parsedValue!!
    }
}
