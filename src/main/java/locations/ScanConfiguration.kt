package locations

/** The country's settings for the code scanner. */
class ScanConfiguration
