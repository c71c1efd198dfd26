// Stand-in for the document-reader SDK's results of one read, filled by ResultParser from the core's JSON.
package app.result.model;

import authenticity.AuthenticityCheckList;
import rfid.RfidSession;

import java.util.ArrayList;
import java.util.List;

public class DocumentResults {
    public String sessionId;
    public String rawResults;
    public StringFields transactionInfo = new StringFields();
    public int ppmIn;
    public int processingFinished;
    public int hologramTiltType;
    public int chipPage;
    public int elapsedTime;
    public int elapsedTimeRfid;
    public int morePagesAvailable;
    public int livenessAnimationImage;
    public int[] multipageAnimationImage;
    public int resultRfid;
    public boolean isHighResolution;
    public List<FloatRect> docLivenessRects = new ArrayList<>();
    public BarcodeResult barcodeResult;
    public List<DocumentType> oneCandidates = new ArrayList<>();
    public AuthenticityCheckList authenticityCheckList;
    public List<FeatureResponse> imageQualityChecks = new ArrayList<>();
    public StatusResult status;
    public ResultDetails resultDetails;
    public FieldResponse images;
    public List<PositionResult> mrzPositions = new ArrayList<>();
    public List<PositionResult> barcodePositions = new ArrayList<>();
    public List<PositionResult> documentPositions = new ArrayList<>();
    public RfidSession rfidSession;
    public SignedDocument signedDocument;
    public String byteArray;
    public int resultCode;
    /** Whether the core says the read is complete (no further frames needed). */
    public boolean isFinal;
    /** Hint the core gives about the document in view (code and image), 0 for none. */
    public int docHintCode;
    public int docHintImage;
    public DocumentType documentType;
    /** Page types the core expects next, for the page-turn animation. */
    public int[] nextPageTypes;
    public PagesInfo pagesInfo = new PagesInfo();

    /** The pages read so far. */
    public static final class PagesInfo {
        private final List<Object> pages = new ArrayList<>();

        public Pages getPages() {
            return new Pages(pages.size());
        }
    }

    /** A count of pages. */
    public static final class Pages {
        private final int count;

        Pages(int count) {
            this.count = count;
        }

        public int getCount() {
            return count;
        }
    }

    /**
     * Status of one check on one page (-1 for any page): 0 failed, 1 passed, 2 not done. Check 0
     * is the overall status, 1 optical, 2 chip.
     */
    public int getStatus(int check, int light, int page) {
        if (status == null) {
            return 2;
        }
        switch (check) {
            case 0: return status.overallStatus;
            case 1: return status.optical;
            case 2: return status.rfid;
            default: return 2;
        }
    }

    /** The value of a text field by its type, or null. */
    public String getValue(int fieldType) {
        if (resultDetails == null) {
            return null;
        }
        for (FieldResult field : resultDetails.fields) {
            if (field.fieldType == fieldType) {
                return field.value;
            }
        }
        return null;
    }

    /** An image of the given type (page, light) from the results, or null. */
    public com.ralnevio.documentreader.api.internal.utils.DocReaderBitmap getBitmap(int fieldType, int source, int page, int light) {
        if (images == null || images.fields == null) {
            return null;
        }
        for (Object item : images.fields) {
            if (item instanceof FieldValue) {
                FieldValue value = (FieldValue) item;
                if (value.fieldType == fieldType && value.pageIndex == page && value.lightIndex == light) {
                    return value;
                }
            }
        }
        return null;
    }

    /** Drops everything read so far; the session id stays. */
    public void clear() {
        String keep = sessionId;
        DocumentResults empty = new DocumentResults();
        rawResults = empty.rawResults;
        transactionInfo = empty.transactionInfo;
        ppmIn = 0;
        processingFinished = 0;
        hologramTiltType = 0;
        chipPage = 0;
        elapsedTime = 0;
        elapsedTimeRfid = 0;
        morePagesAvailable = 0;
        livenessAnimationImage = 0;
        multipageAnimationImage = null;
        resultRfid = 0;
        isHighResolution = false;
        docLivenessRects.clear();
        barcodeResult = null;
        oneCandidates.clear();
        authenticityCheckList = null;
        imageQualityChecks.clear();
        status = null;
        resultDetails = null;
        images = null;
        mrzPositions.clear();
        barcodePositions.clear();
        documentPositions.clear();
        rfidSession = null;
        signedDocument = null;
        byteArray = null;
        resultCode = 0;
        sessionId = keep;
    }
}
