package bankserver

import org.junit.rules.ExternalResource

/**
 * Starts the bank server stand-in on a free loopback port and points the app at it: its clients
 * (bank.server.url) and its server key (bank.server.key). The app's own screens and clients do the rest
 * (log in with LoginSteps).
 */
class BankServerRule : ExternalResource() {
    lateinit var server: BankServer

    override fun before() {
        server = BankServer(0).start()
        System.setProperty("bank.server.url", server.url())
        System.setProperty("bank.server.key", server.keyProperty())
    }

    override fun after() {
        System.clearProperty("bank.server.url")
        System.clearProperty("bank.server.key")
        server.stop()
    }
}
