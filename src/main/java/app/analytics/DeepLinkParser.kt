package app.analytics

/** Reads the key-value data a deep link carries, written as a query: "key=value&key=value". */
object DeepLinkParser {
    /**
     * Each "&"-separated part gives one entry, split at its first "="; a part without "=" maps to
     * "". Later repeats of a key replace earlier ones. Null or empty input gives an empty map.
     */
    fun parseKeyValueList(raw: String?): Map<String, String> =
        raw.orEmpty().split("&").filter { it.isNotEmpty() }.associate {
            it.substringBefore("=") to it.substringAfter("=", "")
        }
}
