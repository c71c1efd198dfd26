/*
 * Maps an adaptive element to the view that renders it, choosing first by the element's type name
 * and then by a property of its data. Digital wallet elements become a DigitalWalletItem when
 * their wallet data is GoogleWalletData and a WalletCardScreen otherwise. Web view elements become
 * an AEWebViewScreen only when their file name matches one fixed string, and a WebViewScreen
 * otherwise. Every other type name is handed to the interface's default create.
 */
package app.element

import ae.tormerix.DigitalWalletItem
import ae.tormerix.AdaptiveElementFactory
import ae.tormerix.WebViewScreen
import app.model.ElementView
import app.session3.WalletCardScreen
import app.ui2.AEWebViewScreen
import android.view.ViewGroup
import hr.telleza.android.ae.core.screens.ScreenView
import hr.telleza.services.ae.core.android.model.AdaptiveElement
import hr.fenlevik.mobile.smap.services.muci.ae.bulbank.android.model.GoogleWalletData
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.AEDigitalWallet
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.AEWebView

object ElementViewFactory : AdaptiveElementFactory {
    override fun create(screen: ScreenView, element: AdaptiveElement, group: ViewGroup?): ElementView {
        // Every element view needs a parent group
        group!!
        return when (element.typeName) {
            "AEDigitalWallet" -> {
                // The cast relies on typeName agreeing with the element's class; if they disagree,
                // a ClassCastException is thrown here.
                val wallet = element as AEDigitalWallet
                if (wallet.digitalWalletData is GoogleWalletData) {
                    DigitalWalletItem(screen, wallet, group)
                } else {
                    WalletCardScreen(screen, wallet, group)
                }
            }
            "AEWebView" -> {
                val webView = element as AEWebView
                // The match is exact and case-sensitive, so any other file name, including one
                // that differs only in case, falls to WebViewScreen.
                if (webView.data.fileName == "omnichannelFileName") {
                    AEWebViewScreen(screen, webView, group)
                } else {
                    WebViewScreen(screen, webView, group)
                }
            }
            else -> super.create(screen, element, group)
        }
    }
}
