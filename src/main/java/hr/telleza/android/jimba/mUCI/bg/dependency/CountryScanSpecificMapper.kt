package hr.telleza.android.jimba.mUCI.bg.dependency

import locations.ScanConfiguration

/** The country's screen registry, as far as the code scanner needs it. */
interface CountryScanSpecificMapper {
    val scanConfiguration: ScanConfiguration
}
