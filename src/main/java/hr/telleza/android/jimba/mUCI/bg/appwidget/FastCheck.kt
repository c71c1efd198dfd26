/*
 * Holds a list of FastCheckData with a timestamp; the empty constructor leaves timestamp unset,
 * and @Keep retains the class under shrinking.
 */
package hr.telleza.android.jimba.mUCI.bg.appwidget

import androidx.annotation.Keep

import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.FastCheckData

@Keep
class FastCheck {
    var data: List<FastCheckData> = emptyList()
    lateinit var timestamp: String

    constructor() {
    }

    constructor(data: List<FastCheckData>, timestamp: String) {
        this.data = data
        this.timestamp = timestamp
    }
}
