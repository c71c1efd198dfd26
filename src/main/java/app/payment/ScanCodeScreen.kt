/*
 * Screen view model for the scan-code screen, adding nothing to ScreenViewModel.
 */
package app.payment

import app.viewmodel.ScreenViewModel
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.AEScreenScanCode

class ScanCodeScreen(screen: AEScreenScanCode) : ScreenViewModel(screen)
