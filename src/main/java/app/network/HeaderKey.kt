package app.network

/** HTTP headers that the app's interceptors set. */
enum class HeaderKey(val headerName: String) {
    UserAgent("User-Agent")
}
