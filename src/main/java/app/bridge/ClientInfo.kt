/*
 * Gives a client's version, platform, language and two info strings, and register writes all five
 * into the given Headers.
 */
package app.bridge

interface ClientInfo : Subscriber {
    val version: String
    val platform: String
    val language: String

    fun getPlatformInfo(): String
    fun getBranchInfo(): String

    /**
     * The constant names are used exactly as the header keys, so renaming a constant changes the
     * header key that is written.
     */
    enum class HeaderName { lang, version, platformInfo, branchInfo, platform }

    override fun register(headers: Headers) {
        headers.setHeader(HeaderName.lang.name, language)
        headers.setHeader(HeaderName.version.name, version)
        headers.setHeader(HeaderName.platformInfo.name, getPlatformInfo())
        headers.setHeader(HeaderName.branchInfo.name, getBranchInfo())
        headers.setHeader(HeaderName.platform.name, platform)
    }
}
