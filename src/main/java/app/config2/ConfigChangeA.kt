/*
 * Pairs a recreate flag with an optional Configuration, which stays null under the one-argument
 * constructor.
 */
package app.config2

import android.content.res.Configuration

class ConfigChangeA(
    val recreate: Boolean
) {
    var newConfig: Configuration? = null

    constructor(recreate: Boolean, newConfig: Configuration) : this(recreate) {
        this.newConfig = newConfig
    }
}
