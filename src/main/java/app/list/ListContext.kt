package app.list

import app.event.KeyValuePairList
import hr.telleza.services.ae.core.android.model.LEPagination
import hr.telleza.services.ae.core.android.model.ListElement

/**
 * A list's loaded state kept per cache key: its rows, the last page (pairs, finished, next action)
 * and the filter data it was loaded with.
 */
class ListContext(
    val elements: MutableList<ListElement>,
    var pagination: LEPagination?,
    val consumedData: KeyValuePairList,
)
