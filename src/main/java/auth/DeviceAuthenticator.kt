package auth

/** Sends the encrypted installation info (signers, installer, dex checksum) with each request. */
typealias DeviceAuthenticator = app.auth.DeviceInfoHeaders
