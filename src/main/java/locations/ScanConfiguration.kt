package locations

import com.microblink.entities.processors.parserGroup.ParserGroupProcessor

/** The country's settings for the code scanner. */
class ScanConfiguration {
    /**
     * The country's parser group for scanned account numbers, references and amounts; none is
     * configured here, so those scans build their recognizer without one.
     */
    val parserGroup: ParserGroupProcessor? = null
}
