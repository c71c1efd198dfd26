// Stand-in for the document-reader SDK's page-image extraction: the images of the results, one per page in
// page order.
package helpers;

import app.result.model.DocumentResults;
import app.result.model.FieldValue;

import java.util.ArrayList;
import java.util.List;

public final class ResultImageExtractor {
    private ResultImageExtractor() {
    }

    public static List extract(DocumentResults results) {
        List<FieldValue> pages = new ArrayList<>();
        if (results == null || results.images == null || results.images.fields == null) {
            return pages;
        }
        for (Object item : results.images.fields) {
            if (item instanceof FieldValue) {
                pages.add((FieldValue) item);
            }
        }
        pages.sort((a, b) -> Integer.compare(a.pageIndex, b.pageIndex));
        return pages;
    }
}
