/*
 * Pairs a restartRequired flag with an optional Configuration, which stays null under the
 * one-argument constructor.
 */
package app.config2

import android.content.res.Configuration

class ConfigChangeB(
    val restartRequired: Boolean
) {
    var config: Configuration? = null

    constructor(restartRequired: Boolean, config: Configuration) : this(restartRequired) {
        this.config = config
    }
}
