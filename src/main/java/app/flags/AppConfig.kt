/*
 * Each setting is resolved once, when the object is first used, from two Koin-injected
 * ConfigSource implementations told apart by name. The result then stays fixed for the process, so
 * later changes in either source are not seen. A source answers null for anything it does not
 * supply, and the next source or the hard-coded default fills the gap. Both named sources must be
 * registered in Koin before any member of AppConfig is read.
 */
package app.flags

import org.joda.time.DateTimeZone
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.qualifier.named

/**
 * Each value is taken from the "services" source first, then from the
 * "environment" source, and falls back to a fixed default.
 */
object AppConfig : KoinComponent {
    /**
     * Every method returns null by default, so an implementation overrides only the settings it
     * actually provides. A null return lets the next source in the chain answer.
     */
    interface ConfigSource {
        fun flagI(): Boolean? = null
        fun flagJ(): Boolean? = null
        fun flagK(): Boolean? = null
        fun flagY(): Boolean? = null
        fun flagB(): Boolean? = null
        fun flagP(): Boolean? = null
        fun flagU(): Boolean? = null
        fun flagX(): Boolean? = null
        fun environmentFlag(): Boolean? = null
        fun flagV(): Boolean? = null
        fun flagW(): Boolean? = null
        fun flagR(): Boolean? = null
        fun unusedI(): Boolean? = null
        fun unusedK(): Boolean? = null
        fun unusedS(): Boolean? = null
        fun unusedF(): Boolean? = null
        fun unusedL(): Boolean? = null
        fun flagT(): Boolean? = null
        fun flagQ(): Boolean? = null
        fun flagO(): Boolean? = null
        fun flagN(): Boolean? = null
        fun flagM(): Boolean? = null
        fun timeZone(): DateTimeZone? = null
        fun serviceList(): List<String>? = null
        fun appVersion(): String? = null
        fun textL(): String? = null
        fun valueG(): Double? = null
        fun valueH(): Double? = null
    }

    /**
     * Both sources bind the same interface and are told apart only by the qualifier. inject is
     * lazy, but the initializers below read both sources while the object is being built. A
     * missing binding therefore makes Koin throw on first access to AppConfig.
     */
    val environment: ConfigSource by inject(named("environment"))
    val services: ConfigSource by inject(named("services"))

    /**
     * The elvis operator skips only null, so an explicit false is kept. For example, if services
     * returns false and environment returns true, flagI is false. The default true applies only
     * when both sources return null.
     */
    val flagI: Boolean = services.flagI() ?: environment.flagI() ?: true
    val flagJ: Boolean = services.flagJ() ?: environment.flagJ() ?: true
    val flagK: Boolean = services.flagK() ?: environment.flagK() ?: true
    val flagY: Boolean = services.flagY() ?: environment.flagY() ?: false
    val flagB: Boolean = services.flagB() ?: environment.flagB() ?: false
    val flagP: Boolean = services.flagP() ?: environment.flagP() ?: true
    val flagU: Boolean = services.flagU() ?: environment.flagU() ?: false
    val flagX: Boolean = services.flagX() ?: environment.flagX() ?: true
    val environmentFlag: Boolean = services.environmentFlag() ?: environment.environmentFlag() ?: false
    val flagV: Boolean = services.flagV() ?: environment.flagV() ?: true
    val flagW: Boolean = services.flagW() ?: environment.flagW() ?: true
    val flagR: Boolean = services.flagR() ?: environment.flagR() ?: false
    val unusedI: Boolean = services.unusedI() ?: environment.unusedI() ?: true
    val unusedK: Boolean = services.unusedK() ?: environment.unusedK() ?: true
    val unusedS: Boolean = services.unusedS() ?: environment.unusedS() ?: false
    val unusedF: Boolean = services.unusedF() ?: environment.unusedF() ?: false
    val unusedL: Boolean = services.unusedL() ?: environment.unusedL() ?: true
    val flagT: Boolean = services.flagT() ?: environment.flagT() ?: false
    val appVersion: String = services.appVersion() ?: environment.appVersion() ?: ""
    val textL: String = services.textL() ?: environment.textL() ?: ""
    /**
     * The first non-null list is taken whole, with no merging. For example, an empty list from
     * services hides a non-empty list from environment.
     */
    val serviceList: List<String> = services.serviceList() ?: environment.serviceList() ?: listOf()
    val valueG: Double = services.valueG() ?: environment.valueG() ?: 0.0
    val valueH: Double = services.valueH() ?: environment.valueH() ?: 0.0
    /**
     * DateTimeZone.forID is evaluated only when both sources return null. It throws
     * IllegalArgumentException if the ID is not known to Joda-Time.
     */
    val timeZone: DateTimeZone = services.timeZone() ?: environment.timeZone() ?: DateTimeZone.forID("Europe/Zagreb")
    val flagQ: Boolean = services.flagQ() ?: environment.flagQ() ?: false
    val flagO: Boolean = services.flagO() ?: environment.flagO() ?: false
    val flagN: Boolean = services.flagN() ?: environment.flagN() ?: true
    val flagM: Boolean = services.flagM() ?: environment.flagM() ?: false

    /** The locator's service filter shows each service's icon (IconResources) as its check mark. */
    val isCheckIconEnabled: Boolean = true
}
