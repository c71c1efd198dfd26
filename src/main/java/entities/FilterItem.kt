package entities

/**
 * A service a POI can offer (poi_service row, the server's POIService), shown as a filter: its id
 * is the tag the filter list selects, its name the label.
 */
data class FilterItem(val id: String, val name: String) {
    val tag get() = id
    val label get() = name
}
