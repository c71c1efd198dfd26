// Stand-in for the document-reader SDK's document-format lookup: the format of the best document candidate
// of the results (the core's format code, e.g. 2 for an ID-2 card), -1 when there is none.
package country;

import app.result.model.DocumentResults;
import app.result.model.DocumentType;

public final class CountryUtil {
    private CountryUtil() {
    }

    public static int getCountryType(DocumentResults results) {
        if (results == null) {
            return -1;
        }
        DocumentType type = results.documentType != null ? results.documentType
                : results.oneCandidates.isEmpty() ? null : results.oneCandidates.get(0);
        return type == null ? -1 : type.format;
    }
}
