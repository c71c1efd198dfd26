/*
 * Koin module whose factory builds a new ScanCodeScreen on each request from the AEScreenScanCode
 * passed as the injection parameter.
 */
package app.locations.di

import app.payment.ScanCodeScreen
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.AEScreenScanCode
import org.koin.core.module.Module
import org.koin.dsl.module

val module: Module =
    module {
        factory { (code: AEScreenScanCode) ->
            ScanCodeScreen(screen = code)
        }
    }
