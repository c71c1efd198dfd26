/*
 * Holds one prelogin option's display values as Ints. Only isExpanded is mutable, and it also
 * takes part in data-class equality.
 */
package app.prelogin

data class PreloginOptionNonActivated(
    val mainTitle: Int,
    val optionTitle: Int,
    val descriptionExpanded: Int,
    val actionTextExpanded: Int,
    val collapsedTitle: Int,
    val optionId: Int? = null,
    var isExpanded: Boolean,
    val preloginOptionAnalytics: String? = null,
    val actionTextExpandedAnalytics: String? = null
)
