/*
 * Builds the fragment for a screen description by its type name. Screens of type
 * "AEScreenScanCode" get a QR scan fragment, while every other type, and all tag unregistration,
 * are delegated to the adaptive screen factory.
 */
package screens2

import android.content.Context
import hr.telleza.android.ae.core.screens.AEScreenData
import hr.telleza.android.ae.core.screens.AEScreenFragment
import hr.telleza.android.ae.core.screens.ScreenFragmentFactory as AEScreenFragmentFactory
import hr.telleza.android.jimba.mUCI.bg.qrcodescan.ScanQRCodeFragment
import hr.telleza.android.muci.ui.adaptive.screens.ScreenFragmentFactory as AdaptiveScreenFragmentFactory
import hr.telleza.services.ae.core.android.model.AEScreenAbstract
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.AEScreenScanCode

object ScreenFragmentFactory : AEScreenFragmentFactory {

    private val adaptiveScreens = AdaptiveScreenFragmentFactory

    override fun createFragment(screen: AEScreenAbstract, screenData: AEScreenData, context: Context): AEScreenFragment<*, *> {
        // The choice depends only on the typeName string, so the cast below assumes that a screen
        // with that name is an AEScreenScanCode; if it is not, a ClassCastException is thrown.
        return when (screen.typeName) {
            "AEScreenScanCode" -> ScanQRCodeFragment.newInstance((screen as AEScreenScanCode), screenData)
            // adding new screens here

            else -> adaptiveScreens.createFragment(screen, screenData, context)
        }
    }

    override fun unregisterTag(tag: String): Boolean {
        return adaptiveScreens.unregisterTag(tag)
    }



}
