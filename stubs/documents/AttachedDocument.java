// Stand-in for the identification SDK's source of a personal-data field: read from the chip
// (NFC), by text recognition (OCR), from the machine-readable zone (MRZ), or unknown; each has the
// code it is stored under.
package documents;

public enum AttachedDocument {
    SourceDataUnknown(0), SourceDataFromNFC(1), SourceDataFromOCR(2), SourceDataFromMRZ(3);

    private final int code;

    AttachedDocument(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    /** The source stored under a code; unknown codes give SourceDataUnknown. */
    public static AttachedDocument fromCode(int code) {
        for (AttachedDocument source : values()) {
            if (source.code == code) {
                return source;
            }
        }
        return SourceDataUnknown;
    }
}
